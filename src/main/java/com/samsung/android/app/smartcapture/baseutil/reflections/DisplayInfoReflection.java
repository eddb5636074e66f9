/*
 * Keeps one shared wrapper around the hidden display info class. createInstance builds an empty
 * object through its public no-argument constructor. DisplayReflection.getDisplayInfo fills that
 * object from a Display, and getSupportedModes then reads its supportedModes array back.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden android.view.DisplayInfo: a new, empty one to be filled by a Display, and the modes
 * it lists. A failure is logged and gives null.
 */
public class DisplayInfoReflection extends AbstractBaseReflection {
    private static final String TAG = DisplayInfoReflection.class.getSimpleName();
    private static DisplayInfoReflection sInstance;

    public static synchronized DisplayInfoReflection getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayInfoReflection();
        }
        return sInstance;
    }

    @Override
    public String getBaseClassName() {
        return "android.view.DisplayInfo";
    }

    public Object createInstance() {
        loadReflection();
        try {
            // If the class could not be loaded, mBaseClass is null and the NullPointerException is
            // caught like any other failure, so the caller gets null.
            return mBaseClass.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "createInstance : " + e);
            return null;
        }
    }

    public Display.Mode[] getSupportedModes(Object displayInfo) {
        try {
            // Relies on mBaseClass as loaded by an earlier createInstance call; a failed read, or
            // a value that is not a Display.Mode array, gives null.
            return (Display.Mode[]) ReflectionUtils.getObjectField(mBaseClass, displayInfo, "supportedModes");
        } catch (Exception e) {
            Log.e(TAG, "getSupportedModes : " + e);
            return null;
        }
    }
}
