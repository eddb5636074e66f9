// Stand-in for the vendor framework's emergency (ultra power saving) mode manager. A plain device
// has no such mode, so it is never on and no mode type is set.
package com.samsung.android.emergencymode;

import android.content.Context;

public class SemEmergencyManager {
    private static SemEmergencyManager sInstance;

    public static synchronized SemEmergencyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SemEmergencyManager();
        }
        return sInstance;
    }

    public static boolean isEmergencyMode(Context context) {
        return false;
    }

    public boolean checkModeType(int type) {
        return false;
    }
}
