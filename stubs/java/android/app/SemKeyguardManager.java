// Stand-in for the vendor framework's KeyguardManager.semDismissKeyguard,
// semIsKeyguardShowingAndNotOccluded and semSetPendingIntentAfterUnlock, which android-all's
// KeyguardManager lacks (callers name this holder). The keyguard counts as showing while it is
// locked; a plain keyguard can neither be dismissed from outside an activity nor hold an intent
// to send after unlock, so those do nothing.
package android.app;

import android.content.Intent;

public final class SemKeyguardManager {
    private SemKeyguardManager() {
    }

    public static void semDismissKeyguard(KeyguardManager keyguardManager) {
    }

    public static boolean semIsKeyguardShowingAndNotOccluded(KeyguardManager keyguardManager) {
        return keyguardManager.isKeyguardLocked();
    }

    public static void semSetPendingIntentAfterUnlock(KeyguardManager keyguardManager, PendingIntent pendingIntent,
            Intent intent) {
    }
}
