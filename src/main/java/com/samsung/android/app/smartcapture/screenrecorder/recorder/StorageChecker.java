/*
 * Polls free external storage while a recording runs. start sends RUNNING; each handled message
 * compares free space with mRC.dutyFreeSpaceMB and resends itself after mPeriod while space
 * suffices and mRepeat holds. When space drops below the floor, it posts stop(-60000) to the main
 * looper and stops polling. release removes the pending message and clears mRepeat so a check
 * already in progress does not reschedule.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.app.smartcapture.screenrecorder.util.FileSystemUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class StorageChecker extends Handler {
    private static final String TAG = StorageChecker.class.getSimpleName();

    /**
     * Used unless setPeriodTime is called; ScreenRecorder sets 7000 ms.
     */
    private static final int DEFAULT_PERIOD = 1000;

    private static final int RUNNING = 1;

    private final ScreenRecorderContext mRC;
    private final ScreenRecorder mScreenRecorder;

    private int mPeriod;
    private boolean mRepeat;

    public StorageChecker(ScreenRecorder recorder, ScreenRecorderContext rc) {
        mRC = rc;
        mScreenRecorder = recorder;
        mPeriod = DEFAULT_PERIOD;
        // default setting is true
        mRepeat = true;
    }

    private boolean checkAvailableStorage() {
        long mFreeSpaceMB = FileSystemUtil.getExternalStorageAvailableSpaceMB();
        Log.i(TAG, "free space check : " + mFreeSpaceMB + " MB");

        // stop Recording when FreeSpaceMB is less than dutyFreeSpace
        if (mFreeSpaceMB < mRC.dutyFreeSpaceMB) {
            Log.i(TAG, "free space check < dutyFreeSpaceMB : " + mFreeSpaceMB);
            // Skipped when a stop is already under way, so low space does not overwrite that
            // stop's code.
            if (mScreenRecorder.isRecordingNotFinishing()) {
                // stop the recorder on the main thread
                new Handler(Looper.getMainLooper()).post(this::stopRecorderForLowStorage);
            }
            // Returning false ends the polling loop in handleMessage.
            return false;
        }

        // The file size is only logged and does not affect the result.
        long mFileSize = FileSystemUtil.getFileSize(mRC.context, mRC.uri);

        // log the recording file size in the largest fitting unit
        if (mFileSize > 1024 * 1024) {
            Log.i(TAG, "file size check : " + (mFileSize / (1024 * 1024)) + " MB");
        } else if (mFileSize > 1024) {
            Log.i(TAG, "file size check : " + (mFileSize / 1024) + " KB");
        } else {
            Log.i(TAG, "file size check : " + mFileSize + " B");
        }
        return true;
    }

    private void stopRecorderForLowStorage() {
        mScreenRecorder.stop(-60000);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case RUNNING:
                // The value is true only when free space was sufficient.
                boolean showToastPopup = checkAvailableStorage();

                if (mRepeat && showToastPopup) {
                    sendEmptyMessageDelayed(RUNNING, mPeriod);
                }
                break;

            default:
                break;
        }
    }

    public void release() {
        if (hasMessages(RUNNING)) {
            removeMessages(RUNNING);
        }
        // Clearing mRepeat also stops a message being handled right now from scheduling another.
        mRepeat = false;
    }

    /**
     * Takes effect from the next reschedule; the first check after start runs at once.
     */
    public void setPeriodTime(int time) {
        mPeriod = time;
    }

    public void start() {
        sendEmptyMessage(RUNNING);
    }
}
