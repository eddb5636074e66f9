// Stand-in for the vendor framework's static HapticFeedbackConstants.semGetVibrationIndex, which
// android-all's HapticFeedbackConstants lacks (callers name this holder). The vendor's table turns a
// haptic level into a waveform index; with one waveform (see SemVibrationEffect) the level stands as
// its own index.
package android.view;

public final class SemHapticFeedbackConstants {
    private SemHapticFeedbackConstants() {
    }

    public static int semGetVibrationIndex(int level) {
        return level;
    }
}
