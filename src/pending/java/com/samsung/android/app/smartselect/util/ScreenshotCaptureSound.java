/*
 * Plays short system UI sound files through one SoundPool, chosen by index: SHUTTER_CLICK 0,
 * CAMERA_START 1, CAMERA_STOP 2. load caches the pool's sound ID for an index. play either starts
 * that load or plays the cached sound, and playCaptureSound calls play only during camera preview
 * mode.
 */
package com.samsung.android.app.smartselect.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SemAudio;
import android.media.SemSoundPool;
import android.media.SoundPool;
import android.util.Log;

public class ScreenshotCaptureSound {

    public static final int CAMERA_START = 1;
    public static final int CAMERA_STOP = 2;
    private static final int NUM_MEDIA_SOUND_STREAMS = 1;
    public static final int SHUTTER_CLICK = 0;
    /**
     * Sentinel for an index whose file has not been loaded yet.
     */
    private static final int SOUND_NOT_LOADED = -1;
    private static final String TAG = "ScreenshotCaptureSound";
    private static final String[] SOUND_FILES = {"/system/media/audio/ui/camera_click.ogg", "/system/media/audio/ui/Cam_Start.ogg", "/system/media/audio/ui/Cam_Stop.ogg"};

    Context mContext;
    private SoundPool mSoundPool;
    private int[] mSoundIds;
    private int mSoundIdToPlay;

    public ScreenshotCaptureSound(Context context) {
        mContext = context;

        // One stream at a time on STREAM_SYSTEM; each play call sets the stream type again before
        // playing.
        mSoundPool = new SoundPool(NUM_MEDIA_SOUND_STREAMS, AudioManager.STREAM_SYSTEM, 0);
        mSoundPool.setOnLoadCompleteListener(null);

        mSoundIds = new int[SOUND_FILES.length];
        for (int i = 0; i < mSoundIds.length; i++) {
            mSoundIds[i] = SOUND_NOT_LOADED;
        }
        this.mSoundIdToPlay = SOUND_NOT_LOADED;
    }

    public synchronized void load(int soundName) {
        // Indices outside 0..2 throw, and an index already loaded is not loaded again.
        if (soundName < 0 || soundName >= SOUND_FILES.length) {
            throw new RuntimeException("Unknown sound requested: " + soundName);
        }
        if (mSoundIds[soundName] == SOUND_NOT_LOADED) {
            // The stream-count constant also serves as the load priority, 1.
            mSoundIds[soundName] = mSoundPool.load(SOUND_FILES[soundName], NUM_MEDIA_SOUND_STREAMS);
        }
    }

    public synchronized void play(int soundName, boolean isStreamForced) {
        if (mSoundPool != null) {
            if(isStreamForced)
                SemSoundPool.semSetStreamType(mSoundPool, SemAudio.semGetStreamType(AudioManager.STREAM_NOTIFICATION));
            else
                SemSoundPool.semSetStreamType(mSoundPool, AudioManager.STREAM_SYSTEM);

            if (soundName < 0 || soundName >= SOUND_FILES.length) {
                throw new RuntimeException("Unknown sound requested: " + soundName);
            } else if (mSoundIds[soundName] == SOUND_NOT_LOADED) {
                this.mSoundIdToPlay = mSoundPool.load(SOUND_FILES[soundName], NUM_MEDIA_SOUND_STREAMS);
                mSoundIds[soundName] = this.mSoundIdToPlay;
            } else {
                float volume = 1f;
                try {
                    // The reply is parsed as the volume for both channels, so "0.5" plays at half
                    // volume. A non-numeric reply falls back to 1.
                    String extraParm = ((AudioManager) mContext.getSystemService("audio")).getParameters(
                            "situation=3;device=0");
                    volume = Float.parseFloat(extraParm);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    volume = 1f;
                }
                // Priority 0, no looping, normal playback rate.
                mSoundPool.play(mSoundIds[soundName], volume, volume, 0, 0, 1.0f);
                Log.d(TAG, "play success");
            }
        }
    }

    public void playCaptureSound(int soundNumber) {
        boolean isCameraPreviewCaptureMode = SmartClipUtils.isCameraPreviewMode();
        boolean isEnabledForceCaptureSoundOnCamera = SmartClipUtils.isForceCaptureSoundFeatureEnabledOnCameraMode(mContext);
        Log.d(TAG, "playCaptureSound : Playing capture sound num : " + soundNumber);
        Log.d(TAG, "cameraPreviewMode :" + isCameraPreviewCaptureMode + " alwaysPlayCaptureSoundOnCameraMode "
                + isEnabledForceCaptureSoundOnCamera);

        // Outside camera preview mode nothing plays. Inside it, the force setting chooses the
        // notification-based stream over the system stream.
        if (isCameraPreviewCaptureMode && isEnabledForceCaptureSoundOnCamera) {
            play(soundNumber, true);
        } else if (isCameraPreviewCaptureMode) {
            play(soundNumber, false);
        }
    }

    public void release() {
        // After release, play does nothing. load has no such check, so it must not be called after
        // release.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
