// Stand-in for the vendor framework's ActivityManager.semGetCurrentUser and semSetProcessImportant,
// which android-all's ActivityManager lacks (callers name this holder). The current user is the
// platform's own; process importance is the system's to choose here, so nothing is set.
package android.app;

import android.os.IBinder;

public final class SemActivityManager {
    private SemActivityManager() {
    }

    public static int semGetCurrentUser() {
        return ActivityManager.getCurrentUser();
    }

    public static void semSetProcessImportant(ActivityManager activityManager, IBinder binder, int pid,
            boolean isImportant) {
    }
}
