// Stand-in for the vendor framework's MediaProjectionManager.semGetMediaProjection, which
// android-all's MediaProjectionManager lacks (callers name this holder). A plain device grants a
// screen projection only through the user's consent screen, so none is handed out here.
package android.media.projection;

public final class SemMediaProjectionManager {
    private SemMediaProjectionManager() {
    }

    public static MediaProjection semGetMediaProjection(MediaProjectionManager mediaProjectionManager) {
        return null;
    }
}
