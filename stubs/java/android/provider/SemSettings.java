// Stand-in for the vendor framework's Settings.System.semGetIntForUser, which android-all's
// Settings.System lacks (callers name this holder): the platform's own per-user setting.
package android.provider;

import android.content.ContentResolver;

public final class SemSettings {
    private SemSettings() {
    }

    public static final class System {
        private System() {
        }

        public static int semGetIntForUser(ContentResolver cr, String name, int def, int userHandle) {
            return Settings.System.getIntForUser(cr, name, def, userHandle);
        }
    }
}
