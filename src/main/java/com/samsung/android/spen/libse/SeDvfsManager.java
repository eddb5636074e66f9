/*
 * Adapts SemDvfsManager to DvfsManagerInterface. The constructor creates one manager for the given
 * component and level, and every later call goes to that manager. If createInstance returns null,
 * the void methods do nothing and the getters return 0 or null.
 */
package com.samsung.android.spen.libse;

import android.content.Context;

import com.samsung.android.os.SemDvfsManager;
import com.samsung.android.spen.libinterface.DvfsManagerInterface;

public class SeDvfsManager implements DvfsManagerInterface {
    /**
     * Every method checks this for null before use, so a failed creation never throws here.
     */
    private SemDvfsManager mDvfsManager = null;

    /**
     * Public type codes running from 12 to 19, kept as named constants for callers.
     */
    final static public int TYPE_CPU_MIN = 12;
    final static public int TYPE_CPU_MAX = 13;
    final static public int TYPE_CPU_CORE_NUM_MIN = 14;
    final static public int TYPE_CPU_CORE_NUM_MAX = 15;
    final static public int TYPE_GPU_MIN = 16;
    final static public int TYPE_GPU_MAX = 17;
    final static public int TYPE_EMMC_BURST_MODE = 18;
    final static public int TYPE_BUS_MIN = 19;

    public SeDvfsManager(Context context, String component, int level) throws Exception {
        mDvfsManager = SemDvfsManager.createInstance(context, component, level);
    }
    @Override
    public void setDvfsValue(int value) throws Exception{
        if (null != mDvfsManager) {
            mDvfsManager.setDvfsValue(value);
        }
    }

    @Override
    public void release() throws Exception {
        if (null != mDvfsManager) {
            mDvfsManager.release();
        }
    }

    @Override
    public void acquire() throws Exception {
        if (null != mDvfsManager) {
            mDvfsManager.acquire();
        }
    }

    @Override
    public int getApproximateFrequency(int frequency) throws Exception {
        // A result of 0 means no manager exists.
        int value = 0;
        if (null != mDvfsManager) {
            value = mDvfsManager.getApproximateFrequency(
                    frequency);
        }
		return value;
    }

    @Override
    public int[] getSupportedFrequency() throws Exception {
        // The result is null rather than an empty array when no manager exists, so callers must
        // check it before they index or loop.
        int[] value = null;
        if (null != mDvfsManager) {
            value = mDvfsManager.getSupportedFrequency();
        }
		return value;
	}
    @Override
    public void acquire(int duration) throws Exception {
        if (null != mDvfsManager) {
            // The duration is passed unchanged to the timed acquire overload.
            mDvfsManager.acquire(duration);
        }
    }
}
