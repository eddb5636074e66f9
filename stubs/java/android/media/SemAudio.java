// Stand-in for the vendor framework's audio members (AudioManager.semGetCurrentDeviceType,
// semGetDeviceOut, semGetStreamType, semIsRecordActive, AudioDeviceInfo.semGetInternalType,
// MediaRecorder.semGetInputSource, AudioRecord.Builder.semAllowConcurrentCapture), which
// android-all's classes lack (callers name this holder). Each answers from the platform's own
// audio state; stream types have no vendor mapping, so they stay as given, and of the input sources
// only the vendor's playback recording (12, what the device plays) maps to the platform's own.
package android.media;

public final class SemAudio {
    private SemAudio() {
    }

    /** The type of the first output device, or TYPE_UNKNOWN when there is none. */
    public static int semGetCurrentDeviceType(AudioManager audioManager) {
        AudioDeviceInfo[] outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        return outputs.length > 0 ? outputs[0].getType() : AudioDeviceInfo.TYPE_UNKNOWN;
    }

    public static int semGetDeviceOut(int deviceType) {
        return AudioDeviceInfo.convertDeviceTypeToInternalDevice(deviceType);
    }

    public static int semGetStreamType(int streamType) {
        return streamType;
    }

    /** Whether some client records from the given audio source. */
    public static boolean semIsRecordActive(AudioManager audioManager, int audioSource) {
        for (AudioRecordingConfiguration configuration : audioManager.getActiveRecordingConfigurations()) {
            if (configuration.getClientAudioSource() == audioSource) {
                return true;
            }
        }
        return false;
    }

    public static int semGetInternalType(AudioDeviceInfo audioDeviceInfo) {
        return audioDeviceInfo.getInternalType();
    }

    public static int semGetInputSource(int audioSource) {
        return audioSource == 12 ? MediaRecorder.AudioSource.REMOTE_SUBMIX : audioSource;
    }

    public static AudioRecord.Builder semAllowConcurrentCapture(AudioRecord.Builder builder, boolean enabled) {
        return builder;
    }
}
