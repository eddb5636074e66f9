// Stand-in for the vendor framework's Configuration.semIsPopOver, which android-all's
// Configuration lacks: this host shows no pop-over windows.
package android.content.res;

public final class SemConfiguration {
    private SemConfiguration() {
    }

    public static boolean semIsPopOver(Configuration configuration) {
        return false;
    }
}
