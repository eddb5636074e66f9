/*
 * Calls methods and constructors and reads public fields by name through java.lang.reflect. The
 * public invoke overloads all reach one private invokeMethod, which takes the class from the
 * target, or by name when the target is null. It first tries an exact public-method lookup, then
 * scans the public methods by name, arity and argument fit. The constructor helpers return null
 * when lookup or creation fails, while the method and field helpers pass reflection exceptions to
 * the caller.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();


    /**
     * Throws ClassNotFoundException for an unknown class and returns null when no public
     * constructor matches.
     */
    public static Constructor<?> getConstructor(String className, Class<?>... parameterTypes) throws ClassNotFoundException {
        Class<?> cls = getClassByName(className);
        return getConstructor(cls, parameterTypes);
    }


    /**
     * Looks the method up on the target's runtime class, with parameter types inferred from the
     * arguments.
     */
    public static Object invokeMethod(Object target, String methodName, Object... args) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return invokeMethod(target, null, methodName, args);
    }


    /**
     * The target is null, so the class is loaded from className and the method must be static.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return invokeMethod(null, className, methodName, args);
    }

    /**
     * Looks only at public constructors; a null class or no match gives null.
     */
    public static Constructor<?> getConstructor(Class<?> classInfo, Class<?>... parameterTypes) {

        if (null == classInfo) {
            return null;
        }

        Constructor<?> constructor = null;
        try {
            constructor = classInfo.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, " Constructor - NoSuchMethodException");
        }
        return constructor;
    }

    private static Object invokeMethod(Object target, String className, String methodName, Object... args) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Each argument's type is inferred from its runtime class, with boxed values mapped to
        // primitives. A null argument is looked up as Object; the fallback scan accepts it for any
        // reference parameter.
        Class[] parameterTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // Example: arguments (5, "a") give the lookup types (int, String).
            parameterTypes[i] = (args[i] == null) ? Object.class : instanceCheck(args[i]);
        }

        return invokeMethod(target, className, methodName, parameterTypes, args);
    }


    /**
     * For callers whose methods inference would miss, such as a parameter declared Integer or a
     * supertype.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... args) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return invokeMethod(null, className, methodName, parameterTypes, args);
    }

    private static Object invokeMethod(final Object target, final String className, final String methodName,
                                       final Class<?>[] parameterTypes, Object... args)
            throws ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // With a null target, className must be non-null, since Class.forName(null) throws
        // NullPointerException.
        Class targetClass = target == null ? getClassByName(className) : target.getClass();

        Method method = null;
        try {
            // Exact match on public methods, inherited ones included.
            method = targetClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            method = null;
        }

        if (method == null) { // fall back to a looser match of the public methods by name and arguments
            Method[] methodList = targetClass.getMethods();
            boolean obfuscated;
            for (Method m : methodList) {
                if (!methodName.equals(m.getName())) {
                    continue;
                }
                // The flag set here stays true only while each parameter of this candidate fits
                // its argument.
                obfuscated = true;
                Class[] ct = m.getParameterTypes();
                // Candidates whose parameter count differs from args.length are rejected.
                if (ct.length != args.length) {
                    continue;
                }
                for (int i = 0; i < ct.length; i++) {
                    // A primitive parameter must equal the inferred primitive by name, so a long
                    // parameter rejects an Integer argument. A reference parameter accepts null or
                    // any instance of its type. The first fitting method in getMethods order is
                    // used.
                    if (ct[i].isPrimitive()) {
                        if (!ct[i].getName().equals(parameterTypes[i].getName())) {
                            obfuscated = false;
                            break;
                        }
                    } else if (args[i] != null && !ct[i].isInstance(args[i])) {
                        obfuscated = false;
                        break;
                    }
                }
                if (obfuscated) {
                    method = m;
                    break;
                }
            }
        }

        if (method == null) {
            throw new NoSuchMethodException("Could not find " + targetClass.getName() + "." + methodName + "() method");
        }
        // Method.invoke wraps an exception thrown by the called method in
        // InvocationTargetException.
        return method.invoke(target, args);
    }

    public static Class<?> getClassByName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Returns null for a null constructor and when construction throws, after logging the
     * exception.
     */
    public static Object getClassInstance(Constructor<?> constructor, Object... args) {
        if (null == constructor) {
            return null;
        }

        Object classInstance = null;
        try {
            classInstance = constructor.newInstance(args);
        } catch (Exception e) {
            Log.d(TAG, "Constructor Exception!");
            Log.e(TAG, e.toString());
        }

        return classInstance;
    }


    /**
     * Reads only public fields, inherited ones included; for a static field the object is ignored.
     */
    public static Object getObjectField(Class<?> cls, Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getField(name);
        return field.get(object);
    }

    public static Object getStaticObjectField(Class<?> cls, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getField(name);
        return field.get(null);
    }

    /**
     * Maps boxed values to their primitive classes. Any other argument yields its runtime class,
     * so a subclass argument misses the exact lookup and is matched in the fallback scan through
     * isInstance.
     */
    private static Class<?> instanceCheck(Object arg) {
        if (arg instanceof Integer) return int.class;
        if (arg instanceof Long) return long.class;
        if (arg instanceof Short) return short.class;
        if (arg instanceof Byte) return byte.class;
        if (arg instanceof Character) return char.class;
        if (arg instanceof Boolean) return boolean.class;
        if (arg instanceof Float) return float.class;
        if (arg instanceof Double) return double.class;
        return arg.getClass();
    }
}
