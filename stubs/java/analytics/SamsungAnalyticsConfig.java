// Stand-in for the vendor analytics SDK's configuration: what a tracker is set up with.
package analytics;

public class SamsungAnalyticsConfig {
    public boolean enabled;
    public int mode;
    public String trackingId;
    public String version;
}
