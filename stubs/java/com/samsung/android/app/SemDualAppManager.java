// Stand-in for the vendor framework's dual-messenger manager: a second copy of an app runs as
// user 95, which this host never has.
package com.samsung.android.app;

public final class SemDualAppManager {
    private SemDualAppManager() {
    }

    public static boolean isDualAppId(int userId) {
        return userId == 95;
    }
}
