/*
 * Holds the single recorder status for the process and notifies one registered listener each time
 * it is set. Codes are 0 idle, 1 initialising, 2 recording and 3 paused. The listener receives
 * only the Context passed to setRecorderStatus and must read the value back through
 * getRecorderStatus.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.content.Context;

import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class RecorderStatusManager {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INIT_RECORDING = 1;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_RECORDING = 2;
    private static final String TAG = RecorderStatusManager.class.getSimpleName();
    private static final RecorderStatusManager sInstance = new RecorderStatusManager();
    /**
     * Only one listener is kept; a later setListener replaces the earlier one, and null stops
     * notifications.
     */
    private RecorderStatusManagerListener mRecorderStatusManagerListener;
    private int mStatus = 0;

    public interface RecorderStatusManagerListener {
        void notifyChange(Context context);
    }

    public static RecorderStatusManager getInstance() {
        return sInstance;
    }

    public int getRecorderStatus() {
        Log.i(TAG, "getRecorderStatus() : " + this.mStatus);
        return this.mStatus;
    }

    public void setListener(RecorderStatusManagerListener recorderStatusManagerListener) {
        this.mRecorderStatusManagerListener = recorderStatusManagerListener;
    }

    public void setRecorderStatus(Context context, int status) {
        Log.i(TAG, "setRecorderStatus() : " + status);
        // The value is stored before notifying, so a listener reading getRecorderStatus sees the
        // new status. The listener is called even when the value did not change.
        this.mStatus = status;
        RecorderStatusManagerListener recorderStatusManagerListener = this.mRecorderStatusManagerListener;
        if (recorderStatusManagerListener != null) {
            recorderStatusManagerListener.notifyChange(context);
        }
    }
}
