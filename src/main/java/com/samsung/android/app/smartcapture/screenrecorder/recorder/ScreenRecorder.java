/*
 * Runs one screen recording at a time on top of an MP4Recorder. start builds a
 * ScreenRecorderContext from saved settings, configures a new MP4Recorder from it and starts it.
 * Progress comes back through mOnRecorderStateChangedListener: muxer start brings up the storage
 * checker, file watch manager and (unless manual start) file-name maker, and onFinished tears them
 * down and reports the context to the ScreenRecorderListener. mIsRecording (set by start, cleared
 * only by onRecordFinished) and mIsFinishing (set by stop) decide whether stop, pause and resume
 * act. Call-state setters may be used before start, because their values are stored and applied
 * when the recorder is configured.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.core.IRecorder;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.core.MP4Recorder;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;

import java.io.IOException;

public class ScreenRecorder {
    private static final String TAG = ScreenRecorder.class.getSimpleName();

    /** file exception */
    public static final int STORAGE_EXCEPTION_CHECK_PERIOD_MS = 7000;

    /**
     * Settings and result of the current or last recording; replaced on each start and shared with
     * the helpers and the listener callbacks.
     */
    private ScreenRecorderContext mRC = null;
    private ScreenRecorderListener mListener;
    private MP4Recorder mMP4Recorder;
    private Context mContext;
    /**
     * True from start until onRecordFinished, so a second start during a recording is ignored;
     * mIsFinishing marks that stop has already been requested.
     */
    private boolean mIsRecording = false;
    private boolean mIsFinishing = false;
    /**
     * Reset by each start so onTimerStopped only computes a duration for a timer that actually
     * started in this recording.
     */
    private boolean mTimerStarted;
    private long mStartTime;
    /**
     * Kept here so a recorder created by a later start gets the current call state in
     * initRecorder.
     */
    private boolean mIsCsCallState = false;
    private boolean mIsPsCallState = false;
    /**
     * When true, no FileNameMaker is started on muxer start, and MP4Recorder is told to start
     * manually.
     */
    private boolean mIsManualStart = false;

    /** Split Recording */
    private boolean mIsRecTopOnly = false;
    /** SDD */
    private FileWatchManager mFileWatchManager;
    /** FileNameMaker */
    private FileNameMaker mFileNameMaker;
    /** FileSystem */
    private StorageChecker mStorageChecker;
    /**
     * Output size computed by prepareScreenSize; stays 0 by 0 until the first start.
     */
    private int mRecordWidth;
    private int mRecordHeight;


    /**
     * Callbacks from MP4Recorder that start the helpers when the muxer runs, record the duration
     * and end the recording.
     */
    private IRecorder.OnRecorderStateChangedListener mOnRecorderStateChangedListener = new IRecorder.OnRecorderStateChangedListener() {

        @Override
        public void onPrepared() {
            Log.d(TAG, "onPrepared");
        }

        @Override
        public void onFinished(int errCode) {
            Log.i(TAG, "onFinished");

            // A nonzero code from the recorder overrides one set earlier by stop(int); zero keeps
            // whatever is already in the context.
            if (mRC != null && errCode != 0) {
                mRC.errCode = errCode;
            }

            /** File Exception */
            stopStorageChecker();

            /** SDD */
            stopFileWatchManager();
            /** FileNameMaker */
            stopFileNameMaker();

            onRecordFinished();
        }

        @Override
        public void onMuxerStarted() {
            Log.i(TAG, "onMuxerStart");

            if (mListener != null) {
                mListener.onRecorderMuxerStarted(mRC);
            }

            /** File Exception */
            startStorageChecker();

            /** SDD */
            startFileWatchManager();
            /** FileNameMaker */
            if (!mIsManualStart) {
                startFileNameMaker();
            }
        }

        @Override
        public void onTimerStarted() {
            Log.i(TAG, "onTimerStarted");

            if (mListener != null) {
                mListener.onRecorderTimerStarted();
            }

            mTimerStarted = true;
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void onTimerStopped() {
            // Duration is wall-clock stop time minus mStartTime, e.g. timer started at 10000 ms
            // and stopped at 75500 ms stores 65500 ms in mRC.recordingTime.
            if (mTimerStarted) {
                long currentTime = System.currentTimeMillis();
                long recodingTime = currentTime - mStartTime;
                mRC.recordingTime = recodingTime;
                Log.i(TAG, "recordingTime : " + recodingTime);
            }
        }
    };

    public ScreenRecorder(Context context) {
        mContext = context;
    }

    /**
     * Attaches the listener before configuring and starting so callbacks from this start reach it;
     * a throw from initRecorder leaves start uncalled.
     */
    private void _startRecord() throws Exception {
        synchronized (mMP4Recorder) {
            Log.i(TAG, "_startRecord");

            mMP4Recorder.setRecordingStateChangedListener(mOnRecorderStateChangedListener);

            initRecorder();
            mMP4Recorder.start();
        }
    }

    private synchronized MP4Recorder createMP4Recorder(Context context) {
        return new MP4Recorder(context);
    }

    /**
     * Maps the context's mic and system-audio flags to the option passed to MP4Recorder: 4 both, 3
     * mic only (or both when system audio is unsupported), 2 system only, 0 none.
     */
    private int getAvailableAudioOption() throws Exception {
        Log.i(TAG, "getAvailableAudioOption");

        boolean isSupportSystemAudio = AudioUtil.isSystemAudioSupported(mContext);

		/* Set audio option */
        if (mRC.recMic && mRC.recSystemAudio) { // MIC + SYSTEM
            if (isSupportSystemAudio) {
                Log.i(TAG, "getAvailableAudioOption : ENHANCED_MIC & IN_APP_SOUND supported.");
                return 4;
            } else { // MIC ONLY
                // With mic and system both requested, missing system support quietly degrades to
                // mic only instead of failing.
                return 3;
            }
        } else if (mRC.recSystemAudio) { // SYSTEM ONLY
            if (!isSupportSystemAudio) {
                // Set before throwing so setStartErrorOnRC, which only fills in a zero code, keeps
                // this value.
                mRC.errCode = -31138;
                throw new Exception("getAvailableAudioOption : IN_APP_SOUND not supported. stop recording");
            } else {
                Log.i(TAG, "getAvailableAudioOption : IN_APP_SOUND supported.");
                return 2;
            }
        } else if (mRC.recMic) { // MIC ONLY
            return 3;
        } else {
            return 0;
        }
    }

    private void initRecorder() throws Exception {

        // Screen size is resolved first because setVideoSize reads mRecordWidth and mRecordHeight.
        prepareScreenSize(mRC.screenSize);
        mMP4Recorder.setRecordTopOnly(mRC.isRecTopOnly);

        mMP4Recorder.setUri(mRC.uri);
        mMP4Recorder.setVideoSize(mRecordWidth, mRecordHeight);
        mMP4Recorder.setBitrate(mRC.bitrate);
        mMP4Recorder.setVideoFrameRate(mRC.displayFrameRate);
        mMP4Recorder.setIFrameInterval(mRC.iFrameInterval);

        // May throw for system-only audio without support; the exception propagates to start,
        // which ends the recording with an error.
        int audioOption = getAvailableAudioOption();
        mMP4Recorder.setAudioOption(audioOption);
        mMP4Recorder.setCsCallStateEnabled(mIsCsCallState);
        mMP4Recorder.setPsCallStateEnabled(mIsPsCallState);
        mMP4Recorder.setPlugState(mRC.isPluggedOnStart);
        mMP4Recorder.setManualStart(mIsManualStart);
    }

    private void onRecordFinished() {
        Log.d(TAG, "onRecordFinished");

        mIsRecording = false;
        mIsFinishing = false;

        if (mListener != null) {
            mListener.onRecorderFinished(mRC);
        }
    }

    private void prepareScreenSize(Point screenSize) {
        Log.i(TAG, "prepareScreenSize : screenSize.x = " + screenSize.x + ", screenSize.y = " + screenSize.y);

        // With the sub display on, the default display's physical mode size is used and screenSize
        // is ignored; otherwise MediaUtil adjusts the context's size to one it reports as
        // supported.
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display primary = windowManager.getDefaultDisplay();
            Display.Mode mode = primary.getMode();
            mRecordWidth = mode.getPhysicalWidth();
            mRecordHeight = mode.getPhysicalHeight();
        } else {
            Point rec_size = MediaUtil.getSupportedVideoWidthHeight(screenSize.x, screenSize.y);

            mRecordWidth = rec_size.x;
            mRecordHeight = rec_size.y;
        }

        Log.i(TAG, "prepareScreenSize : record width = " + mRecordWidth + ", record height = " + mRecordHeight);
    }

    /**
     * Guarantees the listener gets a context carrying an error: a missing context becomes one
     * holding 1006, and an existing nonzero code is kept rather than overwritten.
     */
    private void setStartErrorOnRC() {
        if (mRC == null) {
            Log.e(TAG, "recording context not initialized. create dummy context");
            mRC = new ScreenRecorderContext(1006);
        } else {
            if (mRC.errCode == 0) {
                mRC.errCode = 1006;
            }
        }
    }

    /** SDD */
    private void startFileWatchManager() {
        Log.i(TAG, "startFileWatchManager");
        try {
            // An IOException is only logged; recording continues without file watching.
            mFileWatchManager = new FileWatchManager(this, mRC);
            mFileWatchManager.start();
        } catch (IOException e) {
            Log.e(TAG, "startFileWatchManager", e);
        }
    }

    /** File Exception */
    private void startStorageChecker() {
        Log.i(TAG, "startStorageChecker");
        // A new checker per recording, bound to this recorder so it can call stop when free space
        // runs low.
        mStorageChecker = new StorageChecker(this, mRC);
        mStorageChecker.setPeriodTime(STORAGE_EXCEPTION_CHECK_PERIOD_MS);
        mStorageChecker.start();
        Log.d(TAG, "add storage exception handling");
    }

    /** FileNameMaker */
    public void startFileNameMaker() {
        Log.i(TAG, "startFileNameMaker");

        mFileNameMaker = new FileNameMaker(mContext);
        mFileNameMaker.start();
    }

    /**
     * Sets the given code and asks the recorder to stop; ignored when not recording or already
     * finishing. mIsFinishing stays set until onFinished reaches onRecordFinished.
     */
    public synchronized void stop(int errCode) {
        if (isRecordingNotFinishing() && mRC != null) {
            mIsFinishing = true;
            Log.d(TAG, "stop:" + errCode);
            mRC.errCode = errCode;
            stopScreenRecorder();
        } else {
            Log.e(TAG, "_stopRecord ignored not recording: " + errCode);
        }
    }

    /**
     * Same as stop(int) but keeps the error code already in the context.
     */
    public synchronized void stop() {
        if (isRecordingNotFinishing() && mRC != null) {
            mIsFinishing = true;
            Log.d(TAG, "stop");
            stopScreenRecorder();
        } else {
            Log.e(TAG, "stop ignored not recording");
        }
    }

    /** SDD */
    private void stopFileWatchManager() {
        Log.i(TAG, "stopFileWatchManager");
        if (mFileWatchManager != null) {
            mFileWatchManager.release();
            mFileWatchManager = null;
        }
    }

    private void stopScreenRecorder() {
        if (mMP4Recorder != null) {
            Log.d(TAG, "stopScreenRecorder");
            mMP4Recorder.stop();
        }
    }

    /** File Exception */
    private void stopStorageChecker() {
        Log.i(TAG, "stopStorageChecker");
        if (mStorageChecker != null) {
            mStorageChecker.release();
            mStorageChecker = null;
            Log.d(TAG, "remove storage exception handling");
        }
    }

    /** FileNameMaker */
    private void stopFileNameMaker() {
        Log.i(TAG, "stopFileNameMaker");
        if (mFileNameMaker != null) {
            // The reference is not cleared, so getFileName still uses the stopped maker after
            // recording ends.
            mFileNameMaker.stop();
        }
    }

    /** FileNameMaker */
    public String getFileName() {
        // Returns an empty string when no FileNameMaker has been started, as with a manual start.
        String fileName = "";

        if (mFileNameMaker != null) {
            fileName = mFileNameMaker.getFileName(System.currentTimeMillis());
        } else {
            Log.i(TAG, "FileNameMaker was not started.");
        }

        Log.i(TAG, "getFileName fileName is : " + fileName);
        return fileName;
    }

    public Uri getRecordingUri() {
        return (mRC != null) ? mRC.uri : null;
    }

    public Point getScreenSize() {
        // Returns a new Point each call, so callers cannot change the stored size.
        return new Point(mRecordWidth, mRecordHeight);
    }

    public boolean isRecordingNotFinishing() {
        Log.i(TAG, "isRecordingNotFinishing, mIsRecording is " + mIsRecording
                + ", mIsFinishing is " + mIsFinishing);
        // Logs on every call; StorageChecker calls this on each low-space check.
        return mIsRecording && !mIsFinishing;
    }

    public void onMusicVolumeChanged(int volumeIndex) {
        if (mMP4Recorder != null) {
            mMP4Recorder.setAudioScaleWithVolumeTable(volumeIndex);
        }
    }

    /**
     * A no-op unless a recording is active and not finishing.
     */
    public synchronized void pause() {
        if (isRecordingNotFinishing() && mRC != null && mMP4Recorder != null) {
            Log.d(TAG, "pauseRecorder");
            mMP4Recorder.pause();
        }
    }

    public synchronized void resume() {
        if (isRecordingNotFinishing() && mRC != null && mMP4Recorder != null) {
            Log.d(TAG, "resumeRecorder");
            mMP4Recorder.resume();
        }
    }

    /**
     * Stored for the next recorder and forwarded to the current one if any.
     */
    public void setCsCallStateEnabled(boolean callEnabled) {
        Log.d(TAG, "setCsCallStateEnabled: callEnabled is " + callEnabled);

        mIsCsCallState = callEnabled;
        if (mMP4Recorder != null) {
            mMP4Recorder.setCsCallStateEnabled(callEnabled);
        }
    }

    public void setListener(ScreenRecorderListener listener) {
        mListener = listener;
    }

    public void setManualStart(boolean isManualStart) {
        mIsManualStart = isManualStart;
    }

    /**
     * Unlike the call-state setters, not stored: it only reaches an existing recorder, and a new
     * recording uses the isPlugged passed to start.
     */
    public void setPlugState(boolean isPlugged) {
        Log.d(TAG, "setPlugState: isPlugged is " + isPlugged);
        if (mMP4Recorder != null) {
            mMP4Recorder.setPlugState(isPlugged);
        }
    }

    public void setPreferredDevice(boolean isPlugged) {
        Log.d(TAG, "setPreferredDevice: isPlugged is " + isPlugged);
        if (mMP4Recorder != null) {
            mMP4Recorder.setPreferredDevice(isPlugged);
        }
    }

    public void setPsCallStateEnabled(boolean callEnabled) {
        Log.d(TAG, "setPsCallStateEnabled: callEnabled is " + callEnabled);

        mIsPsCallState = callEnabled;
        if (mMP4Recorder != null) {
            mMP4Recorder.setPsCallStateEnabled(callEnabled);
        }
    }

    /**
     * Only read at the next start, when it is copied into the new context.
     */
    public void setRecordTopOnly(boolean isRecTopOnly) {
        Log.i(TAG, "set record top only: " + isRecTopOnly);
        mIsRecTopOnly = isRecTopOnly;
    }

    /**
     * A start while a recording is active is silently ignored, including while it is still
     * finishing, until onFinished for that recording has arrived.
     */
    public synchronized void start(int audioSource, boolean isPlugged, ScreenRecorderListener listener) {
        Log.i(TAG, "start audioSource is " + audioSource + ", isPlugged is " + isPlugged);

        // mIsRecording is set before any work, and each failure path below calls onRecordFinished
        // to clear it and notify the listener.
        if (!mIsRecording) {
            mIsRecording = true;
            mTimerStarted = false;
            mListener = listener;
            // A fresh MP4Recorder for every recording; the previous one is dropped.
            mMP4Recorder = createMP4Recorder(mContext);

            ScreenRecorderContext.Builder rcb = new ScreenRecorderContext.Builder(mContext);
            rcb.setAudioSource(audioSource);
            rcb.setPlugged(isPlugged);
            rcb.setRecordTopOnly(mIsRecTopOnly);

            mRC = rcb.build();

            // Either failure produces an error context and an immediate finish, without contacting
            // the recorder.
            if (mMP4Recorder == null || mRC == null) {
                if (mMP4Recorder == null) {
                    Log.e(TAG, "recorder not initialized.");
                }
                setStartErrorOnRC();
                onRecordFinished();
            } else {
                try {
                    _startRecord();
                } catch (Exception e) {
                    // setStartErrorOnRC keeps a code already set during configuration, such as the
                    // one from getAvailableAudioOption.
                    Log.e(TAG, e.getMessage());
                    setStartErrorOnRC();
                    onRecordFinished();
                }
            }
        }
    }
}
