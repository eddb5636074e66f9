/*
 * Routes the proxy's interface calls to onComputeInternalInsets: invokeInternal matches the method
 * by name and hands its first argument, the info object, to the subclass. Every call, that one
 * included, returns null to the proxy.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import java.lang.reflect.Method;

/**
 * A hidden ViewTreeObserver.OnComputeInternalInsetsListener: each time the window computes its
 * insets, onComputeInternalInsets gets the ViewTreeObserver.InternalInsetsInfo to fill in.
 */
public abstract class ViewTreeObserverOnComputeInternalInsetsListenerReflection extends AbstractProxyReflection {
    @Override
    public String getBaseClassName() {
        return "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";
    }

    public abstract void onComputeInternalInsets(Object inoutInfo);

    @Override
    protected Object invokeInternal(Method method, Object[] args) {
        if ("onComputeInternalInsets".equals(method.getName())) {
            onComputeInternalInsets(args[0]);
        }
        return null;
    }
}
