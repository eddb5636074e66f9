/*
 * Hooks a native OpenGL draw functor into Android's hardware-accelerated view rendering by
 * reflecting on hidden framework classes. isHWUISupported probes a table of canvas class and
 * method pairs and caches the Method objects it finds in static fields shared by every instance.
 * construct records the view, the calling thread and the functor pointer, and tries to take a root
 * from the window manager's root list. setGLDrawCallback hands the functor to a canvas during
 * drawing, draw requests a redraw from any thread, and invoke runs the functor through the view
 * root, with a separate attach, invoke and detach path below Lollipop. isHWUISupported must
 * succeed first, or these calls reach null Method fields.
 */
package com.samsung.android.sdk.pen.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SpenHwuiHandler {

    /* Variables for the Hardware UI */
    private static Method mCallDrawGLFunctionMethod = null; /* Native function method for Canvas drawing using OpenGL */
    /**
     * Native functor pointer; the paths used below Lollipop cast it to int to match the
     * int-parameter signatures resolved there.
     */
    private long mNativeDrawGLFunctor = 0;

    private static final String WINDOW_MANAGER_GLOBAL_CLASS = "android.view.WindowManagerGlobal"; /* for view root impl. instance method reflection */
    private static final String VIEW_ROOT_IMPL_CLASS = "android.view.ViewRootImpl"; /* for native hwui invoke method reflection */
    /**
     * Resolved by findHWUICallbackMethods and used by canInvoke to fetch the view's root when none
     * is cached yet.
     */
    private static Method mGetViewRootImplMethod;

    /**
     * Per-instance root, set either by createInvoke from the global root list or lazily by
     * canInvoke from the view.
     */
    private Object mViewRootImpl = null;

    private static Method mInvokeFunctor = null;

    private View mView = null;

    private final static String TAG = "SpenHwuiHandler";

    /**
     * Id of the thread that called construct; draw compares against it to choose between
     * invalidate and postInvalidate.
     */
    private long mThreadId = 0;

    /**
     * Tried in order by isHWUISupported, and the first pair whose class and method both resolve
     * wins.
     */
    private static final String[][] mReflectionMap ={
            {"android.view.DisplayListCanvas", "callDrawGLFunction2"},
            {"android.view.GLES20Canvas", "callDrawGLFunction"},
            {"android.view.GLES20Canvas", "callDrawGLFunction2"}};

    /**
     * Pre-Lollipop chain from a root to its GL canvas, resolved lazily in canInvoke and cached
     * across instances.
     */
    private static Field mCanvasField = null;
    private static Field mAttachInfoField = null;
    private static Field mHardwareRendererField = null;

    /**
     * Pre-Lollipop GLES20Canvas functor calls, used together by invoke in attach, invoke, detach
     * order.
     */
    private static Method mAttachFunctor = null;
    private static Method mInvokeFunctors = null;
    private static Method mDetachFunctor = null;

    /** Initializes the handler.
     * @param view View for HWUI.
     * @param nativeDrawGLFunctor DrawGLFunctorPointer for HWUI.
     * @return boolean type. true:Construction success
     */
    public boolean construct(View view, long nativeDrawGLFunctor) {
        mView = view;
        mThreadId = Thread.currentThread().getId();
        mNativeDrawGLFunctor = nativeDrawGLFunctor;
        // createInvoke logs its reflection errors and returns true, so construct reports success
        // even when no root was found.
        return createInvoke();
    }

    /** Invoke GL Draw for HWUI.
     * @param canvas Canvas for GLES.
     * @return boolean type.
     */
    public boolean setGLDrawCallback(Canvas canvas) {
        try {
            // The parameter type must match the signature chosen in findHWUICallbackMethods; a
            // mismatch throws inside invoke and is only logged here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCallDrawGLFunctionMethod.invoke(canvas, (int) mNativeDrawGLFunctor);
            } else {
                mCallDrawGLFunctionMethod.invoke(canvas, mNativeDrawGLFunctor);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Returns true on every path, including when the reflective call failed.
        return true;
    }

    /** Draw contents.
     * @param dirty Area to be updated
     */
    public void draw(RectF dirty) {
        // invalidate is only valid on the thread that owns the view, taken to be the construct
        // thread, so any other caller queues the redraw with postInvalidate.
        if (mThreadId == Thread.currentThread().getId()) {
            mView.invalidate();
        } else {
            mView.postInvalidate();
        }
    }

    /** Used when reflection is used for calling the hwui invokeFunctor method.
     * @return boolean type.
     */
    public boolean canInvoke()
    {
        boolean canInvoke = true;
        try {
            // Unlike createInvoke, a reflection failure here is rethrown as a RuntimeException.
            if(mViewRootImpl == null) {
                /* Initialize view root implementation once for reducing the reflection overheads */
                mViewRootImpl = mGetViewRootImplMethod.invoke(mView);
            }
        } catch (Exception e) {
            throw new RuntimeException("Invalid reflection", e);
        }

        // A null root, for example when the view has no root yet, yields false rather than an
        // exception.
        if(mViewRootImpl == null) {
            canInvoke = false;
        }else{

            // On Lollipop and later a non-null root is enough, because invoke then calls
            // mInvokeFunctor, resolved in findHWUICallbackMethods.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

                try {
                    // Each lookup is skipped once its static field is set, so the reflection cost
                    // is paid once per process.
                    if(mAttachInfoField == null){
                        mAttachInfoField = Class.forName(VIEW_ROOT_IMPL_CLASS).getDeclaredField("mAttachInfo");
                        mAttachInfoField.setAccessible(true);
                    }

                    if(mHardwareRendererField == null){
                        mHardwareRendererField = Class.forName("android.view.View$AttachInfo").getDeclaredField("mHardwareRenderer");
                        mHardwareRendererField.setAccessible(true);
                    }

                    if(mCanvasField == null){
                        mCanvasField = Class.forName("android.view.HardwareRenderer$GlRenderer").getDeclaredField("mCanvas");
                        mCanvasField.setAccessible(true);
                    }

                    Class<?> gles20Canvas = Class.forName("android.view.GLES20Canvas");

                    if(mAttachFunctor == null){
                        mAttachFunctor = gles20Canvas.getMethod("attachFunctor", int.class);
                    }

                    if(mInvokeFunctors == null){
                        mInvokeFunctors = gles20Canvas.getMethod("invokeFunctors",  Rect.class);
                    }

                    if(mDetachFunctor == null){
                        mDetachFunctor = gles20Canvas.getMethod("detachFunctor", int.class);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Invalid reflection", e);
                }

                if (mAttachInfoField == null || mHardwareRendererField == null || mCanvasField == null ||
                    mAttachFunctor == null || mInvokeFunctors == null || mDetachFunctor == null) {
                    canInvoke = false;
                }
            }
        }

        return canInvoke;
    }

    /** Invoke hwuiFunctor. */
    public void invoke() {
        Log.i(TAG, "invoke()");

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            try {
                if(canInvoke() == true) {
                    // Walks root, attach info, hardware renderer, then its canvas; a null attach
                    // info or renderer is logged instead of throwing.
                    Object attachInfo = mAttachInfoField.get(mViewRootImpl);
                    Object hardwareRenderer = (attachInfo != null)
                            ? mHardwareRendererField.get(attachInfo) : null;
                    if (hardwareRenderer != null) {
                        Canvas gles20Canvas = (Canvas) mCanvasField.get(
                                hardwareRenderer);

                        // The functor is attached so invokeFunctors runs it on this canvas, then
                        // detached so it does not stay registered on that canvas.
                        Rect redrawRect = new Rect();
                        mAttachFunctor.invoke(gles20Canvas,(int)mNativeDrawGLFunctor);
                        mInvokeFunctors.invoke(gles20Canvas, redrawRect);
                        mDetachFunctor.invoke(gles20Canvas, (int)mNativeDrawGLFunctor);
                    } else {
                        Log.e(TAG, "failed to Invoke hwuiFunctor: hardwareRenderer == null");
                    }
                } else {
                    Log.e(TAG, "failed to Invoke hwuiFunctor under L");
                }
            } catch (Exception e) {
                // Any failure, including one wrapped from the functor call itself, surfaces as a
                // RuntimeException.
                throw new RuntimeException("Invalid reflection", e);
            }
        } else {
            try {
                if(canInvoke() == true){
                    // Calls ViewRootImpl.invokeFunctor on the cached root with the 64-bit pointer.
                    mInvokeFunctor.invoke(mViewRootImpl, mNativeDrawGLFunctor, true);
                } else {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: viewRootImpl == null");
                }
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        }
    }

    private boolean createInvoke(){
        try {
            ArrayList<?> mRoots;
            Method mGetIt;

            // Reads the root list of the WindowManagerGlobal singleton through its private mRoots
            // field.
            final Class<?> wmgClezz = Class.forName(WINDOW_MANAGER_GLOBAL_CLASS);
            mGetIt = wmgClezz.getMethod("getInstance");
            Field mRootsField = wmgClezz.getDeclaredField("mRoots");
            mRootsField.setAccessible(true);
            Object instance = mGetIt.invoke(null);
            mRoots = (ArrayList<?>)mRootsField.get(instance);

            // Takes the first root in the list, which may belong to a window other than mView's;
            // when the list is empty the field stays null and canInvoke fetches the root from the
            // view later.
            if(!mRoots.isEmpty()){
                Log.d(TAG, "ViewRootImpl is not initialized yet. Immediate calls to invoke() is dangerous!!!.");
                mViewRootImpl = mRoots.get(0);
            }

        } catch (ClassNotFoundException e) { Log.e(TAG, "createImvoke - ClassNotFoundException"); e.printStackTrace();
        } catch (NoSuchMethodException e) { Log.e(TAG, "createImvoke - NoSuchMethodException"); e.printStackTrace();
        } catch (NoSuchFieldException e) { Log.e(TAG, "createImvoke - NoSuchFieldException"); e.printStackTrace();
        } catch (InvocationTargetException e) { Log.e(TAG, "createImvoke - InvocationTargetException"); e.printStackTrace();
        } catch (IllegalAccessException e) { Log.e(TAG, "createImvoke - IllegalAccessException"); e.printStackTrace();
        }

        return true;
    }

    /**
     * Fills the static Method fields; the view-root lookups run only after the draw method is
     * found. For example, if the draw method resolves but invokeFunctor is missing, the
     * NoSuchMethodException is logged while mCallDrawGLFunctionMethod and mGetViewRootImplMethod
     * stay set, so the result is still true.
     */
    private static boolean findHWUICallbackMethods(String canvasImplClass, String drawGLMethodName) {
        try {
            final Class<?> wriClass = Class.forName(canvasImplClass);
            boolean isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

            if(isPreLollipop)
                mCallDrawGLFunctionMethod = wriClass.getMethod(drawGLMethodName, int.class);
            else
                mCallDrawGLFunctionMethod = wriClass.getMethod(drawGLMethodName, long.class);

            final Class<?> viewRootImplStub = Class.forName(VIEW_ROOT_IMPL_CLASS);
            mGetViewRootImplMethod = View.class.getMethod("getViewRootImpl");
            mInvokeFunctor = viewRootImplStub.getMethod("invokeFunctor", long.class, boolean.class);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException; couldn't find class: " + canvasImplClass);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException; in " + canvasImplClass + "there is no method: " + drawGLMethodName);
        }
        // Success depends only on the draw method, which may also have been cached by an earlier
        // call.
        return mCallDrawGLFunctionMethod != null;
    }

    /** Whether hwui is supported.
     * @return boolean type. true:Hwui is supported.
     */
    public static boolean isHWUISupported() {
        // Probing runs only while either cached method is missing, so later calls skip reflection.
        if (mGetViewRootImplMethod == null || mCallDrawGLFunctionMethod == null) {
            //Find the hwui maps.
            int length = mReflectionMap.length;
            for (int i = 0; i<length; i++) {
                Log.d(TAG, "hwui check: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
                // Stops at the first pair that resolves; later entries are tried only after a
                // failure.
                if (findHWUICallbackMethods(mReflectionMap[i][0], mReflectionMap[i][1])) {
                    Log.i(TAG, "FINDED hwui: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
                    break;
                }
            }
        }
        return mGetViewRootImplMethod != null && mCallDrawGLFunctionMethod != null;
    }

    /** Releases the view reference. */
    public void close() {
        // Only the view is dropped, so draw, canInvoke and invoke must not be called afterwards,
        // since they dereference mView when no root is cached.
        mView = null;
    }
}
