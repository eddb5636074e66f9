/*
 * Sends Samsung Analytics event and screen-view logs through the shared AnalyticsTracker
 * singleton, and stores per-setting status values in one private SharedPreferences file.
 * setConfiguration builds a config, then creates or reuses the tracker under a class-level lock.
 * After that it queues every status ID for registration on the tracker's executor. The event
 * methods fetch the tracker through getInstance on each call. The flag marking status logs as
 * written lives in the same preferences file as the status values.
 */
package com.samsung.android.app.smartcapture.baseutil.analytics;

import tracker.TrackerExecutor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Trace;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import eventlog.Builder;

import prefs.RegisteredPrefKeys;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsTracker;
import analytics.SamsungAnalyticsConfig;

import executor.SingleThreadExecutor;

import media.MediaTypes;

import points.TrackerCache;

import task.TrackerRunnable;

import widget.AnalyticsHelpers;
import widget.AnalyticsLog;

/**
 * Utility class for the Smart Capture Samsung Analytics usages.
 */
public class SmartCaptureSamsungAnalyticsUtils {
    private static final String TAG = SmartCaptureSamsungAnalyticsUtils.class.getSimpleName();
    /**
     * Read once when the class loads; getUiVersion turns this value into the version string used
     * in the config.
     */
    private static final int CUR_SEP_VERSION_CODE = SepWrapper.Build.VERSION.getSemPlatformInt();

    /**
     * Passed unchanged as the config's tracking ID in setConfiguration.
     */
    private static final String TRACKING_ID = "<TRACKING_ID>";

    /**
     * Each status ID is registered in registerSharedPreferences, so a new ID must be added there
     * too.
     */
    public static final String STATUS_ID_SCREENSHOT_TOOLBAR = "4092";
    public static final String STATUS_ID_HIDE_STATUS_AND_NAVIGATION_BARS = "4093";
    public static final String STATUS_ID_DELETE_SHARED_SCREENSHOTS = "4094";
    public static final String STATUS_ID_SCREENSHOT_FORMAT = "4095";
    public static final String STATUS_ID_SELFIE_VIDEO_SIZE = "4197";
    public static final String STATUS_ID_SHOW_TAPS_AND_TOUCHES = "4198";
    public static final String STATUS_ID_SAVE_ORIGINAL_SCREENSHOTS = "4199";
    public static final String STATUS_ID_SAVE_SCREENSHOTS_IN = "4200";
    public static final String STATUS_ID_SAVE_SCREEN_RECORDINGS_IN = "4201";

    public static final String STATUS_ID_SOUND_TYPE = "4191";
    public static final String STATUS_ID_VIDEO_QUALITY = "4194";
    /**
     * This one file holds the status values written by the insertSamsungCaptureStatusLog methods
     * and the written flag.
     */
    private static final String SAMSUNG_CAPTURE_SA_STATUS_SHARED_PREFS =
            "samsung_capture_sa_status_shared_prefs";
    /**
     * Shares the status file with the status IDs, so no status ID may reuse this key.
     */
    private static final String KEY_SAMSUNG_CAPTURE_STATUS_LOG_WRITTEN =
            "key_samsung_capture_status_log_written";

    /**
     * Wraps the detail under the single key "det", so "portrait" becomes {det=portrait}. A null
     * detail gives an empty map.
     */
    private static Map getDetailLog(String detailVal) {
        if (detailVal != null) {
            Map detailMap = new HashMap<String, String>();
            detailMap.put("det", detailVal);
            return detailMap;
        }

        return new HashMap<String, String>(0);
    }

    /**
     * Inserts event log with detail.
     *
     * @param screenID the screen name
     * @param eventID  the event name
     * @param detail   the detail
     */
    public static void insertEventLogWithDetail(String screenID, String eventID, String detail) {
        Log.i(TAG, "insertEventLogWithDetail... "
                + "screenID:" + screenID + ", eventID:" + eventID + ", detail:" + detail);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Builder builder = new Builder(3);
        builder.setScreenView(screenID);
        builder.setEventName(eventID);
        // A null detail sends the event alone.
        if (detail != null) {
            // The "det" map is converted, then formatted, and the result is set under "cd".
            builder.set("cd", AnalyticsHelpers.formatValue(2, MediaTypes.convertMap(
                    getDetailLog(detail))));
        }
        tracker.sendLog(builder.build());
    }

    /**
     * Inserts event log with value.
     *
     * @param screenID the screen name
     * @param eventID  the event name
     * @param value    the event value
     */
    public static void insertEventLogWithValue(String screenID, String eventID, long value) {
        // Passes a null detail, so only the value is attached under "ev".
        insertEventLogWithDetailAndValue(screenID, eventID, null, value);
    }

