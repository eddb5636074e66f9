/*
 * Static wrappers that call addService, checkService, getService and listServices on
 * android.os.ServiceManager by name through MethodReflector. They cast the results to IBinder or
 * String[] and pass explicit parameter types for the three calls that take arguments.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.os.IBinder;

public class ServiceManager {
    private static final String className = "android.os.ServiceManager";

    public static void addService(String name, IBinder service) {
        MethodReflector.invokeStatic(className, "addService", new Class[] {String.class, IBinder.class}, name, service);
    }

    public static IBinder checkService(String name) {
        return (IBinder)MethodReflector.invokeStatic(className, "checkService", new Class[] {String.class}, name);
    }

    public static IBinder getService(String name) {
        return (IBinder)MethodReflector.invokeStatic(className, "getService", new Class[] {String.class}, name);
    }

    public static String[] listServices() {
        // Takes no arguments, so no parameter-type array is passed.
        return (String[])MethodReflector.invokeStatic(className, "listServices");
    }
}
