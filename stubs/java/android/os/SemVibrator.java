// Stand-in for the vendor framework's Vibrator.semGetSupportedVibrationType, which android-all's
// Vibrator lacks (callers name this holder). A vibrator that can vibrate counts as the basic type 1,
// none as 0.
package android.os;

public final class SemVibrator {
    private SemVibrator() {
    }

    public static int semGetSupportedVibrationType(Vibrator vibrator) {
        return vibrator.hasVibrator() ? 1 : 0;
    }
}