    /**
     * Inserts event log with detail and value; a null detail sends the value alone.
     *
     * @param screenID the screen name
     * @param eventID  the event name
     * @param detail   the detail
     * @param value    the event value
     */
    public static void insertEventLogWithDetailAndValue(String screenID, String eventID,
            String detail, long value) {
        Log.i(TAG, "insertEventLogWithDetailAndValue... "
                + "screenID:" + screenID + ", eventID:" + eventID + ", detail:" + detail
                + ", value:" + value);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Builder builder = new Builder(4);
        builder.setScreenView(screenID);
        builder.setEventName(eventID);
        // The value is sent as a decimal string, so 42 becomes "42".
        builder.set("ev", String.valueOf(value));
        if (detail != null) {
            builder.set("cd", AnalyticsHelpers.formatValue(2, MediaTypes.convertMap(
                    getDetailLog(detail))));
        }
        tracker.sendLog(builder.build());
    }

    /**
     * Inserts event log.
     *
     * @param screenID the screen name
     * @param eventID  the event name
     */
    public static void insertEventLog(String screenID, String eventID) {
        Log.i(TAG, "insertEventLog... "
                + "screenID:" + screenID + ", eventID:" + eventID);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Builder builder = new Builder(3);
        builder.setScreenView(screenID);
        builder.setEventName(eventID);
        tracker.sendLog(builder.build());
    }

