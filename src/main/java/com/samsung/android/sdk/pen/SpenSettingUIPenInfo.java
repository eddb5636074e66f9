package com.samsung.android.sdk.pen;

/**
 * A pen as the setting panels show it: the pen, plus the size level picked in the panel (1 to 5),
 * its color as hue, saturation and value, which palette the color came from, the size of the
 * pen's particles and whether the pen keeps one width.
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
        hsv = info.hsv.clone();
        colorUIInfo = info.colorUIInfo;
        particleSize = info.particleSize;
        isFixedWidth = info.isFixedWidth;
    }
}
