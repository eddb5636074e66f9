/*
 * Stores a painting's pixel size, checked once at construction and only read afterwards. The
 * nested history type is the element type of the undo and redo arrays a painting view takes.
 */
package com.samsung.android.sdk.pen.document;

/**
 * A painting: a canvas of one size that the painting view paints on, with its own undo steps.
 */
public class SpenPaintingDoc {
    /**
     * One undo or redo step as the painting view redraws it.
     */
    public static class HistoryUpdateInfo extends SpenHistoryUpdateInfo {
    }

    private final int mWidth;
    private final int mHeight;

    public SpenPaintingDoc(int width, int height) {
        // Both sides must be at least 1. A size such as 0x300 or -5x10 throws, so the getters only
        // ever return positive values.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("painting size " + width + "x" + height);
        }
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
