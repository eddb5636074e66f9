/*
 * Declares static native image routines (outline path extraction, image shadow rendering, and a
 * model path and version setter), backed by a native library loaded once when the class
 * initializes.
 */
package com.samsung.samm.spenscrap.effectlibrary;

import android.graphics.Bitmap;

public class SmartClipEffectEngineJNI {

    static {
        System.loadLibrary("SmartClipEffect");
    }

    public static native int[] getOutlinePath(Bitmap bitmap, int color);

    public static native void makeImageShadow(Bitmap input, Bitmap output, int offsetX, int offsetY, int blur, int shadowSize, int color, int opacity);

    public static native void setCheckSupportingModel(char[] modelPath, int version);

}
