// Stand-in for a vendor analytics SDK holder: the tracker made last, kept to be put back as the
// singleton.
package points;

import analytics.AnalyticsTracker;

public class TrackerCache {
    public static AnalyticsTracker cachedTracker;
}
