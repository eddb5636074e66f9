/*
 * Creates each view reflection wrapper on first request and hands every caller that same object
 * afterwards; both getters lock the class, so two threads never build two instances.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

/**
 * One shared instance of each view-related reflection.
 */
public class ReflectionViewContainer {
    private static ViewTreeObserverReflection sViewTreeObserver;
    private static ViewTreeObserverInternalInsetsInfoReflection sViewTreeObserverInternalInsetsInfo;

    public static synchronized ViewTreeObserverReflection getViewTreeObserver() {
        if (sViewTreeObserver == null) {
            sViewTreeObserver = new ViewTreeObserverReflection();
        }
        return sViewTreeObserver;
    }

    public static synchronized ViewTreeObserverInternalInsetsInfoReflection getViewTreeObserverInternalInsetsInfoReflection() {
        if (sViewTreeObserverInternalInsetsInfo == null) {
            // Its constructor loads the hidden class and reads TOUCHABLE_INSETS_REGION, so that
            // work happens once, on this first call.
            sViewTreeObserverInternalInsetsInfo = new ViewTreeObserverInternalInsetsInfoReflection();
        }
        return sViewTreeObserverInternalInsetsInfo;
    }
}
