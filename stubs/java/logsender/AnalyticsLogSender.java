// Stand-in for the vendor analytics SDK's log sender, an analytics service: no log leaves the
// device; each one is taken and dropped.
package logsender;

import java.util.Map;

public class AnalyticsLogSender {
    private static final AnalyticsLogSender INSTANCE = new AnalyticsLogSender();

    public static AnalyticsLogSender getInstance() {
        return INSTANCE;
    }

    public int sendLog(Map<String, String> log) {
        return 0;
    }
}
