// Stand-in for vendor analytics SDK helpers: writes a detail map into one log value, logs a
// warning, and tells whether analytics is turned on.
package widget;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsHelpers {
    private static final String TAG = "SamsungAnalytics";

    /**
     * Joins the entries as key=value pairs separated by ','; the depth (how deeply the receiver
     * nests values) has no receiver here.
     */
    public static String formatValue(int depth, Map<String, String> map) {
        StringBuilder value = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return value.toString();
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    /**
     * No analytics agent runs on a plain device, so it is never turned on from outside the app.
     */
    public static boolean isEnabled(Context context) {
        return false;
    }
}
