// Stand-in for the vendor framework's static VibrationEffect.semCreateWaveform and its
// VibrationEffect.SemMagnitudeType, which android-all's VibrationEffect lacks (a stand-in cannot add
// static members to a platform class, so callers name this holder). Without the vendor's table of
// haptic waveforms every index plays one short tick at the default strength.
package android.os;

public final class SemVibrationEffect {
    private static final long TICK_MILLIS = 20;

    public enum SemMagnitudeType {
        TYPE_TOUCH,
        TYPE_MAX
    }

    private SemVibrationEffect() {
    }

    public static VibrationEffect semCreateWaveform(int index, int repeat, SemMagnitudeType type) {
        return VibrationEffect.createOneShot(TICK_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
