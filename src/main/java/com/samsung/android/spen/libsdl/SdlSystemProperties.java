/*
 * Reads Android system properties by loading android.os.SystemProperties through reflection and
 * calling its static get(String). Both methods repeat the same lookup. get uses the context's
 * class loader when a context was given, and otherwise calls Class.forName with a null loader.
 * getSalesCode always uses the context's loader and turns a null or empty result into "NONE".
 */
package com.samsung.android.spen.libsdl;

import android.content.Context;

import com.samsung.android.spen.libinterface.SystemPropertiesInterface;

public class SdlSystemProperties implements SystemPropertiesInterface {
    private Context mContext = null;
    public SdlSystemProperties(Context context) throws Exception{
        mContext = context;
    }

    @Override
    public String get(String key) throws Exception {
        String value = "";

        Class<?> systemPropertiesClass;
        Class<?>[] argTypes;
        Object[] argObjects;
        String methodName = "get";
        String className = "android.os.SystemProperties";
        // Passing true initializes the class as it loads; a null loader argument makes
        // Class.forName use the bootstrap class loader.
        if (mContext != null)
            systemPropertiesClass = Class.forName(className, true, //$NON-NLS-1$
                    mContext.getClassLoader());
        else
            systemPropertiesClass = Class.forName(className, true, // $NON-NLS-0$
                    null);
        argTypes = new Class[1];
        argTypes[0] = String.class;
        java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod(
                methodName, argTypes);
        argObjects = new String[1];
        argObjects[0] = new String(key);
        // A missing class or method, or a failed call, throws out of this method as its declared
        // Exception.
        value = (String) getMethod.invoke(null, argObjects); // SystemProperties
                                                             // instance is
                                                             // null

        return value;
    }
    @Override
    public String getSalesCode() throws Exception{
        String salesCode = "";

        Class<?> systemPropertiesClass;
        Class<?>[] argTypes;
        Object[] argObjects;
        String methodName = "get";
        String className = "android.os.SystemProperties";

        ClassLoader classLoader = mContext.getClassLoader();
        systemPropertiesClass = classLoader.loadClass(className);

        argTypes = new Class[1];
        argTypes[0] = String.class;
        java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod(
                methodName, argTypes);
        argObjects = new String[1];
        argObjects[0] = new String("ro.csc.sales_code");
        // For a static method invoke ignores the receiver, so passing the Class object works the
        // same as passing null.
        salesCode = (String) getMethod.invoke(systemPropertiesClass, argObjects);

        // An unset or blank property reaches callers as "NONE", never as null or an empty string.
        if ((salesCode == null) || salesCode.isEmpty()) {
            salesCode = "NONE";
        }
        return salesCode;
    }
}