    /**
     * Inserts Samsung Capture status log in SharedPreference.
     *
     * @param context  context
     * @param statusID the status name
     * @param detail   the detail
     */
    public static void insertSamsungCaptureStatusLogWithDetail(Context context, String statusID,
                                                               String detail) {
        Log.d(TAG, "insertStatusLogWithDetail... "
                + "statusID:" + statusID + ", detail:" + detail);

        // apply() updates the in-memory copy at once and writes to disk in the background, so
        // reads in the same process see the new value right away.
        final SharedPreferences prefs =
                context.getSharedPreferences(SAMSUNG_CAPTURE_SA_STATUS_SHARED_PREFS,
                        Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // A later call with the same statusID overwrites the earlier value.
        editor.putString(statusID, detail);
        editor.apply();
    }

    /**
     * Inserts Samsung Capture status log in SharedPreference.
     *
     * @param context  context
     * @param statusID the status name
     * @param value    the value
     */
    public static void insertSamsungCaptureStatusLogWithValue(Context context, String statusID,
                                                              boolean value) {
        Log.d(TAG, "insertStatusLogWithValue... "
                + "statusID:" + statusID + ", value:" + value);

        final SharedPreferences prefs =
                context.getSharedPreferences(SAMSUNG_CAPTURE_SA_STATUS_SHARED_PREFS,
                        Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Storing a boolean under a key that earlier held a string replaces its type. After that,
        // reading the key as a string fails.
        editor.putBoolean(statusID, value);
        editor.apply();
    }

    /**
     * Inserts screen log.
     *
     * @param screenID the screen name
     */
    public static void insertScreenLog(String screenID) {
        Log.i(TAG, "insertScreenLog... "
                + "screenID:" + screenID);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Built as a plain map rather than a Builder. An empty or null screen ID leaves out "pn"
        // and also "t", because the second check sees no "pn".
        Map<String, String> builder = new HashMap<>();
        if (TextUtils.isEmpty(screenID)) {
            AnalyticsHelpers.logWarning("Failure to set Screen View : Screen name cannot be null.");
        } else {
            builder.put("pn", screenID);
        }
        // For example, an empty screen ID logs both warnings and still sends a map holding only
        // "ts".
        if (TextUtils.isEmpty(builder.get("pn"))) {
            AnalyticsHelpers.logWarning("Failure to build Log : Screen name cannot be null");
        } else {
            builder.put("t", "pv");
        }
        builder.put("ts", String.valueOf(System.currentTimeMillis()));
        // Sends a copy of the map, not the local map itself.
        tracker.sendLog(new HashMap<>(builder));
    }

    private static String getUiVersion() {
        // Checked from highest to lowest, so the first threshold met wins. For example, 120600
        // fails 130000 but meets 120500 and gives "12.5"; anything below 110500 gives "10.5".
        if (CUR_SEP_VERSION_CODE >= 130000) {
            return "13.0";
        } else if (CUR_SEP_VERSION_CODE >= 120500) {
            return "12.5";
        } else if (CUR_SEP_VERSION_CODE >= 110500) {
            return "11.5";
        } else {
            return "10.5";
        }
    }

    /**
     * Collects all eleven status IDs and hands them to a task on the single-thread executor. It
     * returns right after queuing the task, without waiting for it.
     */
    private static void registerSharedPreferences() {
        RegisteredPrefKeys prefKeys = new RegisteredPrefKeys(3);
        prefKeys.addKey(STATUS_ID_SCREENSHOT_TOOLBAR);
        prefKeys.addKey(STATUS_ID_HIDE_STATUS_AND_NAVIGATION_BARS);
        prefKeys.addKey(STATUS_ID_DELETE_SHARED_SCREENSHOTS);
        prefKeys.addKey(STATUS_ID_SAVE_ORIGINAL_SCREENSHOTS);
        prefKeys.addKey(STATUS_ID_SCREENSHOT_FORMAT);
        prefKeys.addKey(STATUS_ID_SAVE_SCREENSHOTS_IN);

        prefKeys.addKey(STATUS_ID_SOUND_TYPE);
        prefKeys.addKey(STATUS_ID_VIDEO_QUALITY);

        prefKeys.addKey(STATUS_ID_SELFIE_VIDEO_SIZE);
        prefKeys.addKey(STATUS_ID_SHOW_TAPS_AND_TOUCHES);
        prefKeys.addKey(STATUS_ID_SAVE_SCREEN_RECORDINGS_IN);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Map<String, Map<String, String>> settingPrefKeyMap = prefKeys.keyMap;
        AnalyticsLog.logDebug(settingPrefKeyMap.toString());

        // A shallow copy, so later additions to prefKeys.keyMap do not reach the queued task.
        Map<String, Map<String, String>> newPreferenceMap =
                new HashMap<String, Map<String, String>>((Map) settingPrefKeyMap);

        try {
            TrackerExecutor trackerExecutor = tracker.trackerExecutor;
            // The trace section covers only submitting the task, not running it.
            Trace.beginAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
            SingleThreadExecutor.getInstance();
            TrackerRunnable registerTask = new TrackerRunnable(trackerExecutor, newPreferenceMap, 1);
            SingleThreadExecutor.execute(registerTask);
            Trace.endAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
        } catch (NullPointerException e) {
            AnalyticsLog.logError(AnalyticsTracker.class, e);
        }
    }

    /**
     * Sets configuration and enable Samsung Analytics.
     *
     * @param application Application instance
     */
    public static void setConfiguration(Application application) {
        SamsungAnalyticsConfig config = new SamsungAnalyticsConfig();
        // enabled is set to false and later to true, so only true is in place when the tracker is
        // built.
        config.enabled = false;
        config.mode = -1;
        config.trackingId = TRACKING_ID;
        config.version = getUiVersion();
        config.enabled = true;

        // Both exit paths end this section before calling registerSharedPreferences, so
        // registration always runs outside it.
        Trace.beginSection("SamsungAnalytics setConfiguration");
        AnalyticsTracker tracker = AnalyticsTracker.instance;
        // Fast path without the lock: an existing tracker with an executor is kept if analytics is
        // enabled for the context or the executor already has a config. Registration still runs on
        // every call.
        if (tracker != null && tracker.trackerExecutor != null) {
            Context applicationContext = application.getApplicationContext();
            SamsungAnalyticsConfig currentConfig =
                    (SamsungAnalyticsConfig) AnalyticsTracker.instance.trackerExecutor.config;
            if (AnalyticsHelpers.isEnabled(applicationContext) || currentConfig != null) {
                Trace.endSection();
                registerSharedPreferences();
                return;
            }
        }

        // The checks are repeated under the lock because another thread may have changed
        // AnalyticsTracker.instance since the unlocked read.
        synchronized (AnalyticsTracker.class) {
            AnalyticsTracker tracker2 = AnalyticsTracker.instance;
            if (tracker2 != null && tracker2.trackerExecutor != null) {
                Context applicationContext = application.getApplicationContext();
                SamsungAnalyticsConfig currentConfig =
                        (SamsungAnalyticsConfig) AnalyticsTracker.instance.trackerExecutor.config;
                if (!AnalyticsHelpers.isEnabled(applicationContext) && currentConfig == null) {
                    // A tracker that is neither enabled nor configured is swapped for the cached
                    // one. If that is null or has no executor, a new tracker is built below.
                    AnalyticsTracker.instance = TrackerCache.cachedTracker;
                }
            }

            if (AnalyticsTracker.instance == null
                    || AnalyticsTracker.instance.trackerExecutor == null) {
                // The new tracker is stored both as the singleton and in TrackerCache, so the swap
                // above can find it later.
                TrackerCache.cachedTracker =
                        AnalyticsTracker.instance = new AnalyticsTracker(application,
                                config);
            }
        }

        Trace.endSection();
        // Called after the lock is released, so the queued registration never runs while the lock
        // is held.
        registerSharedPreferences();
    }

    /**
     * Return whether SamsungCapture status log is already written or not.
     *
     * @param context context
     * @return write state SharedPreference.
     */
    public static boolean isSamsungCaptureStatusLogWritten(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SAMSUNG_CAPTURE_SA_STATUS_SHARED_PREFS,
                Context.MODE_PRIVATE);
        // Returns false until setSamsungCaptureStatusLogWritten has stored the flag.
        return prefs.getBoolean(KEY_SAMSUNG_CAPTURE_STATUS_LOG_WRITTEN, false);
    }

    /**
     * Set SamsungCapture status log is written in SharedPreference.
     *
     * @param context context
     */
    public static void setSamsungCaptureStatusLogWritten(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SAMSUNG_CAPTURE_SA_STATUS_SHARED_PREFS,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // The flag is only ever set to true here; nothing shown sets it back to false.
        editor.putBoolean(KEY_SAMSUNG_CAPTURE_STATUS_LOG_WRITTEN, true);
        editor.apply();
    }
}
