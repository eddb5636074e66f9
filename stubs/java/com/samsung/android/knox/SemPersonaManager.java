// Stand-in for the vendor framework's Knox persona manager: Knox and Secure Folder users have ids
// from 100 up (Secure Folder from 150), which this host never has.
package com.samsung.android.knox;

public final class SemPersonaManager {
    private SemPersonaManager() {
    }

    public static boolean isKnoxId(int userId) {
        return userId >= 100 && userId <= 200;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId >= 150 && userId <= 160;
    }
}
