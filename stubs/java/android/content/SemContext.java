// Stand-in for the vendor framework's Context.semBindServiceAsUser and semStartServiceAsUser,
// which android-all's Context lacks (callers name this holder): the platform's own per-user calls.
package android.content;

import android.os.UserHandle;

public final class SemContext {
    private SemContext() {
    }

    public static boolean semBindServiceAsUser(Context context, Intent service, ServiceConnection conn, int flags,
            UserHandle user) {
        return context.bindServiceAsUser(service, conn, flags, user);
    }

    public static ComponentName semStartServiceAsUser(Context context, Intent service, UserHandle user) {
        return context.startServiceAsUser(service, user);
    }
}
