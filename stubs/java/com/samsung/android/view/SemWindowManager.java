// Stands in for the vendor framework's window manager (com.samsung.android.view.SemWindowManager),
// which android-all lacks. Its screenshot of a display region needs the device's compositor, so
// none is taken.
package com.samsung.android.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public Bitmap screenshot(int displayId, int targetWindowType, boolean includeTargetWindow,
            Rect sourceCrop, int width, int height, boolean useIdentityTransform) {
        return null;
    }
}
