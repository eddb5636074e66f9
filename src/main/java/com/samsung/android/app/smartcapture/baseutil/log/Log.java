/*
 * Wraps android.util.Log so every tag gets the [SmartCapture]_ prefix, and passes the platform
 * call's return value back unchanged; it can also log the app's own version on request.
 */
package com.samsung.android.app.smartcapture.baseutil.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Log {
    private static final String TAG = Log.class.getSimpleName();

    private static final String mTagPrefix = "[SmartCapture]_";

    public static int d(String tag, String msg) {
        return android.util.Log.d(mTagPrefix + tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(mTagPrefix + tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(mTagPrefix + tag, msg, tr);
    }
    public static int i(String tag, String msg) {
        return android.util.Log.i(mTagPrefix + tag, msg);
    }

    /**
     * Looks up this package's info with flags 0 and logs a version string built from it.
     */
    public static void loggingAppVersionCodeName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays N/A when there is no PackageManager or the lookup throws NameNotFoundException.
        String versionCodeName = "N/A";
        try {
            if (pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                versionCodeName = packageInfo.versionName;
                // A missing versionName falls back to the numeric versionCode, such as "42".
                if (versionCodeName == null) {
                    versionCodeName = Integer.toString(packageInfo.versionCode);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionCodeName : e=" + e);
        }
        Log.d(TAG, "VersionCodeName : " + versionCodeName);
    }

    public static int v(String tag, String msg) {
        return android.util.Log.v(mTagPrefix + tag, msg);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(mTagPrefix + tag, msg);
    }
}
