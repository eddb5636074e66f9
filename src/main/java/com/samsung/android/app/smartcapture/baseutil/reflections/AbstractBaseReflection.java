/*
 * Every invoke call goes through getMethod, which loads the class lazily via loadReflection and
 * then asks for a public method, inherited ones included, with exactly the given parameter types.
 * Method.invoke then calls that method, wrapping any exception the target throws in
 * InvocationTargetException. Static calls pass a null instance.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.lang.reflect.Method;

/**
 * Base of the reflective wrappers of a hidden platform class: a subclass names the class, and its
 * methods are looked up there by name and parameter types. A failed lookup or call is thrown to
 * the caller, which decides what it falls back to.
 */
public abstract class AbstractBaseReflection {
    private static final String TAG = AbstractBaseReflection.class.getSimpleName();

    /**
     * The cached class, which stays null until a lookup succeeds.
     */
    protected Class<?> mBaseClass;

    public abstract String getBaseClassName();

    /**
     * Loads the named class once; when it is missing this is logged and every call then throws.
     */
    protected void loadReflection() {
        // A class that cannot be found leaves the field null, so every later call retries the
        // lookup and logs again before getMethod throws.
        if (mBaseClass != null) {
            return;
        }
        try {
            mBaseClass = Class.forName(getBaseClassName());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "loadReflection : " + e);
        }
    }

    protected Object invokeNormalMethod(Object instance, String methodName) throws ReflectiveOperationException {
        return invokeNormalMethod(instance, methodName, null, null);
    }

    /**
     * Calls a method whose parameter types are the arguments' own classes; null stands for no
     * arguments.
     */
    protected Object invokeNormalMethod(Object instance, String methodName, Object[] args)
            throws ReflectiveOperationException {
        Class<?>[] parameterTypes = null;
        if (args != null) {
            parameterTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                // Runtime classes are used, so only a method declared with exactly those classes
                // matches; an ArrayList argument does not find a List parameter.
                parameterTypes[i] = args[i].getClass();
            }
        }
        return invokeNormalMethod(instance, methodName, parameterTypes, args);
    }

    protected Object invokeNormalMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        // Null args suit a method with no parameters.
        return getMethod(methodName, parameterTypes).invoke(instance, args);
    }

    protected Object invokeStaticMethod(String methodName, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        return getMethod(methodName, parameterTypes).invoke(null, args);
    }

    private Method getMethod(String methodName, Class<?>[] parameterTypes) throws ReflectiveOperationException {
        loadReflection();
        if (mBaseClass == null) {
            throw new ClassNotFoundException(getBaseClassName());
        }
        // Null parameter types are taken as no parameters.
        return mBaseClass.getMethod(methodName, parameterTypes);
    }
}
