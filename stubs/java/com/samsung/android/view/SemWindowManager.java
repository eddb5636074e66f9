// Stands in for the vendor framework's window manager (com.samsung.android.view.SemWindowManager),
// which android-all lacks. Its screenshot of a display region is the compositor stand-in's
// (SemSurfaceControl: the screen with this process's windows over it). No vendor window service lists the visible windows or takes system keys for an
// app; the initial display size is the default display's size. The device here does not fold: it
// reports unfolded and never calls a fold-state listener.
package com.samsung.android.view;

import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.util.List;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public Bitmap screenshot(int displayId, int targetWindowType, boolean includeTargetWindow,
            Rect sourceCrop, int width, int height, boolean useIdentityTransform) {
        return android.view.SemSurfaceControl.screenshot(sourceCrop, width, height, 0, 0, useIdentityTransform, 0);
    }

    /** A window shown on screen, as the vendor window service lists it. */
    public static class VisibleWindowInfo {
        public String name;
        public String packageName;
        public boolean focused;
    }

    public List<VisibleWindowInfo> getVisibleWindowInfoList() {
        return null;
    }

    public boolean isSystemKeyEventRequested(int keyCode, ComponentName componentName) {
        return false;
    }

    public void getInitialDisplaySize(Point size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        size.set(metrics.widthPixels, metrics.heightPixels);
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
