/*
 * Registers and unregisters a process observer with the activity manager by looking up
 * ActivityManagerNative and its methods by name at runtime. registerProcessMonitor builds the
 * observer with ProcessObserverHandler.newInstance and returns it. The caller must keep that
 * object and later pass the same one to unregisterProcessMonitor.
 */
package com.samsung.android.app.smartcapture.baseutil.process;


import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

public class ProcessUtils {
    private static final String TAG = ProcessUtils.class.getSimpleName();

    /**
     * Register ProcessObserver in ActivityManagerNative.
     *
     * @param listener ProcessObserverListener
     * @return IProcessObserver, null if it could not be created.
     */
    public static Object registerProcessMonitor(ProcessObserverHandler.ProcessObserverCallback listener) {
        Log.d(TAG, "registerProcessMonitor");
        // Null if the stub class cannot be loaded; registration is still attempted with the null
        // argument.
        Object iProcessObserver = ProcessObserverHandler.newInstance(listener);
        Object[] args = {iProcessObserver};
        try {
            Object activityManagerNative = ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault");
            ReflectionUtils.invokeMethod(activityManagerNative, "registerProcessObserver", args);
        } catch (Exception e) {
            Log.e(TAG, "registerProcessMonitor : failed to invoke registerProcessObserver() method : " + e);
        }
        return iProcessObserver;
    }

    /**
     * Unregister ProcessObserver in ActivityManagerNative.
     *
     * @param iProcessObserver ProcessObserver
     */
    public static void unregisterProcessMonitor(Object iProcessObserver) {
        Log.d(TAG, "unregisterProcessMonitor");
        try {
            Object activityManagerNative = ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault");
            // Any exception from the lookup or the call is logged and swallowed, so this never
            // throws to the caller.
            ReflectionUtils.invokeMethod(activityManagerNative, "unregisterProcessObserver", iProcessObserver);
        } catch (Exception e) {
            Log.e(TAG, "unregisterProcessMonitor : failed to invoke unregisterProcessObserver() method : " + e);
        }
    }
}
