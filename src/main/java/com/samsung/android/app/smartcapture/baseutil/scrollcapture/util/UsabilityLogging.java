/*
 * Sends feature-usage events as a broadcast aimed at one receiver package. Each event is packed
 * into ContentValues holding an app id, a feature id, and an optional extra and value. The only
 * public entry reports whether smart capture is enabled, as value 1 or 0. Nothing is sent unless
 * the survey-mode floating feature was on when the class loaded.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.feature.SemFloatingFeature;

public class UsabilityLogging {
    private static final String TAG = UsabilityLogging.class.getSimpleName();
    private static final String APP_ID_SCROLL_CAPTURE = "com.samsung.android.app.scrollcapture";
    private static final String ACTION_NAME = "com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY";
    private static final String DEST_PACKAGE_NAME = "com.samsung.android.providers.context";
    private static final String LOGGING_FEATURE_NAME = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";
    private static final String FEATURE_ID_SMART_CAPTURE_ENABLE = "SCST";

    /**
     * Read once when the class loads, so a later change to the feature flag is not seen until the
     * process restarts.
     */
    private static boolean mIsLoggingEnabled = SemFloatingFeature.getInstance().getBoolean(LOGGING_FEATURE_NAME);

    /**
     * @param value   in seconds if the value is time
     */
    private static void sendLog(Context context, String feature, String extra, Long value) {
        // Fills in the scroll capture app id for callers that only give a feature.
        sendLog(context, APP_ID_SCROLL_CAPTURE, feature, extra, value);
    }

    /**
     * @param value   in seconds if the value is time
     */
    private static void sendLog(Context context, String appId, String feature, String extra, Long value) {
        Assert.notNull(context);
        Assert.notNull(feature);

        if (!mIsLoggingEnabled) {
            Log.e(TAG, "sendLog : Feature not enabled");
            return;
        }

        // Builds a log line such as "SCST / 1", with the extra inserted between slashes only when
        // it is present.
        String logMessage = feature;
        if (extra != null) {
            logMessage = feature + " / " + extra;
        }
        if (value != null) {
            logMessage = logMessage + " / " + value;
        }
        Log.d(TAG, "sendLog : " + logMessage);

        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("feature", feature);
        if (extra != null) {
            values.put("extra", extra);
        }
        if (value != null) {
            // The value is multiplied by 1000 before sending, so an enabled state of 1 goes out as
            // 1000.
            values.put("value", value * 1000);
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME);
        intent.putExtra("data", values);
        // Setting the package limits the broadcast to that one receiver package.
        intent.setPackage(DEST_PACKAGE_NAME);
        context.sendBroadcast(intent);
    }

    public static void sendSmartCaptureEnableStateLog(Context context) {
        sendLog(context,
                FEATURE_ID_SMART_CAPTURE_ENABLE,
                null,
                DeviceUtils.isSmartCaptureEnabled(context) ? 1L : 0L);
    }
}
