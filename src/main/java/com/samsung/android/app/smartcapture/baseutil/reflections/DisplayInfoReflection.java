package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden android.view.DisplayInfo: made empty here, filled by DisplayReflection, and read for
 * the display's supported modes.
 */
public class DisplayInfoReflection {
    private static final String TAG = DisplayInfoReflection.class.getSimpleName();
    private static DisplayInfoReflection sInstance;

    public static synchronized DisplayInfoReflection getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayInfoReflection();
        }
        return sInstance;
    }

    public Object createInstance() {
        try {
            return Class.forName("android.view.DisplayInfo").getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "createInstance : " + e);
            return null;
        }
    }

    /** The modes of a filled DisplayInfo; an empty array when there is none. */
    public Display.Mode[] getSupportedModes(Object displayInfo) {
        if (displayInfo != null) {
            try {
                Object modes = displayInfo.getClass().getField("supportedModes").get(displayInfo);
                if (modes instanceof Display.Mode[]) {
                    return (Display.Mode[]) modes;
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "getSupportedModes : " + e);
            }
        }
        return new Display.Mode[0];
    }
}
