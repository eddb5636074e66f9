// Stand-in for the vendor framework's Build.VERSION.SEM_INT and SEM_PLATFORM_INT, which
// android-all's Build.VERSION lacks (callers name this holder). The platform version is the newest
// one the app's code names (160000); there is no vendor SDK, so its level is 0.
package android.os;

public final class SemBuild {
    private SemBuild() {
    }

    public static final class VERSION {
        public static final int SEM_PLATFORM_INT = 160000;
        public static final int SEM_INT = 0;

        private VERSION() {
        }
    }
}
