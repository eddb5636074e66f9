// Stands in for the vendor framework's window manager (com.samsung.android.view.SemWindowManager),
// which android-all lacks. Its screenshot of a display region needs the device's compositor, so
// none is taken; a device that does not fold never reports a fold, so listeners are only kept.
package com.samsung.android.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();
    private final List<FoldStateListener> foldStateListeners = new ArrayList<>();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public Bitmap screenshot(int displayId, int targetWindowType, boolean includeTargetWindow,
            Rect sourceCrop, int width, int height, boolean useIdentityTransform) {
        return null;
    }

    public void registerFoldStateListener(FoldStateListener listener, Handler handler) {
        foldStateListeners.add(listener);
    }

    public void unregisterFoldStateListener(FoldStateListener listener) {
        foldStateListeners.remove(listener);
    }

    public interface FoldStateListener {
        void onFoldStateChanged(boolean isFolded);

        void onTableModeChanged(boolean isTableMode);
    }

    public static class VisibleWindowInfo {
        public String name;
        public String packageName;
    }
}
