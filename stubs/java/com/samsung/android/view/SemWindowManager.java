// Stands in for the vendor framework's window manager (com.samsung.android.view.SemWindowManager),
// which android-all lacks. Its screenshot of a display region needs the device's compositor, so
// none is taken. The device here does not fold: it reports unfolded and never calls a fold-state
// listener.
package com.samsung.android.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public Bitmap screenshot(int displayId, int targetWindowType, boolean includeTargetWindow,
            Rect sourceCrop, int width, int height, boolean useIdentityTransform) {
        return null;
    }

    public boolean isFolded() {
        return false;
    }

    public void registerFoldStateListener(FoldStateListener listener, Handler handler) {
    }

    public void unregisterFoldStateListener(FoldStateListener listener) {
    }

    public interface FoldStateListener {
        void onFoldStateChanged(boolean isFolded);

        void onTableModeChanged(boolean isTableMode);
    }
}
