/*
 * Replaces Robolectric's window session delegate with one whose relayout first runs the stock
 * layout. Then, for a window whose current params carry FLAG_LAYOUT_NO_LIMITS, it re-places the
 * frame from gravity, x, y and the margins against the whole display, without pulling it back on
 * screen. The params come from the view root whose window is the one being laid out.
 */
package com.samsung.android.app.smartcapture;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.WindowRelayoutResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

/**
 * The window manager's layout of a window flagged FLAG_LAYOUT_NO_LIMITS as the device does it: the
 * window stays where its gravity, x and y put it, even partly off the display (the recorder's
 * toolbar slid to the screen's edge, its handle showing), where Robolectric moves every window
 * back onto the display.
 */
@Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
public class ShadowDeviceWindowManagerGlobal extends ShadowWindowManagerGlobal {
    @Override
    protected WindowSessionDelegate createWindowSessionDelegate() {
        return new WindowSessionDelegate() {
            @Override
            protected int relayout(Object[] args) {
                // The stock relayout runs first, so the frame keeps the size it computed and only
                // its position is replaced.
                int result = super.relayout(args);
                WindowManager.LayoutParams attrs = attributes(args[0]);
                for (Object arg : args) {
                    if (!(arg instanceof WindowRelayoutResult) || attrs == null
                            || (attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) continue;
                    Rect frame = ((WindowRelayoutResult) arg).frames.frame;
                    DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
                    // Gravity.apply places a box of the frame's size inside the display rectangle,
                    // offset by x and y plus the margins scaled to the display, and writes the
                    // result into the frame in place. Example: gravity TOP|LEFT, x -100 and width
                    // 300 on a 1080-pixel display give left -100 and right 200, partly off screen.
                    // A horizontalMargin of 0.1 would add 108 pixels.
                    Gravity.apply(attrs.gravity, frame.width(), frame.height(),
                            new Rect(0, 0, display.widthPixels, display.heightPixels),
                            (int) (attrs.x + attrs.horizontalMargin * display.widthPixels),
                            (int) (attrs.y + attrs.verticalMargin * display.heightPixels), frame);
                }
                return result;
            }
        };
    }

    /** The params the window's root holds now (a relayout hands them only when they changed). */
    private static WindowManager.LayoutParams attributes(Object window) {
        // Each root's ViewRootImpl window field is compared by identity with the window being laid
        // out. When no root holds it, the result is null and relayout leaves the frame where
        // Robolectric put it.
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.getViewRootImpl() != null
                    && ReflectionHelpers.getField(root.getViewRootImpl(), "mWindow") == window) {
                return (WindowManager.LayoutParams) root.getLayoutParams();
            }
        }
        return null;
    }
}
