/*
 * Plain mutable holder; a new remover is type 0, erasing by area, with size 20.
 */
package com.samsung.android.sdk.pen;

/**
 * The remover (object eraser) of a view: type 0 erases the area it passes over, type 1 erases each
 * line it touches; size is the remover's width in canvas pixels.
 */
public class SpenSettingRemoverInfo {
    public int type = 0;
    public float size = 20.0f;
}
