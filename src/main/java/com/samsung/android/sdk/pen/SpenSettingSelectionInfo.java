/*
 * Plain mutable holder; a new one selects with a lasso.
 */
package com.samsung.android.sdk.pen;

/**
 * How a view selects objects: type 0 selects with a lasso, type 1 with a rectangle.
 */
public class SpenSettingSelectionInfo {
    public int type = 0;
}
