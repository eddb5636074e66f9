package com.samsung.android.app.smartcapture.baseutil.reflections;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Implements a hidden platform interface at run time: a subclass names the interface and answers
 * its calls in invokeCallback; getProxyInstance gives the object to hand to the platform, or null
 * when the interface is missing.
 */
public abstract class AbstractProxyReflection {
    private static final String TAG = AbstractProxyReflection.class.getSimpleName();
    private Object mProxyInstance;

    protected abstract String getBaseClassName();

    protected abstract Object invokeCallback(String methodName, Object[] args);

    public Object getProxyInstance() {
        if (mProxyInstance != null) {
            return mProxyInstance;
        }
        try {
            Class<?> baseClass = Class.forName(getBaseClassName());
            mProxyInstance = Proxy.newProxyInstance(baseClass.getClassLoader(), new Class<?>[]{baseClass},
                    (proxy, method, args) -> dispatch(proxy, method, args));
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            Log.e(TAG, "getProxyInstance : " + e);
        }
        return mProxyInstance;
    }

    private Object dispatch(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            default:
                return invokeCallback(method.getName(), args);
        }
    }
}
