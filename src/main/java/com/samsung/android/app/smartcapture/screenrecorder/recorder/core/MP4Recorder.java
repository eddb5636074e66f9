/*
 * Records the screen to an MP4 file: a MediaProjection virtual display feeds an AVC MediaCodec
 * through its input surface, an audio recorder chosen by the audio option feeds the same
 * MediaMuxer, and the muxer starts only after both tracks are added. start() creates a recording
 * thread and runs init() (video format, audio recorder, muxer) and then startRecording() on it.
 * stop() tears down the codec, display, audio and muxer in that order and reports the error code
 * through the state listener. Encoded video goes from the codec callback into a circular buffer,
 * and runnables queued on the recording thread write it to the muxer in codec output order. In
 * top-only mode the display renders into a SurfaceTexture that GLES redraws into the codec
 * surface. Pause time is measured in nanoseconds and subtracted from video timestamps and from the
 * end-of-stream sample, and failures set mInternalErrorCode and post a DispatchRunnable to the
 * main looper.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.Settings;
import android.view.Surface;

import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.DispatchRunnable;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.common.ScreenRecorderDefine;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.gles.EglCore;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.gles.FullFrameRect;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.gles.Texture2dProgram;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.gles.WindowSurface;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.ContextUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MP4Recorder implements IRecorder {

    protected final String TAG = getClass().getSimpleName();
    /**
     * How long checkReadyToStart waits, after it first arms the check, for both tracks to be added
     * before mMuxerTimeOutRunnable reports error 1007.
     */
    private static final long   MUXER_TIMEOUT_MS                        = 3000L;
    /**
     * Passed as KEY_REPEAT_PREVIOUS_FRAME_AFTER, so the surface-input encoder repeats the last
     * frame when no new frame arrives for 1,000,000 us (one second), which keeps output flowing on
     * a static screen.
     */
    private static final long   STATIC_SCENE_REPEAT_INTERVAL_TIME_US    = 1000000L;
    /**
     * Handler on mRecordingThread; setup, muxer writes, the muxer timeout and all top-only GLES
     * work are posted here, so they run one at a time in post order.
     */
    private Handler mHandler;
    private HandlerThread mRecordingThread;

    /**
     * Reused 4x4 SurfaceTexture transform, allocated on the first top-only frame.
     */
    private float[] mTransform;

    protected Context               mContext;
    private BaseAudioRecorder     mAudioRecorder;
    /**
     * Shared by the video track (mVideoTrackIndex) and the audio recorder, which receives it in
     * initMuxer; stopMuxing sets it to null.
     */
    private MediaMuxer              mMediaMuxer;
    /**
     * Input surface of mVideoCodec; the virtual display targets it directly unless top-only mode
     * draws into it through mOutputWindowSurface.
     */
    private Surface                 mVideoCodecSurface;
    private MediaFormat             mFormat;
    /**
     * Holds encoded video between the codec callback thread and the recording thread; guarded by
     * mCircularBufferFence.
     */
    private ScreenRecorderCircularBuffer mCircularBuffer;
    private IRecorder.OnRecorderStateChangedListener mStateListener = null;
    /**
     * Lock shared by the codec callback thread and WriteSampleDataRunnable; it covers the circular
     * buffer and the error check in putDataToCircularBuffer.
     */
    private final Object mCircularBufferFence = new Object();
    private MediaCodec              mVideoCodec;
    private MediaProjection         mMediaProjection;
    private Uri                     mUri;
    /**
     * Used only in top-only mode: a surface over mInputSurfaceTexture that the virtual display
     * renders into instead of the codec surface.
     */
    private Surface                 mInputSurface;
    private SurfaceTexture          mInputSurfaceTexture;

    private FullFrameRect           mFullScreen;
    private WindowSurface           mOutputWindowSurface;
    private EglCore                 mEglCore;
    private HandlerThread           mFrameHandlerThread;

    /**
     * External texture bound to mInputSurfaceTexture and drawn by mFullScreen.
     */
    private int                     mTextureId;
    private VirtualDisplay          mVirtualDisplay;
    /**
     * Muxer track for video; initEnvironment sets it to -1, and it stays -1 until
     * onOutputFormatChanged adds the track.
     */
    private int                     mVideoTrackIndex;
    /**
     * Selects the audio recorder in initAudio: 2, 3 and 4 each pick a recorder, and any other
     * value records no audio and marks the audio track ready at once.
     */
    private int                     mAudioOption;
    private int                     mVideoFrameRate;
    private int                     mVideoBitrate;
    private int                     mIFrameInterval;

    /**
     * Gain looked up in ScreenRecorderDefine.AUDIO_VOLUME_TABLE by the current music volume index
     * and exposed through getAudioScale.
     */
    private float                   mInAppVolumeScale = 1.0f;
    /**
     * Sum of completed pauses in nanoseconds; it is divided by 1000 before being subtracted from
     * microsecond timestamps.
     */
    private long                    mTotalPauseTime;
    /**
     * System.nanoTime() at the last pause(); resume() resets it to 0, so a nonzero value in
     * stopMuxing means the recorder is stopping while paused.
     */
    private long                    mPauseTime;
    private int                     mWidth;
    private int                     mHeight;
    /**
     * The volatile flags are read across the recording thread, the codec callback thread and the
     * threads that call start and stop.
     */
    private volatile boolean        mIsMuxerTimeOutCheckerStarted;
    private volatile boolean        mIsRecording;
    private volatile boolean        mIsFinishing;
    private volatile boolean        mIsPlugging;
    private volatile boolean        mIsMuxerStarted;
    private volatile boolean        mIsVideoTrackAdded;
    private volatile boolean        mIsAudioTrackAdded;
    /**
     * While true, onOutputBufferAvailable releases video output without writing it; pause() sets
     * it, and so does startRecording for a manual start, until resume() clears it.
     */
    private boolean                 mIsPausing = false;
    private boolean                 mIsManualStart = false;
    /**
     * Tracks the last written video timestamp so stopMuxing can place the end-of-stream sample
     * after it.
     */
    private final EndOfStreamData   mEndOfStreamData         = new EndOfStreamData();
    /**
     * 0 means no error; a failure stores a nonzero code, which stop() passes to onFinished.
     */
    private int                     mInternalErrorCode;
    /**
     * False after construction and after each pause; until it turns true, codec-config output is
     * discarded instead of written.
     */
    private boolean                 mIsReceivedKeyFrame      = false;
    /**
     * Value handed to the audio recorder: the bt_a2dp_audio_latency secure setting (default 180)
     * while an A2DP device is present, else 0.
     */
    private int                     mBtA2dpAudioLatency      = 0;
    private boolean                 mIsCsCallState           = false;
    private boolean                 mIsPsCallState           = false;

    private boolean                 mIsRecTopOnly = false;

    /**
     * Once init registers it, adding or removing a Bluetooth A2DP device updates the latency sent
     * to the audio recorder.
     */
    private final AudioDeviceCallback mAudioDeviceCallback = new AudioDeviceCallback() {

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            Log.d(TAG, "onAudioDevicesAdded");
            if (isExistBlueToothA2DP(addedDevices)) {
                setBtA2dpAudioLatencyEnabled(true);
            }
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            Log.d(TAG, "onAudioDevicesRemoved");
            if (isExistBlueToothA2DP(removedDevices)) {
                setBtA2dpAudioLatencyEnabled(false);
            }
        }
    };
    private AudioManager mAudioManager;

    /**
     * Registered on the projection in createVirtualDisplay and unregistered in stopVirtualDisplay;
     * each override only calls through to the base class.
     */
    MediaProjection.Callback mMediaProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onCapturedContentResize(int width, int height) {
            super.onCapturedContentResize(width, height);
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            super.onCapturedContentVisibilityChanged(isVisible);
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    };

    /**
     * Only stores the context; the size, bitrate, frame rate, audio option and URI must come
     * through the setters before start().
     */
    public MP4Recorder(Context context) {
        mContext = context;
        mInternalErrorCode = 0;
    }

    /**
     * Registered in initAudio and unregistered in stop(); it forwards the microphone mute state to
     * the current audio recorder, and if AudioUtil's reflective lookup throws, the state is passed
     * as not muted.
     */
    private final BroadcastReceiver mMuteChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isMicMute = false;
            if (AudioManager.ACTION_MICROPHONE_MUTE_CHANGED.equals(intent.getAction())) {
                try {
                    isMicMute = AudioUtil.isMicrophoneMute();
                } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                         | IllegalAccessException e) {
                    Log.e(TAG, "onReceive() Exception occurred: ", e);
                }
                Log.i(TAG, "ACTION_MICROPHONE_MUTE_CHANGED, mic mute : " + isMicMute);
                if (mAudioRecorder != null) {
                    mAudioRecorder.setIsMicrophoneMute(isMicMute);
                }
            }
        }
    };

    /**
     * Runs on the codec's callback thread; each output buffer is either copied and queued for the
     * muxer by writeSampleData or released unwritten.
     */
    protected MediaCodec.Callback mVideoCodecCallback = new MediaCodec.Callback() {

        @Override
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
            Log.e(TAG, "[video] stop " + codecException);
            Log.e(TAG, codecException.getMessage());

            // Only a reclaimed codec is reported; other codec errors are logged and recording
            // carries on.
            if (codecException.getErrorCode() == MediaCodec.CodecException.ERROR_RECLAIMED) {
                mInternalErrorCode = 1101;
                new Handler(Looper.getMainLooper())
                        .post(new DispatchRunnable(5, MP4Recorder.this));
            }
        }

        @Override
        public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
            // do nothing
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {

            // Even while paused or stopping, every buffer must be released, or the codec runs out
            // of output buffers.
            if (mIsPausing || mIsFinishing) {
                try {
                    mediaCodec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
                return;
            }
            ByteBuffer encodedData;
            try {
                encodedData = mediaCodec.getOutputBuffer(index);
            } catch (Exception e) {
                Log.e(TAG, "", e);
                try {
                    mediaCodec.releaseOutputBuffer(index, false);
                } catch (Exception exc) {
                    Log.e(TAG, "", exc);
                }
                return;
            }

            // Until the first key frame, codec-config buffers get size 0, so the branch below
            // releases them unwritten; other buffers that arrive before the key frame are still
            // written.
            if (!mIsReceivedKeyFrame) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    mIsReceivedKeyFrame = true;
                } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                Log.i(TAG, "info.flags = " + bufferInfo.flags);
            }
            // A buffer that arrives before the muxer starts, for example while the audio track is
            // still pending, is dropped rather than held.
            if (bufferInfo.size != 0) {
                if (mIsMuxerStarted) {
                    writeSampleData(mVideoCodec, mVideoTrackIndex, index, encodedData, bufferInfo);
                } else {
                    try {
                        mediaCodec.releaseOutputBuffer(index, false);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                    return;
                }
            } else {
                try {
                    mediaCodec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    return;
                }
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.i(TAG, "BUFFER_FLAG_END_OF_STREAM");
            }
        }

        // The format change is where the video track becomes known: the format is added to the
        // muxer and the track is reported ready, which may start the muxer through
        // checkReadyToStart.
        @Override
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
            Log.i(TAG, "[video] onOutputFormatChanged");
            if (mMediaMuxer != null) {
                try {
                    mediaFormat.setInteger("param-meta-author", 3);
                    mVideoTrackIndex = mMediaMuxer.addTrack(mediaFormat);
                    setVideoTrackReady();
                } catch (Exception e) {
                    Log.i(TAG, "[video] onOutputFormatChanged Exception");
                    Log.e(TAG, "", e);
                }
            }
        }
    };

    // run on mRecordingThread
    private Runnable mMuxerTimeOutRunnable = new Runnable() {
        // Fires only if checkReadyToStart armed it and the two tracks were not both added within
        // MUXER_TIMEOUT_MS; the logged flags show which one is missing.
        @Override
        public void run() {
            Log.e(TAG, "muxer timeout :: AUDIO:" + mIsAudioTrackAdded + ", VIDEO:" + mIsVideoTrackAdded);
            mInternalErrorCode = 1007;
            new Handler(Looper.getMainLooper())
                    .post(new DispatchRunnable(5, MP4Recorder.this));
        }
    };

    /**
     * Gets the projection through SepWrapper and mirrors the screen at mWidth x mHeight, density
     * 160, with no flags. If no projection is returned, nothing is created and nothing is thrown;
     * a null display throws so that initVirtualDisplay can retry.
     */
    private void createVirtualDisplay(MediaProjectionManager mediaProjectionManager) throws RuntimeException, Error {
        mMediaProjection = SepWrapper.MediaProjectionManager.semGetMediaProjection(mediaProjectionManager);
        if (mMediaProjection != null) {
            int flags = 0;

            mMediaProjection.registerCallback(mMediaProjectionCallback, null);
            // Top-only mode renders into the SurfaceTexture surface that
            // prepareEncoderForTopOnlyRecording created; otherwise the display renders straight
            // into the codec input surface.
            mVirtualDisplay = mMediaProjection
                    .createVirtualDisplay("ScreenRecorder",
                            mWidth, mHeight, 160, flags, mIsRecTopOnly ? mInputSurface : mVideoCodecSurface, null, null);
            if (mVirtualDisplay == null) {
                throw new RuntimeException("Virtual Display Creation Failed");
            }
            Log.i(TAG, "initVirtualDisplay succeed");
        }
    }

    // run on mRecordingThread
    private Runnable mUpdateInputSurface = new Runnable() {
        // Latches the newest display frame into mTextureId; it must run on the recording thread,
        // where the EGL context was made current.
        @Override
        public void run() {
            if (mInputSurfaceTexture != null) {
                mInputSurfaceTexture.updateTexImage();
            }
        }
    };

    /**
     * Called from startRecording after mVideoCodecSurface exists and before initVirtualDisplay,
     * which needs mInputSurface. Builds an EGL context on the recording thread, makes the codec
     * surface current and wraps a new external texture in a SurfaceTexture whose frame callbacks
     * arrive on a separate VideoFrameHandler thread.
     */
    private void prepareEncoderForTopOnlyRecording() {
        EGLContext sharedContext = EGL14.eglGetCurrentContext();
        EglCore eglCore = new EglCore(sharedContext, 1);
        mEglCore = eglCore;

        mOutputWindowSurface = new WindowSurface(eglCore, mVideoCodecSurface, true);
        mOutputWindowSurface.makeCurrent();
        mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // Paired with the halved encoder height that initVideo sets for top-only mode.
        mFullScreen.modifyRectDrawableToOnlyTopHalf();
        mTextureId = mFullScreen.createTextureObject();

        Log.i(TAG, "Texture created id: " + mTextureId);
        HandlerThread handlerThread = new HandlerThread("VideoFrameHandler");
        handlerThread.start();
        mFrameHandlerThread = handlerThread;
        Handler handler = new Handler(handlerThread.getLooper());
        mInputSurfaceTexture = new SurfaceTexture(mTextureId);
        mInputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The latch is posted before handleFrameAvailable posts the draw, and the single
                // recording thread runs them in that order, so each draw uses the latched frame.
                mHandler.post(mUpdateInputSurface);
                // A frame with a zero timestamp is latched but not drawn.
                if (surfaceTexture.getTimestamp() == 0) {
                    Log.w(TAG, "Ignoring surface texture with zero timestamp");
                    return;
                }

                if (mTransform == null) {
                    mTransform = new float[16];
                }
                surfaceTexture.getTransformMatrix(mTransform);
                handleFrameAvailable(mTransform, surfaceTexture.getTimestamp());
            }
        }, handler);
        mInputSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
        mInputSurface = new Surface(mInputSurfaceTexture);
    }

    /**
     * Queues the GLES work on the recording thread: it draws the texture with the given transform,
     * stamps the codec frame with the SurfaceTexture time in nanoseconds and swaps the frame into
     * the encoder.
     */
    private void handleFrameAvailable(float[] transform, long timestampNanos) {
        mHandler.post(() -> {
            mFullScreen.drawFrame(mTextureId, transform);

            mOutputWindowSurface.setPresentationTime(timestampNanos);
            mOutputWindowSurface.swapBuffers();
        });
    }

    public boolean isMuxerStarted() {
        return mIsMuxerStarted;
    }

    /**
     * Runs on the recording thread under the recorder lock. Returns 0 on success, or the code of
     * the first stage that fails: 1001 for video, 1002 for audio, 1003 for the muxer. Later stages
     * are skipped after a failure, and the device callback is registered only on success.
     */
    private int init() {
        Log.i(TAG, "init");

        initEnvironment();
        try {
            initVideo();
        } catch (Exception | Error e) {
            Log.e(TAG, "", e);
            return 1001;
        }
        try {
            initAudio();
        } catch (Exception | Error e) {
            Log.e(TAG, "", e);
            return 1002;
        }
        try {
            initMuxer();
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "uri = " + mUri, e);
            return 1003;
        }
        // Needs mAudioManager, which initAudio set.
        registerAudioDeviceCallback();
        return 0;
    }

    /**
     * Called by each track-ready setter. The first call arms the muxer timeout; once both tracks
     * are ready, it cancels the timeout and starts the muxer unless recording has stopped or is
     * stopping. Example: with no audio, initAudio marks the audio track ready first and arms the
     * timer, and the video format change later completes the pair.
     */
    private void checkReadyToStart() {
        if (!mIsMuxerTimeOutCheckerStarted && mHandler != null) {
            mHandler.postDelayed(mMuxerTimeOutRunnable, MUXER_TIMEOUT_MS);
            mIsMuxerTimeOutCheckerStarted = true;
            Log.i(TAG, "start muxer timeout checker");
        }
        if (mIsAudioTrackAdded && mIsVideoTrackAdded) {
            if (mIsMuxerTimeOutCheckerStarted && mHandler != null) {
                mHandler.removeCallbacks(mMuxerTimeOutRunnable);
            }
            if (mIsRecording && !mIsFinishing) {
                startMuxer();
            } else {
                Log.e(TAG, "abort startMuxer : already stopped");
            }
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setVideoFrameRate(int rate) {
        mVideoFrameRate = rate;
    }

    public void setIFrameInterval(int rate) {
        mIFrameInterval = rate;
    }

    public void setRecordTopOnly(boolean isRecordTopOnly) {
        mIsRecTopOnly = isRecordTopOnly;
    }

    /**
     * Called from the codec callback thread once the video track is added.
     */
    private void setVideoTrackReady() {
        mIsVideoTrackAdded = true;
        Log.i(TAG, "video track ready to mux");
        checkReadyToStart();
    }

    /**
     * Public so that audio recorders, or initAudio when there is no audio, can report the audio
     * track; see checkReadyToStart.
     */
    public void setAudioTrackReady() {
        mIsAudioTrackAdded = true;
        Log.i(TAG, "audio track ready to mux");
        checkReadyToStart();
    }

    // run on mRecordingThread
    private void startRecording() throws RuntimeException, Error {
        // Order matters: the codec must be configured and its input surface created before the
        // top-only GL setup and the virtual display, since both render into that surface;
        // onTimerStarted is reported last.
        Log.i(TAG, "startRecording");
        // A manual start begins paused, so encoder output is dropped until resume() clears
        // mIsPausing.
        if (mIsManualStart) {
            mIsPausing = true;
        }
        try {
            mVideoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mVideoCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (MediaCodec.CodecException codecException) {
            Log.e(TAG, codecException.toString());

            // On insufficient resources, configuration is retried once with the platform software
            // AVC encoder chosen by name; other configure errors are only logged.
            if (codecException.getErrorCode() == MediaCodec.CodecException.ERROR_INSUFFICIENT_RESOURCE) {
                try {
                    Log.i(TAG, "Try to use software codec");
                    mVideoCodec.release();
                    mVideoCodec = MediaCodec.createByCodecName("c2.android.avc.encoder");
                    mVideoCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }

        mVideoCodec.setCallback(mVideoCodecCallback);
        // createInputSurface is valid only between configure and start, and the surface must exist
        // before the virtual display or the top-only window surface uses it.
        mVideoCodecSurface = mVideoCodec.createInputSurface();
        try {
            mVideoCodec.start();
        } catch (MediaCodec.CodecException codecException) {
            int codecErrorCode = codecException.getErrorCode();
            Log.e(TAG, "codec start() , error code : " + codecErrorCode, codecException);
            // A start failure from insufficient resources reports 1100; other start errors are
            // only logged.
            if (codecErrorCode == MediaCodec.CodecException.ERROR_INSUFFICIENT_RESOURCE) {
                mInternalErrorCode = 1100;
                new Handler(Looper.getMainLooper())
                        .post(new DispatchRunnable(5, MP4Recorder.this));
            }
        }

        if (mAudioRecorder != null && mAudioOption != 0) {
            mAudioRecorder.setAudioOption(mAudioOption);
            // With option 4, if AudioUtil.isScreenRec1MicEnabled() is true and nothing is plugged
            // in, the built-in back microphone is selected before audio starts.
            if (mAudioOption == 4
                    && AudioUtil.isScreenRec1MicEnabled()
                    && !mIsPlugging) {
                setTopMicAudioDeviceInfo();
            }
            mAudioRecorder.start();
        }

        if (mIsRecTopOnly) {
            prepareEncoderForTopOnlyRecording();
        }
        initVirtualDisplay();

        if (mStateListener != null) {
            mStateListener.onTimerStarted();
        }
    }

    /**
     * Searches the input devices for the first built-in microphone whose address is "back". If one
     * is found and an audio recorder exists, the device goes to the recorder; otherwise the
     * recorder's device is left unchanged.
     */
    private void setTopMicAudioDeviceInfo() {
        Log.i(TAG, "setTopMicAudioDeviceInfo");
        ArrayList<AudioDeviceInfo> devices = AudioUtil.findAudioDevices(mContext, AudioManager.GET_DEVICES_INPUTS);
        int audioDeviceIndex = -1;
        for (int size = 0; size < devices.size(); size++) {
            AudioDeviceInfo info = devices.get(size);
            int type = info.getType();
            if (type == AudioDeviceInfo.TYPE_BUILTIN_MIC && "back".equals(info.getAddress())) {
                audioDeviceIndex = size;
                Log.i(TAG, "setTopMicAudioDeviceInfo audioDeviceIndex is " + audioDeviceIndex);
                break;
            }
        }
        if (mAudioRecorder != null && (audioDeviceIndex != -1)) {
            mAudioRecorder.setAudioDeviceInfo(devices.get(audioDeviceIndex));
        }
    }

    /**
     * Synchronized so that only one caller starts the muxer; the started flag then lets the codec
     * callback and WriteSampleDataRunnable write samples.
     */
    private synchronized void startMuxer() {
        if (mMediaMuxer != null && !mIsMuxerStarted) {
            mMediaMuxer.start();
            Log.i(TAG, "startMuxer");
            mIsMuxerStarted = true;
            if (mStateListener != null) {
                mStateListener.onMuxerStarted();
            }
        } else {
            Log.e(TAG, "startMuxer:already started");
        }
    }

    /**
     * Runs on the codec callback thread. Records the raw timestamp for the end-of-stream sample
     * and shifts the sample back by all pause time. It then copies the data into the circular
     * buffer so the codec buffer can be released at once, and queues the muxer write on the
     * recording thread. Example: a raw 5,000,000 us with 2,000,000,000 ns paused gives 3,000,000
     * us.
     */
    private void writeSampleData(MediaCodec codec, int trackIdx, int encodedDataIdx, ByteBuffer encodedData,
                                 MediaCodec.BufferInfo info) {

        // Stored before the pause shift, because EndOfStreamData subtracts the pause total itself.
        mEndOfStreamData.setLastBufferInfoTime(info.presentationTimeUs);
        mEndOfStreamData.setLastSystemTime(System.nanoTime() / 1000L);
        info.presentationTimeUs -= mTotalPauseTime / 1000L;

        try {
            putDataToCircularBuffer(encodedData, info);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return;
        }
        try {
            codec.releaseOutputBuffer(encodedDataIdx, false);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        // The same BufferInfo is passed on, so the runnable writes with the shifted timestamp, and
        // Handler order keeps the writes in buffer order.
        mHandler.post(new WriteSampleDataRunnable(trackIdx, info));
    }

    /**
     * Once mInternalErrorCode is nonzero, nothing more is stored. A sample bigger than the whole
     * buffer sets 1005 and notifies the main thread instead of being stored.
     */
    private void putDataToCircularBuffer(ByteBuffer encodedData, MediaCodec.BufferInfo info) throws RuntimeException {
        synchronized (mCircularBufferFence) {
            if (mInternalErrorCode == 0) {
                if (info.size > mCircularBuffer.getBufferSize()) {
                    Log.e(TAG, "Enormous packet: " + info.size + " vs. buffer " + mCircularBuffer.getBufferSize());
                    mInternalErrorCode = 1005;
                    new Handler(Looper.getMainLooper())
                            .post(new DispatchRunnable(5, MP4Recorder.this));
                } else {
                    mCircularBuffer.put(encodedData, info);
                }
            }
        }
    }

    /**
     * Writes the oldest buffered sample to the muxer on the recording thread, one sample per
     * posted runnable. The tail is removed even when the muxer is not started or is gone, so
     * samples that can no longer be written do not stay in the buffer.
     */
    public class WriteSampleDataRunnable implements Runnable {
        private int trackIndex;
        private MediaCodec.BufferInfo info;

        public WriteSampleDataRunnable(int trackIndex, MediaCodec.BufferInfo info) {
            this.trackIndex = trackIndex;
            this.info = info;
        }

        @Override
        public void run() {
            try {
                synchronized (mCircularBufferFence) {
                    if (mCircularBuffer != null) {
                        if (mIsMuxerStarted && mMediaMuxer != null) {
                            mMediaMuxer.writeSampleData(trackIndex, mCircularBuffer.getTail(info), info);
                        }
                        mCircularBuffer.removeTail();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * Releases the top-only surfaces, drawing objects and EGL core, then quits the frame callback
     * thread; each reference is set to null, so repeated calls do nothing.
     */
    private void stopEncoderForTopOnlyRecording() {
        if(mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if(mInputSurfaceTexture != null) {
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }
        if(mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }
        if(mOutputWindowSurface != null) {
            mOutputWindowSurface.release();
            mOutputWindowSurface = null;
        }
        if(mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        if(mFrameHandlerThread != null) {
            mFrameHandlerThread.quitSafely();
            mFrameHandlerThread = null;
        }
    }

    /**
     * Stops the codec before releasing the virtual display and projection, then frees the top-only
     * GL objects.
     */
    private void stopVideoRecording() {
        stopVideoCodec();
        stopVirtualDisplay();

        if (mIsRecTopOnly) {
            stopEncoderForTopOnlyRecording();
        }
    }

    private void stopAudioRecording() {
        try {
            Log.i(TAG, "stopAudioRecording");
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * If stop() throws, release() is still attempted so the codec is not left held.
     */
    private void stopVideoCodec() {
        try {
            Log.i(TAG, "stopVideoCodec");
            if (mVideoCodec != null) {
                mVideoCodec.stop();
                mVideoCodec.release();
                mVideoCodec = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (mVideoCodec != null) {
                Log.i(TAG, "release VideoCodec for exception case");
                mVideoCodec.release();
                mVideoCodec = null;
            }
        }
    }

    /**
     * Releases the codec input surface, the virtual display and the projection in that order; an
     * exception is logged and skips the remaining steps.
     */
    private void stopVirtualDisplay() {
        try {
            Log.i(TAG, "stopVirtualDisplay");
            if (mVideoCodecSurface != null) {
                mVideoCodecSurface.release();
                mVideoCodecSurface = null;
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection.unregisterCallback(mMediaProjectionCallback);
                mMediaProjection = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    private void stopTimer() {
        if (mStateListener != null) {
            mStateListener.onTimerStopped();
        }
    }

    /**
     * If the recorder is stopping while paused, the open pause span is added first. It then writes
     * a zero-length end-of-stream sample on the video track, timed after the last written frame,
     * and releases the muxer. The muxer reference is dropped whatever happens.
     */
    private void stopMuxing() {
        try {
            Log.i(TAG, "stopMuxing");
            if (mMediaMuxer != null) {
                if (mPauseTime > 0) {
                    mTotalPauseTime += (System.nanoTime() - mPauseTime);
                }
                mMediaMuxer.writeSampleData(mVideoTrackIndex,
                        mEndOfStreamData.getByteBuffer(),
                        mEndOfStreamData.getBufferInfo(mTotalPauseTime));
                mMediaMuxer.release();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        mIsMuxerStarted = false;
        mMediaMuxer = null;
    }

    /**
     * Opens the URI for writing, builds an MPEG-4 muxer on its file descriptor and closes the
     * descriptor afterwards. Returns null if the resolver gives no descriptor. If construction
     * throws, the descriptor is closed and the error is rethrown, with any close failure attached
     * as suppressed.
     */
    public MediaMuxer createMediaMuxer() throws IOException, IllegalArgumentException {
        ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(mUri, "w");
        MediaMuxer muxer = null;
        try {
            if (pfd != null) {
                muxer = new MediaMuxer(pfd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (Throwable e) {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }

            throw e;
        }
        if (pfd != null) {
            pfd.close();
        }
        return muxer;
    }

    /**
     * Resets the per-recording muxer state, so each start() waits for both tracks again.
     */
    private void initEnvironment() {
        mVideoTrackIndex = -1;
        mIsMuxerStarted = false;
        mIsVideoTrackAdded = false;
        mIsAudioTrackAdded = false;
        mIsMuxerTimeOutCheckerStarted = false;
    }

    /**
     * Builds the AVC surface-input format from the setter values, then sizes the circular buffer
     * from that format and the constant 7000. In top-only mode the height is mHeight / 2 passed
     * through convertToEven; for example, 2400 gives 1200 before that call.
     */
    private void initVideo() {
        Log.i(TAG, "initVideoCodec : " + MediaFormat.MIMETYPE_VIDEO_AVC);
        mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                mWidth,
                mIsRecTopOnly ? ScreenRecorderUtils.convertToEven(mHeight / 2) : mHeight);
        mFormat.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitrate);
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mVideoFrameRate);
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
        mFormat.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, STATIC_SCENE_REPEAT_INTERVAL_TIME_US);
        // Main profile at level 4 is requested only when AudioUtil reports support and total
        // memory is at least 3 GiB.
        if (AudioUtil.isSupportAVCMainProfileLevel4() && isTotalMemorySizeOver3GB()) {
            Log.i(TAG, "initVideoCodec : apply AVCMainProfileLevel4");
            mFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
            mFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel4);
        }
        // Adds a vendor-specific encoder key only when DeviceUtils detects that chip.
        if (DeviceUtils.isQualcommChip()) {
            mFormat.setInteger("vendor.qti-ext-enc-content-adaptive-mode.value", 3);
        }
        mCircularBuffer = new ScreenRecorderCircularBuffer(mFormat, 7000);
    }

    // run on mRecordingThread
    private void initVirtualDisplay() throws RuntimeException, Error {
        // Uses the display context when a sub display is on, so the projection manager comes from
        // that display. createVirtualDisplay is tried twice, and a second failure propagates to
        // the handler in start(), which reports 1004.
        Log.i(TAG, "initVirtualDisplay");
        Context context = mContext;
        MediaProjectionManager mediaProjectionManager = null;
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            context = ContextUtil.getDisplayContext(mContext);
        }
        mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        if (mediaProjectionManager == null) {
            throw new NullPointerException("mediaProjectionManager null");
        }
        try {
            createVirtualDisplay(mediaProjectionManager);
        } catch (RuntimeException | Error e) {
            Log.w(TAG, "initVirtualDisplay()", e);
            createVirtualDisplay(mediaProjectionManager);
        }
    }

    // run on mRecordingThread
    private void initAudio() throws Exception, Error {
        // Options 2, 3 and 4 create SystemAudioRecorder, MicAudioRecorder and
        // EnhancedMicAudioRecorder; any other option leaves mAudioRecorder null.
        Log.i(TAG, "initAudio : " + mAudioOption);
        switch (mAudioOption) {
            case 2:
                mAudioRecorder = new SystemAudioRecorder(this);
                break;
            case 3:
                mAudioRecorder = new MicAudioRecorder(this);
                break;
            case 4:
                mAudioRecorder = new EnhancedMicAudioRecorder(this);
                break;
            default:
                break;
        }

        // The receiver is registered for every audio option, which matches the unconditional
        // unregister in stop().
        mContext.registerReceiver(mMuteChangeReceiver,
                new IntentFilter(AudioManager.ACTION_MICROPHONE_MUTE_CHANGED),
                Context.RECEIVER_EXPORTED);

        // Without audio there is no audio format to wait for, so the audio track is marked ready
        // now; this also arms the muxer timeout.
        if (mAudioRecorder == null || mAudioOption == 0) {
            setAudioTrackReady();
        } else {
            mAudioRecorder.setManualStart(mIsManualStart);
            mAudioRecorder.initAudio();
        }
        try {
            final int currentVolume = AudioUtil.getCurrentMusicVolume(mContext);
            setAudioScaleWithVolumeTable(currentVolume);
            Log.d(TAG, "mInAppVolumeScale = " + mInAppVolumeScale + " CURRENT VOLUME = " + currentVolume);
        } catch (ArrayIndexOutOfBoundsException iob) {
            Log.e(TAG, "ArrayIndexOutOfBoundsException, audio volume table set 7");
            setAudioScaleWithVolumeTable(7);
        }

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // If A2DP is already the current device at start, latency is enabled at once; later
        // changes come through mAudioDeviceCallback.
        if (mAudioManager != null
                && SepWrapper.AudioManager.semGetCurrentDeviceType(mAudioManager) == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
            setBtA2dpAudioLatencyEnabled(true);
        }
    }

    // run on mRecordingThread
    private void initMuxer() throws IOException, IllegalArgumentException {
        // Runs after initAudio, so the chosen audio recorder receives the same muxer for its
        // track.
        MediaMuxer muxer = null;
        muxer = createMediaMuxer();
        mMediaMuxer = muxer;
        if (mAudioRecorder != null && mAudioOption != 0) {
            mAudioRecorder.setMediaMuxer(muxer);
        }
        Log.i(TAG, "initMuxer completed");
    }

    @Override
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public void setRecordingStateChangedListener(OnRecorderStateChangedListener l) {
        mStateListener = l;
    }

    /**
     * Integer division truncates the GiB count: 3.5 GiB gives 3 (true) and 2.9 GiB gives 2
     * (false). If the query fails, memSize stays 0 and the result is false.
     */
    private boolean isTotalMemorySizeOver3GB() {
        long memSize = 0;
        try {
            final ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);

            Log.i(TAG, "PhysicalMemorySize : " + memoryInfo.totalMem);

            memSize = memoryInfo.totalMem / (1024 * 1024 * 1024);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return memSize >= 3;
    }

    /**
     * Returns right after posting, and setup runs on a new recording thread. The posted block
     * takes the recorder lock, so a stop() that arrives meanwhile waits for it, and the block
     * aborts if stop() is running or has finished. A failure in init() or startRecording() sets
     * the error code and notifies the main thread, and onPrepared is still reported after a
     * startRecording failure.
     */
    @Override
    public synchronized void start() {
        Log.d(TAG, "start");
        mIsRecording = true;
        mIsFinishing = false;
        mRecordingThread = new HandlerThread("ScreenRecorder RecordingThread");
        mRecordingThread.start();

        mHandler = new Handler(mRecordingThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MP4Recorder.this) {
                    if (!mIsRecording || mIsFinishing) {
                        Log.e(TAG, "abort recording immediately");
                        return;
                    }
                    Log.d(TAG, "post");
                    mInternalErrorCode = init();
                    Handler handler = new Handler(Looper.getMainLooper());
                    if (mInternalErrorCode != 0) {
                        handler.post(new DispatchRunnable(5, MP4Recorder.this));
                    } else {
                        try {
                            // The raised priority applies to the recording thread, which also runs
                            // the muxer writes and the top-only drawing.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                            startRecording();
                        } catch (Exception | Error e) {
                            Log.e(TAG, "start()", e);
                            mInternalErrorCode = 1004;
                            handler.post(new DispatchRunnable(5, MP4Recorder.this));
                        }
                        if (mStateListener != null) {
                            mStateListener.onPrepared();
                        }
                    }
                    Log.d(TAG, "post end");
                }
            }
        });
        Log.d(TAG, "start end");
    }

    /**
     * Holds the recorder lock for the whole teardown. Unregistering the mute receiver throws
     * IllegalArgumentException if initAudio never registered it, and that exception is logged.
     * onFinished receives whatever code an earlier failure left, or 0.
     */
    @Override
    public synchronized void stop() {
        Log.i(TAG, "stop:" + mInternalErrorCode);
        mIsFinishing = true;
        try {
            if (mContext != null) {
                mContext.unregisterReceiver(mMuteChangeReceiver);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
        }
        stopTimer();
        stopVideoRecording();
        stopAudioRecording();
        stopMuxing();
        unregisterAudioDeviceCallback();

        mIsRecording = false;
        mIsFinishing = false;

        if (mStateListener != null) {
            mStateListener.onFinished(mInternalErrorCode);
        }

        // If HandlerThread is initialized and is in alive state, quit
        if (mRecordingThread != null && mRecordingThread.isAlive()) {
            mRecordingThread.quitSafely();
        }
        Log.i(TAG, "stop end");
    }

    /**
     * Stamps the start of the pause, drops video output from now on and resets the key-frame flag;
     * the empty Bundle sets no codec parameters.
     */
    @Override
    public synchronized void pause() {
        Log.d(TAG, "pause");
        mPauseTime = System.nanoTime();
        Bundle params = new Bundle();
        if (mVideoCodec != null) {
            mVideoCodec.setParameters(params);
        }
        mIsPausing = true;
        if (mAudioRecorder != null && mAudioOption != 0) {
            mAudioRecorder.pause();
        }
        mIsReceivedKeyFrame = false;
    }

    /**
     * Adds the pause span to the total and asks the codec for a sync frame, so output after the
     * gap can start on a key frame; the audio recorder receives the new total.
     */
    @Override
    public synchronized void resume() {
        Log.d(TAG, "resume");
        mTotalPauseTime += (System.nanoTime() - mPauseTime);
        mPauseTime = 0;
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        if (mVideoCodec != null) {
            mVideoCodec.setParameters(params);
        }
        mIsPausing = false;
        if (mAudioRecorder != null && mAudioOption != 0) {
            mAudioRecorder.resume(mTotalPauseTime);
        }
    }

    public float getAudioScale() {
        return mInAppVolumeScale;
    }

    public void setAudioOption(int audioOption) {
        Log.d(TAG, "setAudioOption:" + audioOption);
        mAudioOption = audioOption;
    }

    /**
     * index must fall within AUDIO_VOLUME_TABLE; initAudio catches the out-of-bounds case.
     */
    public void setAudioScaleWithVolumeTable(int index) {
        mInAppVolumeScale = ScreenRecorderDefine.AUDIO_VOLUME_TABLE[index];
    }

    public void setPlugState(boolean isPlugged) {
        Log.d(TAG, "setPlugState isPlugged:" + isPlugged);
        mIsPlugging = isPlugged;
    }

    public void setCsCallStateEnabled(boolean callEnabled) {
        Log.i(TAG, "setCsCallStateEnabled callEnabled:" + callEnabled);
        mIsCsCallState = callEnabled;
    }

    public void setPsCallStateEnabled(boolean callEnabled) {
        Log.i(TAG, "setPsCallStateEnabled callEnabled:" + callEnabled);
        mIsPsCallState = callEnabled;
    }

    public void setManualStart(boolean manualStart) {
        mIsManualStart = manualStart;
    }

    public boolean isPlugging() {
        return mIsPlugging;
    }

    public boolean isCsCallState() {
        return mIsCsCallState;
    }

    public boolean isPsCallState() {
        return mIsPsCallState;
    }

    /**
     * When nothing is plugged in, the built-in back microphone is selected again before the
     * recorder is told the plug state.
     */
    public void setPreferredDevice(boolean isPlugged) {
        Log.d(TAG, "setPreferredDevice: isPlugged is " + isPlugged);
        if (!isPlugged) {
            setTopMicAudioDeviceInfo();
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.setPreferredDevice(isPlugged);
        }
    }

    /**
     * Produces the final zero-length end-of-stream sample. Its time is the last raw frame time
     * plus the wall time since that frame was written, minus all pause time. Example: last frame
     * 10,000,000 us, written at system time 50,000,000 us, now 50,500,000 us, 2,000,000,000 ns
     * paused gives 500,000 + 10,000,000 - 2,000,000 = 8,500,000 us.
     */
    public static class EndOfStreamData {

        private long mLastBufferInfoTime = 0L;
        private long mLastSystemTime = 0L;
        private ByteBuffer mByteBuffer = ByteBuffer.allocate(0);
        private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

        public EndOfStreamData() {
            // The flag and the zero size are set once; getBufferInfo only updates the timestamp on
            // the same object.
            mBufferInfo.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            mBufferInfo.size = 0;
        }

        public MediaCodec.BufferInfo getBufferInfo(long totalPauseTime) {
            mBufferInfo.presentationTimeUs =
                    System.nanoTime() / 1000L - mLastSystemTime  + mLastBufferInfoTime
                            - totalPauseTime / 1000L;
            return mBufferInfo;
        }

        public ByteBuffer getByteBuffer() {
            return mByteBuffer;
        }

        public void setLastBufferInfoTime(long lastBufferInfoTime) {
            this.mLastBufferInfoTime = lastBufferInfoTime;
        }

        public void setLastSystemTime(long lastSystemTime) {
            this.mLastSystemTime = lastSystemTime;
        }
    }

    private void registerAudioDeviceCallback() {
        if (mAudioManager != null) {
            Log.d(TAG, "registerAudioDeviceCallback");
            mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
        }
    }

    private void unregisterAudioDeviceCallback() {
        if (mAudioManager != null) {
            Log.d(TAG, "unregisterAudioDeviceCallback");
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
    }

    /**
     * True if any device in the array is Bluetooth A2DP; false for an empty array.
     */
    private boolean isExistBlueToothA2DP(AudioDeviceInfo[] audioDeviceInfos) {
        Log.d(TAG, "isExistBlueToothA2DP");
        for (AudioDeviceInfo device : audioDeviceInfos) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                Log.d(TAG, "isExistBlueToothA2DP : true");
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the latency setting (default 180 when absent) if an A2DP device is present, otherwise
     * uses 0, and forwards the value to the recorder if one exists.
     */
    private void setBtA2dpAudioLatencyEnabled(boolean hasBtA2dpDev) {
        mBtA2dpAudioLatency = hasBtA2dpDev ? Settings.Secure.getInt(mContext.getContentResolver(),
                "bt_a2dp_audio_latency", 180) : 0;
        Log.d(TAG, "setBtA2dpAudioLatency mBtA2dpAudioLatency is :" + mBtA2dpAudioLatency);

        if (mAudioRecorder != null) {
            mAudioRecorder.setBtA2dpAudioLatency(mBtA2dpAudioLatency);
        }
    }
}
