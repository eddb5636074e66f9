// Stand-in for the vendor analytics SDK's log helpers: debug and error lines to the device log.
package widget;

import android.util.Log;

public class AnalyticsLog {
    private static final String TAG = "SamsungAnalytics";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Class<?> clazz, Exception e) {
        Log.e(TAG, clazz.getSimpleName() + " : " + e);
    }
}
