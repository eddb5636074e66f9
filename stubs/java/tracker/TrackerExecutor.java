// Stand-in for the vendor analytics SDK's tracker executor: holds the tracker's configuration and
// the preference keys registered for status logs.
package tracker;

import android.app.Application;

import analytics.SamsungAnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

public class TrackerExecutor {
    public final Application application;
    public final SamsungAnalyticsConfig config;
    public final Map<String, Map<String, String>> registeredPrefKeys = new HashMap<>();

    public TrackerExecutor(Application application, SamsungAnalyticsConfig config) {
        this.application = application;
        this.config = config;
    }
}
