// Stand-in for the vendor framework's SoundPool.semSetSituationType and semSetStreamType, which
// android-all's SoundPool lacks (callers name this holder). A plain sound pool plays with the audio
// attributes it was built with, so nothing is changed.
package android.media;

public final class SemSoundPool {
    private SemSoundPool() {
    }

    public static void semSetSituationType(SoundPool soundPool, int type, String name) {
    }

    public static void semSetStreamType(SoundPool soundPool, int streamType) {
    }
}
