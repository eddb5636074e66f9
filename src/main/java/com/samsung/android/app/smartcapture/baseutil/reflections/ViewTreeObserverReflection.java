/*
 * Calls the hidden add and remove methods for the compute-internal-insets listener on a given
 * ViewTreeObserver, looking the listener interface up by name on each call. Only reflective
 * failures are caught and logged, and nothing is returned.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.view.ViewTreeObserver;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden insets-listener members of ViewTreeObserver. A failed call is logged.
 */
public class ViewTreeObserverReflection extends AbstractBaseReflection {
    private static final String TAG = ViewTreeObserverReflection.class.getSimpleName();
    private static final String LISTENER_CLASS = "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";

    @Override
    public String getBaseClassName() {
        return "android.view.ViewTreeObserver";
    }

    public void addOnComputeInternalInsetsListener(ViewTreeObserver viewTreeObserver, Object listener) {
        try {
            // listener should be the proxy from getProxyInstance of a
            // ViewTreeObserverOnComputeInternalInsetsListenerReflection, whose type is the
            // interface named in LISTENER_CLASS.
            invokeNormalMethod(viewTreeObserver, "addOnComputeInternalInsetsListener",
                    new Class<?>[]{Class.forName(LISTENER_CLASS)}, new Object[]{listener});
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "addOnComputeInternalInsetsListener : " + e);
        }
    }

    public void removeOnComputeInternalInsetsListener(ViewTreeObserver viewTreeObserver, Object listener) {
        try {
            // Pass the same proxy that was added; getProxyInstance reuses one instance, so the
            // same wrapper always gives it.
            invokeNormalMethod(viewTreeObserver, "removeOnComputeInternalInsetsListener",
                    new Class<?>[]{Class.forName(LISTENER_CLASS)}, new Object[]{listener});
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "removeOnComputeInternalInsetsListener : " + e);
        }
    }
}
