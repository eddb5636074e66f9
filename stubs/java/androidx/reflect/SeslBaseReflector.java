// Stands in for the device's androidx fork (SESL) reflection helper androidx.reflect.SeslBaseReflector:
// looks a method up and calls it, giving null where the platform lacks it.
package androidx.reflect;

import java.lang.reflect.Method;

public class SeslBaseReflector {
    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null || name == null) {
            return null;
        }
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    public static Object invoke(Object callerInstance, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(callerInstance, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}
