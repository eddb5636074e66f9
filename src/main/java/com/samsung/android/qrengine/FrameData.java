/*
 * Carries one frame with its id and timestamp, holding either a byte buffer or a Bitmap; isBitmap
 * tells consumers which one is set. Neither constructor sets width or height, so both stay 0 until
 * setWidth and setHeight are called.
 */
package com.samsung.android.qrengine;

import android.graphics.Bitmap;
import android.util.Log;

public class FrameData {
    private Bitmap mBitmap;
    private int mHeight;
    private long mId;
    private byte[] mImageBuffer;
    private long mTimeStamp;
    private int mWidth;
    private boolean isBitmap;

    /**
     * Copies imageData, so later changes to the caller's array do not reach the frame. imageData
     * must be non-null.
     */
    public FrameData(long id, long timeStamp, byte[] imageData) {
        this.mId = id;
        this.mTimeStamp = timeStamp;
        byte[] buffer = new byte[imageData.length];
        this.mImageBuffer = buffer;
        Log.i("SRCB/FrameData", "frameData length: " + imageData.length);
        System.arraycopy(imageData, 0, buffer, 0, imageData.length);
        this.isBitmap = false;
    }

    /**
     * Keeps the bitmap reference without copying it, and the image buffer stays null.
     */
    public FrameData(long id, long timeStamp, Bitmap bitmap) {
        this.mId = id;
        this.mTimeStamp = timeStamp;
        this.mBitmap = bitmap;
        this.isBitmap = true;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public long getId() {
        return this.mId;
    }

    public byte[] getImageBuffer() {
        return this.mImageBuffer;
    }

    public long getTimeStamp() {
        return this.mTimeStamp;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public boolean isBitmap() {
        return this.isBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * Unlike the constructor, stores the given array without copying it and leaves isBitmap
     * unchanged.
     */
    public void setImageBuffer(byte[] imageBuffer) {
        this.mImageBuffer = imageBuffer;
    }

    public void setIsBitmap(boolean isBitmap) {
        this.isBitmap = isBitmap;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
