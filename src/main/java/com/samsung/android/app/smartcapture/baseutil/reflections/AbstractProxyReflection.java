/*
 * Builds, on first request, a dynamic proxy that implements the interface AbstractBaseReflection
 * loads under getBaseClassName, and caches it in mProxyInstance for every later call. Each call
 * made on the proxy lands in the lambda handler. equals, hashCode and toString are answered from
 * the proxy's identity, and every other method goes to the subclass's invokeInternal with its
 * arguments. A subclass supplies both the class name and invokeInternal.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Implements a hidden platform interface, named by getBaseClassName, with a dynamic proxy whose
 * calls go to invokeInternal. Object's own methods answer by identity.
 */
public abstract class AbstractProxyReflection extends AbstractBaseReflection {
    private static final String TAG = AbstractProxyReflection.class.getSimpleName();

    private Object mProxyInstance;

    /**
     * Made once and then reused, so adding and removing it as a listener meet the same object.
     * Null when the interface is missing.
     */
    public Object getProxyInstance() {
        if (mProxyInstance == null) {
            loadReflection();
            if (mBaseClass == null) {
                Log.e(TAG, "getProxyInstance : no " + getBaseClassName());
                return null;
            }
            // The proxy is defined in the interface's own class loader, because Proxy needs the
            // interface to be visible from the loader it is given.
            mProxyInstance = Proxy.newProxyInstance(mBaseClass.getClassLoader(), new Class<?>[]{mBaseClass},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "equals":
                                // equals takes one parameter, so args[0] always exists here, and
                                // the proxy equals only itself.
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "toString":
                                // The lambda captures this, so getClass() is the reflection
                                // subclass, not the generated proxy class.
                                return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                            default:
                                return invokeInternal(method, args);
                        }
                    });
        }
        return mProxyInstance;
    }

    protected abstract Object invokeInternal(Method method, Object[] args);
}
