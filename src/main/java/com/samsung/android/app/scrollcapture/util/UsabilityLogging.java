/*
 * Reports whether smart capture is enabled by broadcasting a survey log to one provider package,
 * but only when a floating-feature flag turns survey mode on. The flag is read once in the static
 * initializer, so every later call sees that same value. sendSmartCaptureEnableStateLog supplies
 * the feature ID and a 0 or 1 value, the short sendLog adds the app ID, and the long sendLog
 * checks its arguments, builds ContentValues and sends the broadcast.
 */
package com.samsung.android.app.scrollcapture.util;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.feature.SemFloatingFeature;

public class UsabilityLogging {
    private static final String DEST_PACKAGE_NAME = "com.samsung.android.providers.context";
    private static final String ACTION_NAME = "com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY";

    private static final String APP_ID_SCROLL_CAPTURE = "com.samsung.android.app.scrollcapture";

    private static final String FEATURE_ID_SMART_CAPTURE_ENABLE = "SCST";

    private static final String LOGGING_FEATURE_NAME = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";

    private static final String TAG = UsabilityLogging.class.getSimpleName();
    /**
     * Assigned only in the static block at class load, so a change to the flag takes effect only
     * in a new process.
     */
    private static boolean mIsLoggingEnabled;

    static {
        mIsLoggingEnabled = SemFloatingFeature.getInstance()
                .getBoolean(LOGGING_FEATURE_NAME);
    }

    public static void sendSmartCaptureEnableStateLog(Context context) {
        sendLog(context, FEATURE_ID_SMART_CAPTURE_ENABLE, null,
                ScrollCaptureUtils.isSmartCaptureEnabled(context) ? 1L : 0L);
    }

    private static void sendLog(Context context,
            String featureId, String extra, Long value) {
        sendLog(context, APP_ID_SCROLL_CAPTURE, featureId, extra, value);
    }

    private static void sendLog(Context context, String appId, String featureId, String extra,
            Long value) {
        // The argument checks run before the enabled check, so they apply even when logging is
        // off.
        Assert.notNull(context);
        Assert.notNull(featureId);

        if (!mIsLoggingEnabled) {
            Log.e(TAG, "sendLog : Feature not enabled");
            return;
        }

        String loggingMessage = featureId;
        if (extra != null) {
            loggingMessage += " / " + extra;
        }

        if (value != null) {
            loggingMessage += " / " + value;
        }

        Log.d(TAG, "sendLog : " + loggingMessage);

        ContentValues cv = new ContentValues();
        cv.put("app_id", appId);
        cv.put("feature", featureId);

        if (extra != null) {
            cv.put("extra", extra);
        }

        if (value != null) {
            // The value is multiplied by 1000 before it is stored, so an enabled state of 1 is
            // sent as 1000 and 0 as 0. The debug line above shows the unscaled value.
            cv.put("value", value * 1000);
        }

        Intent i = new Intent();
        i.setAction(ACTION_NAME);
        i.putExtra("data", cv);
        // Setting the package limits delivery to receivers in that one package.
        i.setPackage(DEST_PACKAGE_NAME);
        context.sendBroadcast(i);
    }
}
