package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SemSurfaceControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the vendor window manager service's capture behind the IWindowManager wrapper
 * (takeScreenshotToTargetWindowFromCapture), which the platform's window manager here lacks. It is
 * a Robolectric shadow (registered in robolectric.properties); the capture is the compositor
 * stand-in's: the asked region of the screen with this process's windows over it.
 */
@Implements(value = IWindowManager.class, isInAndroidSdk = false)
public class ShadowIWindowManager {
    @Implementation
    public Bitmap takeScreenshotToTargetWindowFromCapture(int displayId, int targetWindowType,
            boolean includeTargetWindow, Rect sourceCrop, int width, int height, boolean useIdentityTransform,
            boolean ignoreScreenshotLayerPolicy, boolean fromCapture) {
        return SemSurfaceControl.screenshot(sourceCrop, width, height, 0, 0, useIdentityTransform, 0);
    }
}
