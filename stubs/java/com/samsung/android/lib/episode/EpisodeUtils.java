// Stands in for the vendor backup library's EpisodeUtils; only the schema version of the running
// platform is asked for, picked from EpisodeConstant's pairs by API level.
package com.samsung.android.lib.episode;

import android.os.Build;

public final class EpisodeUtils {
    private EpisodeUtils() {
    }

    public static String getDtdVersion() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= EpisodeConstant.B_VERSION_CODE) {
            return EpisodeConstant.B_DTD_VERSION;
        } else if (sdk >= EpisodeConstant.V_VERSION_CODE) {
            return EpisodeConstant.V_DTD_VERSION;
        } else if (sdk >= EpisodeConstant.U_VERSION_CODE) {
            return EpisodeConstant.U_DTD_VERSION;
        } else if (sdk >= EpisodeConstant.T_VERSION_CODE) {
            return EpisodeConstant.T_DTD_VERSION;
        } else if (sdk >= EpisodeConstant.S_VERSION_CODE) {
            return EpisodeConstant.S_DTD_VERSION;
        } else if (sdk >= EpisodeConstant.R_VERSION_CODE) {
            return EpisodeConstant.R_DTD_VERSION;
        }
        return EpisodeConstant.Q_DTD_VERSION;
    }
}
