// Stand-in for the vendor framework's emergency-mode manager: the host has no emergency (ultra
// power saving) mode.
package com.samsung.android.emergencymode;

import android.content.Context;

public final class SemEmergencyManager {
    private SemEmergencyManager() {
    }

    public static boolean isEmergencyMode(Context context) {
        return false;
    }
}
