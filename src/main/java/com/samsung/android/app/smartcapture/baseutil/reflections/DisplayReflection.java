package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden Display.getDisplayInfo(DisplayInfo), which copies a display's full info into the
 * given object.
 */
public class DisplayReflection {
    private static final String TAG = DisplayReflection.class.getSimpleName();
    private static DisplayReflection sInstance;

    public static synchronized DisplayReflection getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayReflection();
        }
        return sInstance;
    }

    public boolean getDisplayInfo(Display display, Object displayInfo) {
        try {
            Object result = Display.class.getMethod("getDisplayInfo", displayInfo.getClass()).invoke(display, displayInfo);
            return !(result instanceof Boolean) || (Boolean) result;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "getDisplayInfo : " + e);
            return false;
        }
    }
}
