// Stand-in for the vendor analytics SDK's tracker singleton.
// There is no analytics server here: a log handed in is written to the device log and dropped.
package analytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

import tracker.TrackerExecutor;

public class AnalyticsTracker {
    private static final String TAG = "SamsungAnalytics";

    public static AnalyticsTracker instance;

    public TrackerExecutor trackerExecutor;

    public AnalyticsTracker(Application application, SamsungAnalyticsConfig config) {
        trackerExecutor = new TrackerExecutor(application, config);
    }

    /**
     * Before setConfiguration made one there is no tracker; logs then go to one that was never
     * configured and is not enabled.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker(null, null);
                }
            }
        }
        return instance;
    }

    public void sendLog(Map<String, String> log) {
        SamsungAnalyticsConfig config = trackerExecutor.config;
        if (config == null || !config.enabled) {
            Log.d(TAG, "sendLog : not enabled, dropped " + log);
            return;
        }
        Log.d(TAG, "sendLog : " + log);
    }
}
