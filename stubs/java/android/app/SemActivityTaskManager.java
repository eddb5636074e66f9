// Stand-in for the vendor framework's task manager (android.app.SemActivityTaskManager), which
// android-all lacks. No vendor task service sends events here, so a registered callback is kept
// but never called.
package android.app;

import java.util.concurrent.CopyOnWriteArrayList;

public class SemActivityTaskManager {
    private static final SemActivityTaskManager sInstance = new SemActivityTaskManager();

    private final CopyOnWriteArrayList<SemTaskChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public static SemActivityTaskManager getInstance() {
        return sInstance;
    }

    public void registerTaskChangeCallback(SemTaskChangeCallback callback) {
        mCallbacks.addIfAbsent(callback);
    }

    public void unregisterTaskChangeCallback(SemTaskChangeCallback callback) {
        mCallbacks.remove(callback);
    }
}
