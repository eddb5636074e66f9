package com.samsung.android.os;

import android.content.Context;

/**
 * Stands in for the device framework's frequency (DVFS) booster. There is no governor to ask here:
 * an instance accepts requests and holds nothing, reports no supported frequencies and supports
 * no hint.
 */
public class SemDvfsManager {
    private final int mType;
    private int mValue = 0;

    private SemDvfsManager(int type) {
        mType = type;
    }

    public static SemDvfsManager createInstance(Context context) {
        return new SemDvfsManager(0);
    }

    public static SemDvfsManager createInstance(Context context, String component) {
        return new SemDvfsManager(0);
    }

    public static SemDvfsManager createInstance(Context context, String component, int type) {
        return new SemDvfsManager(type);
    }

    public void setDvfsValue(int value) {
        mValue = value;
    }

    public void acquire() {
    }

    public void acquire(int duration) {
    }

    public void release() {
    }

    /**
     * Without a frequency table the requested value is the nearest one.
     */
    public int getApproximateFrequency(int frequency) {
        return frequency;
    }

    public int[] getSupportedFrequency() {
        return new int[0];
    }

    /**
     * No performance hint is supported.
     */
    public boolean checkHintSupported(int hintType) {
        return false;
    }

    public void setHint(int hintType) {
    }
}
