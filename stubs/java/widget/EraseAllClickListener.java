// Stand-in for vendor analytics SDK log helpers (merged under the renamed widget.EraseAllClickListener).
package widget;

import android.util.Log;

public class EraseAllClickListener {
    private static final String TAG = "SamsungAnalytics";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Class<?> clazz, Exception e) {
        Log.e(TAG, clazz.getSimpleName() + " : " + e);
    }
}
