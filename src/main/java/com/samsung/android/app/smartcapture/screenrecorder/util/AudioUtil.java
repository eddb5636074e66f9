/*
 * Static helpers that query Android audio and codec state for the screen recorder. Current-output
 * detection chains getCurrentAudioDeviceInfoType, getCurrentInternalType and
 * convertToScreenRecorderAudioUtilFormat. The last folds the device into AUDIO_OUT_INTERNAL or
 * AUDIO_OUT_EXTERNAL. When the AudioDeviceInfo type is not listed, it falls back to a table of
 * internal device values. Other helpers check microphone mute by reflection, the mic
 * configuration, AVC encoder capability, and whether a system-audio AudioRecord can start, and
 * they set the in-app recording volume. No state is kept between calls.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.media.SemHiddenSoundManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class AudioUtil {

    private static final String TAG = AudioUtil.class.getSimpleName();

    /**
     * The two output categories returned by the conversion methods. Headsets, Bluetooth, USB and
     * BLE outputs give INTERNAL; the built-in speaker and remote submix give EXTERNAL.
     */
    public static final int AUDIO_OUT_INTERNAL = 0;
    public static final int AUDIO_OUT_EXTERNAL = 1;
    public static final int DEVICE_OUT_EARPIECE = 1;
    public static final int DEVICE_OUT_BLUETOOTH_A2DP = 0x80;

    /**
     * Example: a wired headset is current, so its AudioDeviceInfo type matches a listed case and
     * the result is AUDIO_OUT_INTERNAL. The internal type is then only used if the public type is
     * unlisted.
     */
    public static int getCurrentAudioOutputType(Context context) {
        int audioDeviceInfoType = getCurrentAudioDeviceInfoType(context);
        int internalAudioDevice = getCurrentInternalType(audioDeviceInfoType);
        int audioOutType = convertToScreenRecorderAudioUtilFormat(audioDeviceInfoType, internalAudioDevice);
        return audioOutType;
    }

    /**
     * For callers that already hold both values. It skips the AudioManager queries.
     */
    public static int getCurrentAudioOutputType(int audioDeviceInfoType,
                                                 int internalAudioDevice) {
        return convertToScreenRecorderAudioUtilFormat(audioDeviceInfoType, internalAudioDevice);
    }

    /**
     * Returns true for every type except the built-in earpiece, so the built-in speaker also
     * counts as plugged.
     */
    public static boolean checkCurrentAudioDevicePlugged(int audioDeviceInfoType) {
        if (audioDeviceInfoType != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
            return true;
        }
        return false;
    }

    private static int convertToScreenRecorderAudioUtilFormat(int audioDeviceInfoType,
                                                              int internalAudioDevice) {
        int type;
        // The AudioDeviceInfo type is tried first. Only a type with no case here falls through to
        // the internal-type table.
        switch (audioDeviceInfoType) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP: {
                type = AUDIO_OUT_INTERNAL;
                break;
            }
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_WIRED_HEADSET: {
                type = AUDIO_OUT_INTERNAL;
                break;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: {
                type = AUDIO_OUT_EXTERNAL;
                break;
            }
            case AudioDeviceInfo.TYPE_USB_HEADSET: {
                type = AUDIO_OUT_INTERNAL;
                break;
            }
            case AudioDeviceInfo.TYPE_REMOTE_SUBMIX: {
                type = AUDIO_OUT_EXTERNAL;
                break;
            }
            case AudioDeviceInfo.TYPE_BLE_HEADSET: {
                type = AUDIO_OUT_INTERNAL;
                break;
            }
            // Example: an unlisted type such as TYPE_HDMI is logged as an error, and the result
            // then depends solely on internalAudioDevice.
            default:
                Log.e(TAG, "NOT preset type audioDeviceInfoType:" + audioDeviceInfoType
                        + " , internalAudioDevice:" + internalAudioDevice);
                type = getAudioDeviceFromPresetInternalType(internalAudioDevice);
                break;
        }
        return type;
    }

    /**
     * Returns every device that getDevices reports for the given flag, in the same order, logging
     * each one's type and address. An empty array gives an empty list.
     */
    public static ArrayList<AudioDeviceInfo> findAudioDevices(Context context, int deviceType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] arrayOfAudioDeviceInfo = audioManager.getDevices(deviceType);
        ArrayList activeOutDevices = new ArrayList();
        int itemsLength = arrayOfAudioDeviceInfo.length;
        for (int index = 0; index < itemsLength; index++) {
            Log.i(TAG, "AudioDeviceType : " + arrayOfAudioDeviceInfo[index].getType()
                    + " AudioDeviceAddress : " + arrayOfAudioDeviceInfo[index].getAddress());
            activeOutDevices.add(arrayOfAudioDeviceInfo[index]);
        }
        return activeOutDevices;
    }

    private static int getAudioDeviceFromPresetInternalType(int internalAudioDevice) {
        int audioOut;
        Log.e(TAG, "check again getAudioDeviceFromDefinedInternalType :" + internalAudioDevice);
        // Example: 0x80 gives INTERNAL. Any value not listed, including 0 or -1, gives EXTERNAL.
        switch (internalAudioDevice) {
            case 0x4:        /* wired headset */
            case 0x8:        /* wired headphone */
            case 0x80:       /* BT-A2dp */
            case 0x100:      /* BT-A2dp headphones */
            case 0x4000000: { /* USB headset */
                audioOut = AUDIO_OUT_INTERNAL;
                break;
            }
            default: {
                audioOut = AUDIO_OUT_EXTERNAL;
                break;
            }
        }
        return audioOut;
    }

    /**
     * Scans output devices for the first one whose internal type equals the argument, then
     * converts using that device's public type. With no match, or any exception during the scan,
     * the result comes from the internal-type table alone.
     */
    public static int getAudioOutputTypeFromInternalType(Context context, int internalAudioDevice) {
        int matchedAudioDeviceType = -1;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] arrayOfAudioDeviceInfo = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            int itemsLength = arrayOfAudioDeviceInfo.length;
            for (int index = 0; index < itemsLength; index++) {
                int audioDeviceInfoInternalType = SepWrapper.AudioDeviceInfo.semGetInternalType(arrayOfAudioDeviceInfo[index]);
                if (audioDeviceInfoInternalType == internalAudioDevice) {
                    matchedAudioDeviceType = arrayOfAudioDeviceInfo[index].getType();
                    Log.i(TAG, "matchedAudioDeviceType :" + matchedAudioDeviceType
                            + ", internalType:" + internalAudioDevice);
                    return convertToScreenRecorderAudioUtilFormat(matchedAudioDeviceType, internalAudioDevice);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return getAudioDeviceFromPresetInternalType(internalAudioDevice);
    }

    public static int getCurrentAudioDeviceInfoType(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int audioDeviceType = SepWrapper.AudioManager.semGetCurrentDeviceType(audioManager);
        return audioDeviceType;
    }

    public static int getCurrentInternalType(int audioDeviceType) {
        int internalAudioDeviceOut = SepWrapper.AudioManager.semGetDeviceOut(audioDeviceType);
        return internalAudioDeviceOut;
    }

    /**
     * The music stream's current volume index; the -1 initial value is always overwritten.
     */
    public static int getCurrentMusicVolume(Context context) {
        int curVolume = -1;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return curVolume;
    }


    /**
     * Calls the hidden static AudioSystem.isMicrophoneMuted by reflection. Reflection failures are
     * not caught here but propagate to the caller.
     */
    public static boolean isMicrophoneMute()
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        return (Boolean) ReflectionUtils.invokeStaticMethod(
                "android.media.AudioSystem",
                "isMicrophoneMuted"
        );
    }

    public static boolean isScreenRec1MicEnabled() {
        boolean isEnabled = false;
        // A null configuration means false; otherwise the setting is a substring match on the
        // configured mic position string.
        if (Rune.CONFIG_MIC_POSITION != null) {
            isEnabled = Rune.CONFIG_MIC_POSITION.contains("screen_rec_1_mic");
        }
        Log.i(TAG, "isScreenRec1MicEnabled : " + isEnabled);
        return isEnabled;
    }

    /**
     * True when some encoder supports AVC Main profile at level 4 or higher.
     */
    public static boolean isSupportAVCMainProfileLevel4() {
        return isSupportedEncoder("video/avc",
                MediaCodecInfo.CodecProfileLevel.AVCProfileMain,
                MediaCodecInfo.CodecProfileLevel.AVCLevel4);
    }

    /**
     * Walks every codec, skipping decoders. getCapabilitiesForType throws IllegalArgumentException
     * for an unsupported MIME type, and that is caught so the loop moves to the next codec.
     */
    public static boolean isSupportedEncoder(String mimeType, int profile, int level) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo info : mediaCodecList.getCodecInfos()) {

            if (!info.isEncoder()) {
                continue;
            }

            try {
                for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : info.getCapabilitiesForType(mimeType).profileLevels) {
                    // Uses >= because AVC level constants grow with the level. An encoder listing
                    // Main at AVCLevel41 therefore passes a request for AVCLevel4.
                    if (codecProfileLevel.profile == profile
                            && codecProfileLevel.level >= level) {
                        Log.i(TAG, "isSupportedEncoder : " + true);
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                Log.v(TAG, e.toString());
            }
        }
        Log.e(TAG, "isSupportedEncoder : " + false);
        return false;
    }

    /**
     * Returns false when the permission is denied, when the recorder fails to initialise, or when
     * any exception occurs.
     */
    public static boolean isSystemAudioSupported(Context context) {
        AudioRecord inAppRecorder = null;
        try {
            if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission("com.sec.android.permission.IN_APP_SOUND")) {
                Log.e(TAG, "missing IN_APP_SOUND permission");
                return false;
            }
            // 48000 Hz 16-bit PCM, with the minimum buffer size computed for these same
            // parameters. Construction alone is the test, since no recording is started.
            int minBufferSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            inAppRecorder = new AudioRecord(SepWrapper.MediaRecorder.semGetInputSource(12),
                    48000, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            if (inAppRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "isSystemAudioSupported : state not STATE_INITIALIZED");
                return false;
            }
            Log.i(TAG, "isSystemAudioSupported : " + true);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "e : " + e.toString());
        } finally {
            // Releases the probe recorder on every path once it has been created, including the
            // early false return.
            if (inAppRecorder != null) {
                inAppRecorder.release();
            }
        }
        return false;
    }

    /**
     * Only acts when the playback recorder version is above 0. Any exception is logged and
     * swallowed, so callers get no failure signal.
     */
    public static void setInAppRecordMaxVolume() {
        try {
            int version = SemHiddenSoundManager.getPlaybackRecorderVersion();
            if (version > 0) {
                SemHiddenSoundManager.setPlaybackRecorderVolume(-2);
                SemHiddenSoundManager.setPlaybackRecorderPackage(0);
            }
            Log.d(TAG, "isPlugged SemHiddenSoundManager.getPlaybackRecorderVersion() :"
                    + version);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
