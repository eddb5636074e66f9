// Stands in for the device framework's SemHiddenSoundManager (com.samsung.android.media). The
// device has no playback recorder here: its version is 0 and settings for it are dropped.
package com.samsung.android.media;

public class SemHiddenSoundManager {

    public static int getPlaybackRecorderVersion() {
        return 0;
    }

    public static void setPlaybackRecorderVolume(int volume) {
    }

    public static void setPlaybackRecorderPackage(int packageType) {
    }
}
