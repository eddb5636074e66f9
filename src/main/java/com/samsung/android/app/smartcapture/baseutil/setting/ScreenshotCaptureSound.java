/*
 * Gives capture feedback as a sound from a one-stream SoundPool or, in vibrate ringer mode, as a
 * vibration. Sounds are chosen by index into SOUND_FILES, and mSoundIds caches the pool id for
 * each index, using SOUND_NOT_LOADED until loaded. The public entry points decide whether to play
 * from the camera preview state, system properties, a settings value, video call state and ringer
 * mode. They then call play, which sets the stream type and volume. load and play are synchronized
 * over the shared cache. After release, play does nothing.
 */
package com.samsung.android.app.smartcapture.baseutil.setting;

import android.os.SemVibrationEffect;

import android.os.SemVibrationAttributes;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.HapticFeedbackUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ScreenshotCaptureSound {

    private static final String TAG = "ScreenshotCaptureSound";

    /**
     * Indexed by SHUTTER_CLICK, CAMERA_START and CAMERA_STOP; mSoundIds runs parallel to this
     * array.
     */
    static final String[] SOUND_FILES = {
            "/system/media/audio/ui/Shutter.ogg",
            "/system/media/audio/ui/Cam_Start.ogg",
            "/system/media/audio/ui/Cam_Stop.ogg"
    };
    /**
     * With a single stream, the pool sounds at most one of these clips at a time.
     */
    private static final int NUM_MEDIA_SOUND_STREAMS = 1;
    private static final int SOUND_NOT_LOADED = -1;

    public static final int SHUTTER_CLICK = 0;
    public static final int CAMERA_START = 1;
    public static final int CAMERA_STOP = 2;

    private final int[] mSoundIds = new int[SOUND_FILES.length];

    private SoundPool mSoundPool;
    private int mSoundIdToPlay;
    /**
     * Weak so that this object does not keep the Context alive; every use goes through get().
     */
    WeakReference<Context> weakContext;

    public boolean playCaptureSound(int num) {
        return playCaptureSound(num, DeviceUtils.isCameraPreviewMode());
    }

    /**
     * Plays only while the camera preview is running, and passes the force-shutter feature result
     * to play as its cameraPreview flag. Returns the preview state, so a false result means
     * nothing was played and the caller may give other feedback.
     */
    public boolean playCaptureSound(int num, boolean isCameraPreviewRunning) {

        boolean alwaysPlayCaptureSoundOnCameraMode = FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(weakContext.get());
        Log.d(TAG, "playCaptureSound : Playing capture sound num : " + num);
        Log.d(TAG, "cameraPreviewMode :" + isCameraPreviewRunning + " alwaysPlayCaptureSoundOnCameraMode " + alwaysPlayCaptureSoundOnCameraMode);

        if (isCameraPreviewRunning && alwaysPlayCaptureSoundOnCameraMode) {
            play(num, true);
        } else if (isCameraPreviewRunning) {
            play(num, false);
        }
        return isCameraPreviewRunning;
    }

    public void playCaptureSound() {

        boolean isCameraRunning = SemSystemPropertiesWrapper.get("service.camera.running","0").equals("1");
        boolean isRecordRunning = SemSystemPropertiesWrapper.get("service.camera.rec.running","0").equals("1");
        boolean isSmartStayRunning = SemSystemPropertiesWrapper.get("service.camera.sfs.running","0").equals("1");
        boolean isVtCallRunning = isVideoCall(weakContext.get());
        Log.d(TAG,"isCameraRunning = " + isCameraRunning + ", isRecordRunning = " + isRecordRunning
                + ", isSmartStayRunning = " + isSmartStayRunning + ", isVtCallRunning = " + isVtCallRunning);

        // With forced shutter sound, a sound plays only while the camera runs without recording
        // and without smart stay, or during a video call. Otherwise nothing plays, whatever the
        // ringer mode.
        if (Rune.SUPPORT_FORCE_SHUTTER_SOUND) {
            if ((isCameraRunning && !isRecordRunning && !isSmartStayRunning) || isVtCallRunning) { // ignore smartstay capture
                Log.d(TAG, "[CSCFEATURE_FRAMEWORK_ENABLESCRCAPTURESOUNDONLYINCAMERA] Camera is running!!!!");
                play(ScreenshotCaptureSound.SHUTTER_CLICK, true);
            }
        } else {
            // Without the feature, a settings value of 1 forces the shutter sound while the camera
            // runs (recording allowed) or during a video call. Otherwise normal ringer mode plays
            // it normally, vibrate mode vibrates, and silent mode does nothing.
            AudioManager am = (AudioManager) weakContext.get().getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = am.getRingerMode();
            if (Settings.System.getInt(weakContext.get().getContentResolver(), "csc_pref_camera_forced_shuttersound_key", 0) == 1
                    && ((isCameraRunning && !isSmartStayRunning) || isVtCallRunning)) {// ignore smartstay capture for forced shutter sound
                Log.d(TAG, "[forcedShutterSound] Camera is running!!!!");
                play(ScreenshotCaptureSound.SHUTTER_CLICK, true);
            } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                play(ScreenshotCaptureSound.SHUTTER_CLICK, false);
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                // Tags the vibration attributes with ALLOWED_IN_BACKGROUND_PROCESS before building
                // them.
                VibrationAttributes vibrationAttributes = SemVibrationAttributes.semAddTag(new VibrationAttributes.Builder(), "ALLOWED_IN_BACKGROUND_PROCESS")
                        .build();

                HapticFeedbackUtils.playVibration(weakContext.get(),
                        SemVibrationEffect.SemMagnitudeType.TYPE_MAX, 4, vibrationAttributes);
            }
        }
    }

    /**
     * Builds the pool with notification usage and marks every sound as unloaded; nothing is loaded
     * until load or play is called.
     */
    public ScreenshotCaptureSound(Context context) {
        weakContext = new WeakReference<>(context);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(NUM_MEDIA_SOUND_STREAMS)
                .setAudioAttributes(audioAttributes)
                .build();
        mSoundPool.setOnLoadCompleteListener(null);
        Arrays.fill(mSoundIds, SOUND_NOT_LOADED);
        mSoundIdToPlay = SOUND_NOT_LOADED;
    }

    private boolean isVideoCall(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return SepWrapper.TelephonyManager.semIsVideoCall(tm);
    }

    /**
     * Preloads a sound so that a later play can sound at once. An out-of-range index throws
     * RuntimeException, and an index that is already loaded is left as it is.
     */
    public synchronized void load(int num) {
        if (num < 0 || num >= SOUND_FILES.length) {
            throw new RuntimeException("Unknown sound requested: " + num);
        }
        if (mSoundIds[num] == SOUND_NOT_LOADED) {
            mSoundIds[num] = mSoundPool.load(SOUND_FILES[num], 1);
        }
    }

    /**
     * Does nothing after release. The stream type is set before the index check runs.
     */
    public synchronized void play(int num, boolean cameraPreview) {
        if (mSoundPool == null) {
            return;
        }

        if (cameraPreview) {
            SepWrapper.SoundPool.semSetStreamType(mSoundPool, SepWrapper.AudioManager.semGetStreamType(5));
        } else {
            SepWrapper.SoundPool.semSetStreamType(mSoundPool, 1);
        }
        if (num < 0 || num >= SOUND_FILES.length) {
            throw new RuntimeException("Unknown sound requested: " + num);
        }
        // For an index that is not yet loaded, this call only starts loading and records the id,
        // so nothing is heard this time; the next play of the same index sounds.
        if (mSoundIds[num] == SOUND_NOT_LOADED) {
            mSoundIdToPlay = mSoundPool.load(SOUND_FILES[num], 1);
            mSoundIds[num] = mSoundIdToPlay;
        } else {
            // Volume starts at 1 and is replaced by the number parsed from the audio parameter
            // query for this stream and device 0; a reply that is not a number keeps 1 and is
            // logged.
            float volume = 1;
            int stream = AudioManager.STREAM_MUSIC;
            int situation = 0;
            String soundEffectSceneSituation = "stv_shutter";

            // Start and stop sounds use the notification stream and a camcording situation tag,
            // while the shutter uses the music stream with the shutter tag.
            if(num == ScreenshotCaptureSound.CAMERA_START || num == ScreenshotCaptureSound.CAMERA_STOP){
                stream = AudioManager.STREAM_NOTIFICATION;
                soundEffectSceneSituation = "stv_camcording_start";
            }

            AudioManager am = (AudioManager) weakContext.get().getSystemService(Context.AUDIO_SERVICE);
            try {
                volume = Float.parseFloat(SepWrapper.AudioManager.getParameters(am, "g_volume_situation_key;"+"type="+stream+";device="+situation));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }

            SepWrapper.SoundPool.semSetSituationType(mSoundPool, mSoundIds[num], soundEffectSceneSituation);
            // Same volume on both channels, priority 0, no loop, normal rate.
            mSoundPool.play(mSoundIds[num], volume, volume, 0, 0, 1.0f);
            Log.d(TAG, "play success");
        }
    }

    /**
     * If the camera preview path played the shutter, stops there. Otherwise it plays the
     * drag-and-drop sound effect, whose id is read by reflection; if that field is missing or not
     * accessible, the error is logged and nothing plays.
     */
    public void playSelectCompleteSound() {
        if(playCaptureSound(ScreenshotCaptureSound.SHUTTER_CLICK)){
            return;
        }

        AudioManager am = (AudioManager) weakContext.get().getSystemService(Context.AUDIO_SERVICE);
        try {
            int soundEffectDragAndDrop = (int) ReflectionUtils.getStaticObjectField(AudioManager.class, "SEM_SOUND_DRAG_AND_DROP");
            am.playSoundEffect(soundEffectDragAndDrop);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Clears the reference so that later play calls return early, and a second release does
     * nothing.
     */
    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
