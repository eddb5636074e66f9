/*
 * Waits for a stroke to settle before committing it. Each message carries a touch-up uptime under
 * "time", and the handler re-posts itself every 100 ms until 500 ms of uptime have passed since
 * then, when it calls the listener's onCommit.
 */
package com.samsung.android.sdk.pen.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

class SpenWetdryStrokeHandler extends Handler {
    private static final String TAG = "SpenWetdryStroke";
    private static final int WETDRY_TIME = 500; // ms
    private Listener mListener = null;

    public interface Listener {
        public void onCommit();
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        long time = SystemClock.uptimeMillis();
        long touchUpTime = bundle.getLong("time");

        Log.v(TAG, "WETDRY Handler current= " + time + ", up= " + touchUpTime);

        if ((time - touchUpTime) < WETDRY_TIME) {

            // The original touch-up time is copied forward, so the 500 ms is measured from the
            // lift and not from the latest check.
            Message m = obtainMessage();
            Bundle b = new Bundle();
            b.putLong("time", touchUpTime);
            m.setData(b);
            sendMessageDelayed(m,500/5); // 0.1sec.

        } else {
            mListener.onCommit();
        }

    }

    public void close() {
        // obtainMessage() gives what 0, so this cancels any pending re-check posted by
        // handleMessage.
        removeMessages(0);
        if (mListener != null) {
            mListener = null;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
