package com.samsung.android.app.smartcapture.baseutil.reflections;

/**
 * The hidden ViewTreeObserver.OnComputeInternalInsetsListener: a window's touchable region is
 * computed in onComputeInternalInsets, which gets the platform's InternalInsetsInfo.
 */
public abstract class ViewTreeObserverOnComputeInternalInsetsListenerReflection extends AbstractProxyReflection {

    public abstract void onComputeInternalInsets(Object inoutInfo);

    @Override
    protected String getBaseClassName() {
        return "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";
    }

    @Override
    protected Object invokeCallback(String methodName, Object[] args) {
        if ("onComputeInternalInsets".equals(methodName) && args != null && args.length == 1) {
            onComputeInternalInsets(args[0]);
        }
        return null;
    }
}
