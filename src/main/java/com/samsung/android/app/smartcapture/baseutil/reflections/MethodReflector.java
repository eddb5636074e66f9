/*
 * Resolves a class by name, finds a public static method on it with the given parameter types, and
 * invokes it with no receiver; the short overload passes an empty type list and no arguments.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * Calls a static method of a hidden class by name. A failed lookup or call is logged and gives
 * null.
 */
public class MethodReflector {
    private static final String TAG = MethodReflector.class.getSimpleName();

    public static Object invokeStatic(String className, String methodName) {
        return invokeStatic(className, methodName, new Class<?>[0]);
    }

    public static Object invokeStatic(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            // An exception thrown inside the called method arrives as InvocationTargetException,
            // which is a ReflectiveOperationException, so it too is logged and gives null.
            return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "invokeStatic : " + className + "." + methodName + " : " + e);
            return null;
        }
    }
}
