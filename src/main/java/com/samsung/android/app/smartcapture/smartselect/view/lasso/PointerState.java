/*
 * Holds one pointer's down flag, a reusable PointerCoords object and a trace of x/y samples kept
 * in two parallel float arrays. addTrace appends a sample. clearTrace only zeroes the count and
 * keeps the arrays, and getTraceX/getTraceY read samples back by index.
 */
package com.samsung.android.app.smartcapture.smartselect.view.lasso;

import android.view.MotionEvent;

public class PointerState {
    private static final int ESTIMATE_TRACE_DEFAULT_SIZE = 32;
    private boolean mCurDown;
    private MotionEvent.PointerCoords mCoords;
    private float[] mTraceX;
    private float[] mTraceY;
    private int mTraceCount;

    public PointerState() {
        mCoords = new MotionEvent.PointerCoords();
        mTraceX = new float[ESTIMATE_TRACE_DEFAULT_SIZE];
        mTraceY = new float[ESTIMATE_TRACE_DEFAULT_SIZE];
    }

    /**
     * When full, both arrays double together and only the mTraceCount used entries are copied. For
     * example, the 33rd point grows capacity from 32 to 64.
     */
    public void addTrace(float x, float y) {
        int traceCapacity = mTraceX.length;
        if (mTraceCount == traceCapacity) {
            traceCapacity *= 2;

            float[] newTraceX = new float[traceCapacity];
            System.arraycopy(mTraceX, 0, newTraceX, 0, mTraceCount);
            mTraceX = newTraceX;

            float[] newTraceY = new float[traceCapacity];
            System.arraycopy(mTraceY, 0, newTraceY, 0, mTraceCount);
            mTraceY = newTraceY;
        }

        mTraceX[mTraceCount] = x;
        mTraceY[mTraceCount] = y;
        mTraceCount++;
    }

    public void clearTrace() {
        mTraceCount = 0;
    }

    public MotionEvent.PointerCoords getCoords() {
        return mCoords;
    }

    public boolean getCurDown() {
        return mCurDown;
    }

    public int getTraceCount() {
        return mTraceCount;
    }

    /**
     * This reads the raw array, so an index at or above getTraceCount but below capacity returns a
     * leftover or zero value instead of throwing.
     */
    public float getTraceX(int index) {
        return mTraceX[index];
    }

    public float getTraceY(int index) {
        return mTraceY[index];
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setCurDown(Boolean x) {
        mCurDown = x.booleanValue();
    }
}
