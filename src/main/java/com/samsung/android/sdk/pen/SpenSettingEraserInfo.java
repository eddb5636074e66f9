/*
 * Plain mutable holder; a new eraser is type 0 with size 20.
 */
package com.samsung.android.sdk.pen;

/**
 * The eraser of a view: its type and its size in canvas pixels.
 */
public class SpenSettingEraserInfo {
    public int type = 0;
    public float size = 20.0f;
}
