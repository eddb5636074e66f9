// Stand-in for the vendor framework's TelephonyManager.semIsVideoCall, which android-all's
// TelephonyManager lacks (callers name this holder). A plain device tells no video call apart, so
// none is in progress.
package android.telephony;

public final class SemTelephonyManager {
    private SemTelephonyManager() {
    }

    public static boolean semIsVideoCall(TelephonyManager telephonyManager) {
        return false;
    }
}
