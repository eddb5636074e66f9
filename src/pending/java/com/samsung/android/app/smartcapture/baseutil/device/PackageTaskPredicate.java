/*
 * Predicate that matches running processes or tasks against a stored package string. Kind 0 checks
 * an ActivityManager.RunningAppProcessInfo through DeviceUtils, and any other kind checks an
 * ActivityManager.RunningTaskInfo through MultiWindowManagerReflection.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.app.ActivityManager;

import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;

import java.util.function.Predicate;

public final /* synthetic */ class PackageTaskPredicate implements Predicate {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String value;

    public /* synthetic */ PackageTaskPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object element) {
        int kind = this.kind;
        String value = this.value;
        // The element must have the type that the kind expects, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return DeviceUtils.isMatchingRunningProcess(value, (ActivityManager.RunningAppProcessInfo) element);
            default:
                return MultiWindowManagerReflection.isTaskInPackage(value, (ActivityManager.RunningTaskInfo) element);
        }
    }
}
