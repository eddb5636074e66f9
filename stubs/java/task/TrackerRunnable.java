// Stand-in for the vendor analytics SDK's tracker task. Kind 1 registers the status preference
// keys with the tracker.
package task;

import java.util.Map;

import tracker.TrackerExecutor;

public class TrackerRunnable implements Runnable {
    public static final int KIND_REGISTER_SETTING_PREF = 1;

    private final TrackerExecutor mTrackerExecutor;
    private final Map<String, Map<String, String>> mData;
    private final int mKind;

    public TrackerRunnable(TrackerExecutor trackerExecutor, Map<String, Map<String, String>> data, int kind) {
        mTrackerExecutor = trackerExecutor;
        mData = data;
        mKind = kind;
    }

    @Override
    public void run() {
        if (mKind == KIND_REGISTER_SETTING_PREF) {
            synchronized (mTrackerExecutor.registeredPrefKeys) {
                mTrackerExecutor.registeredPrefKeys.putAll(mData);
            }
        }
    }
}
