// Stand-in for the vendor framework's emergency (ultra power saving) mode manager. A plain device
// has no such mode, so it is never on.
package com.samsung.android.emergencymode;

import android.content.Context;

public class SemEmergencyManager {
    public static boolean isEmergencyMode(Context context) {
        return false;
    }
}
