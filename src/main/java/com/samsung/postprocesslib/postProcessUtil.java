/*
 * Wraps a native segmentation post-processor behind a long handle. init creates it and stores
 * nativeHandle. getInstanceNum, getLabels, postProcess and release each pass that handle to the
 * matching native call, so init has to come first and release last.
 */
package com.samsung.postprocesslib;

public class postProcessUtil {
    /**
     * Stays 0 until init runs. release() passes it on but does not reset it.
     */
    public long nativeHandle = 0L;

    private native long init(boolean isFcos, int inputWidth, int inputHeight, int outWidth, int outHeight, int outChannel, int iouThreshold);

    private native byte[] postProcessSegResult(long handle, float[] locations, float[] labels, float[] scores,
                                               float[] seg, float[] extraOutput, int segWidth, int segHeight);

    private native int getSegInstanceNum(long handle);
    private native byte[] getSegLabels(long handle);

    private native void release(long handle);

    public final int getInstanceNum() {
        return getSegInstanceNum(this.nativeHandle);
    }

    public final byte[] getLabels() {
        return getSegLabels(this.nativeHandle);
    }

    public final byte[] postProcess(float[] locations, float[] labels, float[] scores, float[] segments, float[] extraOutput, int segmentWidth, int segmentHeight) {
        return postProcessSegResult(this.nativeHandle, locations, labels, scores, segments, extraOutput, segmentWidth, segmentHeight);
    }

    public final void init(int inputWidth, int inputHeight, int outWidth, int outHeight, int iouThreshold, boolean isFcos) {
        // Reorders the arguments for the native init, moving isFcos first and fixing outChannel at
        // 3.
        this.nativeHandle = init(isFcos, inputWidth, inputHeight, outWidth, outHeight, 3, iouThreshold);
    }

    public final void release() {
        release(this.nativeHandle);
    }
}
