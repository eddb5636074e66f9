/*
 * Wraps the window manager service object so that its hidden screenshot method can be called by
 * name. Stub.asInterface turns a service binder into that object through the hidden static
 * Stub.asInterface and stores it in mService. takeScreenshotToTargetWindowFromCapture then invokes
 * the method on mService with its nine arguments boxed in order.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;

/**
 * The window manager service's hidden binder interface (android.view.IWindowManager), reached by
 * reflection. A call the service does not have throws to the caller.
 */
public class IWindowManager extends AbstractBaseReflection {
    private final Object mService;

    private IWindowManager(Object service) {
        mService = service;
    }

    @Override
    public String getBaseClassName() {
        return "android.view.IWindowManager";
    }

    public static class Stub {
        public static IWindowManager asInterface(IBinder binder) {
            // On a failed lookup MethodReflector logs and gives null, and the wrapper is then
            // built around null.
            return new IWindowManager(MethodReflector.invokeStatic("android.view.IWindowManager$Stub", "asInterface",
                    new Class<?>[]{IBinder.class}, binder));
        }
    }

    public Bitmap takeScreenshotToTargetWindowFromCapture(int displayId, int targetWindowType,
            boolean includeTargetWindow, Rect sourceCrop, int width, int height, boolean useIdentityTransform,
            boolean ignoreScreenshotLayerPolicy, boolean fromCapture) throws ReflectiveOperationException {
        // The parameter types must match the hidden method's signature exactly and in this order,
        // or the lookup throws a ReflectiveOperationException to the caller.
        return (Bitmap) invokeNormalMethod(mService, "takeScreenshotToTargetWindowFromCapture",
                new Class<?>[]{int.class, int.class, boolean.class, Rect.class, int.class, int.class, boolean.class,
                        boolean.class, boolean.class},
                new Object[]{displayId, targetWindowType, includeTargetWindow, sourceCrop, width, height,
                        useIdentityTransform, ignoreScreenshotLayerPolicy, fromCapture});
    }
}
