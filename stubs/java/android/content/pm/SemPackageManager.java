// Stand-in for the vendor framework's PackageManager.semGetSystemFeatureLevel, which android-all's
// PackageManager lacks (callers name this holder): the level is the version of the system feature
// the device declares, 0 when it declares none by that name.
package android.content.pm;

public final class SemPackageManager {
    private SemPackageManager() {
    }

    public static int semGetSystemFeatureLevel(PackageManager packageManager, String feature) {
        FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo info : features) {
                if (feature.equals(info.name)) {
                    return info.version;
                }
            }
        }
        return 0;
    }
}
