// Stand-in for the vendor's work-profile (Knox persona) manager. A plain device runs no Knox
// container, so an app has no Knox information; Knox user ids are 100 to 200 (Secure Folder 150
// to 160), which this host's users never have.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemPersonaManager {
    public static Bundle getKnoxInfoForApp(Context context) {
        return null;
    }

    public static boolean isKnoxId(int userId) {
        return userId >= 100 && userId <= 200;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId >= 150 && userId <= 160;
    }
}
