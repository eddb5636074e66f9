/*
 * Extends the pen description with panel-only state; equals and hashCode compare values over the
 * drawing fields, and the copy constructor duplicates the hsv array.
 */
package com.samsung.android.sdk.pen;

import java.util.Objects;

/**
 * A pen as the setting panels show it: the pen, plus the size level picked in the panel (0 to
 * 100), its color as hue, saturation and value, which palette the color came from, the size of the
 * pen's particles and whether the pen keeps one width. Two are equal when they draw alike: same
 * pen, size, size level, color, curve, advanced setting, eraser, particle size and fixed width.
 */
public class SpenSettingUIPenInfo extends SpenSettingPenInfo {
    public int sizeLevel = 1;
    public float[] hsv = new float[3];
    public int colorUIInfo = 0;
    public float particleSize = 0;
    public boolean isFixedWidth = false;

    public SpenSettingUIPenInfo() {
    }

    public SpenSettingUIPenInfo(SpenSettingUIPenInfo info) {
        super(info);
        sizeLevel = info.sizeLevel;
        // hsv is the only array field, so it is cloned; changing the copy's hsv leaves the
        // source's alone.
        hsv = info.hsv.clone();
        colorUIInfo = info.colorUIInfo;
        particleSize = info.particleSize;
        isFixedWidth = info.isFixedWidth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpenSettingUIPenInfo)) {
            return false;
        }
        SpenSettingUIPenInfo info = (SpenSettingUIPenInfo) o;
        // hsv and colorUIInfo take no part, so the same ARGB color picked from different palettes
        // compares equal. Floats are compared with ==, so a pen whose size is NaN equals only
        // itself.
        return Objects.equals(name, info.name) && size == info.size && sizeLevel == info.sizeLevel
                && color == info.color && isCurvable == info.isCurvable
                && Objects.equals(advancedSetting, info.advancedSetting) && isEraserEnabled == info.isEraserEnabled
                && particleSize == info.particleSize && isFixedWidth == info.isFixedWidth;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, also leaving out hsv and colorUIInfo.
        return Objects.hash(name, size, sizeLevel, color, isCurvable, advancedSetting, isEraserEnabled, particleSize,
                isFixedWidth);
    }
}
