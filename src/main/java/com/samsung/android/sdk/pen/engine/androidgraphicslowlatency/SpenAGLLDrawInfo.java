package com.samsung.android.sdk.pen.engine.androidgraphicslowlatency;

import android.graphics.Rect;

/**
 * Data structure that contains information about the drawing process.
 * @see SpenAGLLDrawCallback#onDraw(SpenAGLLDrawInfo)
 */
public class SpenAGLLDrawInfo {
    /**
     * Assigned by reference, so the caller's Rect is shared with this object.
     */
    public Rect mClipRect;
    public int mScreenWidth;
    public int mScreenHeight;
    public boolean mIsFrontBufferRendering;
    public float[] mTransformMatrix;

    /**
     * Initialize drawInfo.
     * @param clipRect
     * Clip area in current drawing process.
     * @param screenWidth
     * Screen width of current drawing process.
     * @param screenHeight
     * Screen height of current drawing process.
     * @param isFrontBufferRendering
     * Whether the current drawing process renders to the front buffer.
     * @param matrix
     * Transformable {@link float[]} matrix
     */
    public SpenAGLLDrawInfo(Rect clipRect, int screenWidth, int screenHeight, boolean isFrontBufferRendering, float[] matrix) {
        mClipRect = clipRect;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mIsFrontBufferRendering = isFrontBufferRendering;
        // Always allocates a fresh 16-element array, so the caller's matrix is copied, not shared;
        // later changes to the argument do not affect this object.
        mTransformMatrix = new float[16];
        setMatrix(matrix);
    }

    private void setClipRect(Rect rt) {
        mClipRect = rt;
    }

    private void setMatrix(float[] matrix) {
        // A matrix of any other length is ignored and the array keeps its zeros. A null matrix
        // throws NullPointerException here.
        if (matrix.length != mTransformMatrix.length) {
            return;
        }
        for (int i = 0; i < mTransformMatrix.length; i++) {
            mTransformMatrix[i] = matrix[i];
        }
    }

    private void setSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }
}
