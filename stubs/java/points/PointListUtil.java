// Stand-in for a vendor analytics SDK holder (merged under the renamed points.PointListUtil): the
// tracker made last, kept to be put back as the singleton.
package points;

import analytics.CheckedChangeListener;

public class PointListUtil {
    public static CheckedChangeListener cachedTracker;
}
