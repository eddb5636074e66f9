package com.samsung.android.app.scrollcapture.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Thin reflection helpers. Lookups use getField and getMethod, so only public members are found,
 * including inherited ones.
 */
public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * Load class by name.
     * @param className package and class name
     * @return loaded class
     * @throws ClassNotFoundException
     */
    public static Class<?> getClassByName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Get specific object field of class.
     * @param className package and class name
     * @param fieldName name of field
     * @return object field value
     * @throws ClassNotFoundException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getStaticObjectField(String className, String fieldName) throws
            ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Class<?> cls = getClassByName(className);
        return getStaticObjectField(cls, fieldName);
    }

    /**
     * Get specific object field of class.
     * @param cls class to find field
     * @param fieldName name of field
     * @return object field value
     * @throws ClassNotFoundException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getStaticObjectField(Class<?> cls, String fieldName) throws
            ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // field.get(null) works only for static fields; an instance field throws
        // NullPointerException.
        Field field = cls.getField(fieldName);
        return field.get(null);
    }

    /**
     * Get specific object field of class instance.
     * @param instance instance of class
     * @param fieldName name of field
     * @return object field value
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public static Object getObjectField(Object instance, String fieldName) throws
            NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        // Uses the instance's runtime class, not the declared type of the reference.
        Field field = instance.getClass().getField(fieldName);
        return field.get(instance);
    }

    /**
     * Create instance by class name.
     * @param className package and name of class
     * @return newly generated instance
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static Object createInstanceByClassName(String className) throws
            ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        Class<?> cls = getClassByName(className);
        // Requires an accessible no-argument constructor.
        return cls.newInstance();
    }

    public static Object invokeMethod(Object instance, String methodName, Object... params) throws
            ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        // The method is looked up on the instance's runtime class.
        return invokeMethod(instance, null, methodName, params);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... params)
            throws
            ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        // A null instance makes invokeMethod load className and call a static method.
        return invokeMethod(null, className, methodName, params);
    }

    private static Object invokeMethod(Object instance, String className, String methodName, Object...
            params)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Class<?> cls;
        if (instance != null) {
            cls = instance.getClass();
        } else {
            cls = getClassByName(className);
        }

        // Boxed arguments are mapped to primitive types first, so the exact lookup finds foo(int)
        // for an Integer argument.
        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            Object paramObj = params[i];
            if (paramObj instanceof Integer) {
                paramTypes[i] = Integer.TYPE;
            } else if (paramObj instanceof Long) {
                paramTypes[i] = Long.TYPE;
            } else if (paramObj instanceof Short) {
                paramTypes[i] = Short.TYPE;
            } else if (paramObj instanceof Byte) {
                paramTypes[i] = Byte.TYPE;
            } else if (paramObj instanceof Character) {
                paramTypes[i] = Character.TYPE;
            } else if (paramObj instanceof Boolean) {
                paramTypes[i] = Boolean.TYPE;
            } else if (paramObj instanceof Float) {
                paramTypes[i] = Float.TYPE;
            } else if (paramObj instanceof Double) {
                paramTypes[i] = Double.TYPE;
            } else {
                // A null element is looked up as Object; the scan below accepts it for any
                // reference parameter.
                paramTypes[i] = (paramObj == null) ? Object.class : paramObj.getClass();
            }
        }

        Method method = null;

        try {
            method = cls.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            // Fallback when the exact lookup fails: take the first public method with the same
            // name and argument count whose parameters accept the arguments. Primitive parameters
            // must match exactly, so an Integer does not match long. getMethods() returns methods
            // in no particular order, so the choice among overloads is not fixed.
            Method[] methods = cls.getMethods();
            for (Method curMethod : methods) {
                if (methodName.equals(curMethod.getName())) {
                    Class<?>[] types = curMethod.getParameterTypes();
                    if (types.length == params.length) {
                        boolean match = true;
                        for (int i = 0; i < types.length; i++) {
                            if (types[i].isPrimitive()) {
                                if (!types[i].getName().equals(paramTypes[i].getName())) {
                                    match = false;
                                    break;
                                }
                            } else if (params[i] != null && !types[i].isInstance(params[i])) {
                                match = false;
                                break;
                            }
                        }
                        if (match) {
                            method = curMethod;
                            break;
                        }
                    }
                }
            }
        }

        if (method == null) {
            throw new NoSuchMethodException("Could not find " + cls.getName() + "." + methodName + "() method");
        }
        // invoke unboxes primitive arguments. Exceptions thrown by the target arrive wrapped in
        // InvocationTargetException.
        return method.invoke(instance, params);
    }
}
