/*
 * Animates a zoom from a current ratio to a target ratio in steps. Each intermediate ratio is
 * reported to the listener through onChangeScale with the fixed centre, and onCompleted follows at
 * the end. startAnimation picks the direction and takes the first step. Each step then posts an
 * empty message with no delay, and handleMessage calls the step method that matches mZoomState
 * until the target is reached or the step table runs out.
 */
package com.samsung.android.sdk.pen.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SpenZoomAnimation extends Handler {

    private enum ZoomState {
        IDLE_STATE,
        ZOOMIN_STATE,
        ZOOMOUT_STATE
    }
    /**
     * Static, so every instance of this class shares one step position; it is reset to 0 whenever
     * an animation finishes.
     */
    private static int mIndexZoomFactor;
    private static final String TAG = "SpenZoomAnimation";
    // Used both as the message id and as the step delay
    private static final int ZOOM_HANDLER_TIME = 0;
    private float mCenterX;
    private float mCenterY;
    private Listener mListener;
    private float mRatio;
    private ZoomState mZoomState = ZoomState.IDLE_STATE;
    /**
     * Fractions of mDeltaRatio applied per step. Steps stop once the index reaches the last entry,
     * so at most the first 18 are used, and they sum to 0.76.
     */
    private final float[] mZoomFactor = {0.1f, 0.1f, 0.1f, 0.07f, 0.07f, 0.05f, 0.05f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f};
    private float mZoomRatio = 1.5f;
    private float mDeltaRatio = 1.0f;
    private boolean mDoubleTapZoomable = true;

    public SpenZoomAnimation(Listener listener) {
        this.mListener = listener;
    }

    public void close() {
        removeMessages(ZOOM_HANDLER_TIME);
    }

    public boolean isWorking() {
        return this.mZoomState != ZoomState.IDLE_STATE;
    }

    public void startAnimation(float centerX, float centerY, float currentRatio, float zoomRatio) {
        // When disabled, the call does nothing and neither listener method fires.
        if (this.mDoubleTapZoomable) {
            this.mCenterX = centerX;
            this.mCenterY = centerY;
            this.mRatio = currentRatio;
            this.mZoomRatio = zoomRatio;

            if (this.mRatio < this.mZoomRatio) {
                // Dividing by 0.5 doubles the gap, so the usable fractions add up to 1.52 times
                // the gap and the clamp ends the run early. For example, going from 1.0 to 1.5
                // gives a delta of 1.0 and ratios 1.1, 1.2, 1.3, 1.37, 1.44, 1.49, then 1.54,
                // which is clamped to 1.5.
                this.mDeltaRatio = (this.mZoomRatio - this.mRatio) / 0.5f;
                ZoomIn();
            } else {
                this.mDeltaRatio = (this.mRatio - this.mZoomRatio) / 0.5f;
                ZoomOut();
            }
        }
    }

    public void setDoubleTapEnable(boolean touchEnable) {
        this.mDoubleTapZoomable = touchEnable;
    }

    private void ZoomIn() {
        // This is reached on the call after the ratio hits the target, so the final onChangeScale
        // and onCompleted come from separate steps.
        if (this.mRatio >= this.mZoomRatio || mIndexZoomFactor >= this.mZoomFactor.length - 1) {
            this.mRatio = this.mZoomRatio;
            this.mZoomState = ZoomState.IDLE_STATE;
            mIndexZoomFactor = 0;
            Log.d(TAG, "onCompleleZoomAnimation(), ZoomIn->IDLE");
            if (this.mListener != null) {
                this.mListener.onCompleted();
                return;
            }
            return;
        }
        this.mZoomState = ZoomState.ZOOMIN_STATE;
        float[] zoomFactors = this.mZoomFactor;
        int index = mIndexZoomFactor;
        mIndexZoomFactor = index + 1;
        this.mRatio += zoomFactors[index] * this.mDeltaRatio;
        if (this.mRatio > this.mZoomRatio) {
            this.mRatio = this.mZoomRatio;
        }
        if (this.mListener != null) {
            this.mListener.onChangeScale(this.mCenterX, this.mCenterY, this.mRatio);
        }
        // Dropping any queued step first keeps at most one step pending.
        removeMessages(ZOOM_HANDLER_TIME);
        sendEmptyMessageDelayed(ZOOM_HANDLER_TIME, 0);
    }

    private void ZoomOut() {
        if (this.mRatio <= this.mZoomRatio || mIndexZoomFactor >= this.mZoomFactor.length - 1) {
            this.mRatio = this.mZoomRatio;
            this.mZoomState = ZoomState.IDLE_STATE;
            mIndexZoomFactor = 0;
            Log.d(TAG, "onCompleleZoomAnimation(), ZoomOut->IDLE");
            if (this.mListener != null) {
                this.mListener.onCompleted();
                return;
            }
            return;
        }
        float[] zoomFactors = this.mZoomFactor;
        int index = mIndexZoomFactor;
        mIndexZoomFactor = index + 1;
        this.mRatio -= zoomFactors[index] * this.mDeltaRatio;
        if (this.mRatio < this.mZoomRatio) {
            this.mRatio = this.mZoomRatio;
        }
        this.mZoomState = ZoomState.ZOOMOUT_STATE;
        if (this.mListener != null) {
            this.mListener.onChangeScale(this.mCenterX, this.mCenterY, this.mRatio);
        }
        removeMessages(ZOOM_HANDLER_TIME);
        sendEmptyMessageDelayed(ZOOM_HANDLER_TIME, 0);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // In IDLE state a message does nothing.
        switch (this.mZoomState) {
            case ZOOMIN_STATE:
                ZoomIn();
                break;
            case ZOOMOUT_STATE:
                ZoomOut();
                break;
        }
        super.handleMessage(msg);
    }

    public interface Listener {
        void onChangeScale(float centerX, float centerY, float ratio);

        void onCompleted();
    }
}
