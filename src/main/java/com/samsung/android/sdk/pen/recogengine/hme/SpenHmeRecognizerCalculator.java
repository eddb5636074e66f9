package com.samsung.android.sdk.pen.recogengine.hme;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;

import java.util.ArrayList;

/**
 * This class provides functions to work with Hand Math Engine.
 */
public class SpenHmeRecognizerCalculator {
    // Pointer to recognizer Calculator Object.
    private long mNativeHandle = 0;

    private static final String TAG = "SpenHmeRecognizerCalculator";

    public SpenHmeRecognizerCalculator(String assetsPath) {
        // Native_init returns the handle that every later call passes back; zero means no native
        // recognizer exists, and recognize then yields an empty string.
        mNativeHandle = Native_init(assetsPath);
    }

    // Finalize JNI part of recognizer Calculator
    public void close() {
        // Zeroing the handle after finalizing makes a second close() a no-op instead of releasing
        // the same native object twice.
        if (mNativeHandle != 0) {
            Native_finalize(mNativeHandle);
        }
        mNativeHandle = 0;
    }

    /**
     * Recognizes math expression from the input strokes.
     * @param strokes The information of input strokes.
     * @return Returns the recognized result, or an empty string if the recognizer is not initialized.
     */
    public String recognize(ArrayList<SpenObjectStroke> strokes) {
        if (mNativeHandle == 0) {
            return "";
        }

        // Strokes are copied into plain point lists so the native call needs only PointF data; an
        // empty stroke list still reaches the engine.
        return  Native_recognize(mNativeHandle, SpenHmeUtil.convertStrokeData(strokes));
    }

    private static native long Native_init(String assetsPath);
    private static native void Native_finalize(long nativePtr);
    private static native String Native_recognize(long nativePtr, ArrayList<ArrayList<PointF>> inputStrokes);
}
