// Stand-in for the vendor framework's VibrationAttributes.Builder.semAddTag, which android-all
// lacks: the host knows no vibration tags, so the builder is handed back as it is.
package android.os;

public final class SemVibrationAttributes {
    private SemVibrationAttributes() {
    }

    public static VibrationAttributes.Builder semAddTag(VibrationAttributes.Builder builder, String tag) {
        return builder;
    }
}
