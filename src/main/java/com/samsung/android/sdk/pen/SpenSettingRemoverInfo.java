package com.samsung.android.sdk.pen;

/**
 * The remover (object eraser) of a view: type 0 removes what the remover touches, type 1 removes
 * what it cuts through; size is the remover's width in canvas pixels.
 */
public class SpenSettingRemoverInfo {
    public int type = 0;
    public float size = 20.0f;
}
