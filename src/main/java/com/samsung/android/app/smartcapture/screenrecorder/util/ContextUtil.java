package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Contexts for the display the recorder draws on: the sub (cover) display when it is on,
 * otherwise the default one.
 */
public final class ContextUtil {
    private ContextUtil() {
    }

    public static Context getDisplayContext(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays(Constant.DISPLAY_CATEGORY_BUILTIN);
        Display target = displays.length > 1 && displays[1].getState() == Display.STATE_ON ? displays[1] : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return context.createDisplayContext(target);
    }

    public static Context getWindowContext(Context context, int windowType) {
        return getDisplayContext(context).createWindowContext(windowType, null);
    }
}
