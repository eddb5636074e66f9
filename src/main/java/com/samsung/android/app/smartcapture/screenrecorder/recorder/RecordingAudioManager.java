/*
 * Holds the audio output type and internal audio type used for a recording. init derives both from
 * the current audio device through AudioUtil, unless setAudioOutputType has already fixed the
 * output type. Until init or a setter runs, both getters return 0.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class RecordingAudioManager {
    private final String TAG = RecordingAudioManager.class.getSimpleName();
    private final Context mContext;
    /**
     * Set once setAudioOutputType is called; after that, init leaves both stored types unchanged.
     */
    private boolean mChanged;
    private int mAudioOutputType;
    private int mInternalType;

    public RecordingAudioManager(Context context) {
        // Wraps the application context with the app theme, so the stored context is not tied to
        // the caller's component.
        mContext = new ContextThemeWrapper(context.getApplicationContext(), R.style.AppTheme);
        mChanged = false;
    }

    public int getAudioOutputType() {
        Log.i(TAG, "getAudioOutputType: mAudioOutputType is " + mAudioOutputType);
        return mAudioOutputType;
    }

    public int getInternalType() {
        Log.i(TAG, "getInternalType: mInternalType is " + mInternalType);
        return mInternalType;
    }

    public void init() {
        if (mChanged == false) {
            int audioDeviceInfoType = AudioUtil.getCurrentAudioDeviceInfoType(mContext);
            int internalType = AudioUtil.getCurrentInternalType(audioDeviceInfoType);
            // The output type depends on both the device type and the derived internal type, so
            // internalType is computed first.
            mAudioOutputType = AudioUtil.getCurrentAudioOutputType(audioDeviceInfoType, internalType);
            mInternalType = internalType;
            Log.i(TAG, "init: audioOutputType is " + mAudioOutputType + ", audioDeviceInfoType is " + audioDeviceInfoType + ", internalType = " + mInternalType);
        }
    }

    public void setAudioOutputType(int audioOutputType) {
        Log.i(TAG, "setAudioOutputType is " + audioOutputType);
        mAudioOutputType = audioOutputType;
        mChanged = true;
    }

    public void setInternalType(int internalType) {
        Log.i(TAG, "setInternalType: internalType is " + internalType);
        // Unlike setAudioOutputType, this does not set mChanged, so a later init can overwrite the
        // value.
        mInternalType = internalType;
    }
}
