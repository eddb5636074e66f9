/*
 * Carries one pen entry: the plugin class name the pen manager fills in.
 */
package com.samsung.android.sdk.pen.pen;

/**
 * A pen the app can draw with, named by its plugin class.
 */
public class SpenPenInfo {
    public String className;
}
