/*
 * Keeps one shared wrapper that calls the hidden getDisplayInfo on a Display, passing it an object
 * from DisplayInfoReflection.createInstance to fill, and returns the method's boolean result.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden Display.getDisplayInfo, which fills a DisplayInfo. A failure is logged and gives false.
 */
public class DisplayReflection extends AbstractBaseReflection {
    private static final String TAG = DisplayReflection.class.getSimpleName();
    private static DisplayReflection sInstance;

    public static synchronized DisplayReflection getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayReflection();
        }
        return sInstance;
    }

    @Override
    public String getBaseClassName() {
        return "android.view.Display";
    }

    public boolean getDisplayInfo(Display display, Object displayInfo) {
        try {
            // The parameter type is looked up by name on each call; if it is missing, the
            // ClassNotFoundException is caught and the result is false.
            return (boolean) invokeNormalMethod(display, "getDisplayInfo",
                    new Class<?>[]{Class.forName("android.view.DisplayInfo")}, new Object[]{displayInfo});
        } catch (Exception e) {
            Log.e(TAG, "getDisplayInfo : " + e);
            return false;
        }
    }
}
