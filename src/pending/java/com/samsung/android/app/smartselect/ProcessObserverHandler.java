/*
 * Acts as a system process observer without compiling against the hidden IProcessObserver type.
 * newInstance looks up the stub class by name and builds a dynamic proxy over its interfaces,
 * using this object as both the invocation handler and the Binder. Incoming transactions reach
 * onTransact, which unpacks the foreground-activities call into a Bundle and posts it to a
 * main-looper Handler. The Handler then calls the registered callback on the main thread, and only
 * when the foreground flag is true.
 */
package com.samsung.android.app.smartselect;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class ProcessObserverHandler extends Binder implements IInterface, InvocationHandler {
    private static final String TAG = ProcessObserverHandler.class.getSimpleName();

    /**
     * Interface token that incoming parcels must carry and that an INTERFACE_TRANSACTION reply
     * returns.
     */
    private static final String DESCRIPTOR = "android.app.IProcessObserver";

    /**
     * Transaction code for the foreground-activities call, also reused as the Handler message's
     * what.
     */
    private static final int CODE_ON_FOREGROUND_ACTIVITIES_CHANGED = 1;

    private ProcessObserverCallback mListener;

    /**
     * Moves callback delivery from the binder thread onto the main thread, so the listener always
     * runs there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_ON_FOREGROUND_ACTIVITIES_CHANGED:
                    if (mListener != null) {
                        Bundle msgArg = (Bundle) msg.obj;
                        int pid = msgArg.getInt("pid");
                        int uid = msgArg.getInt("uid");
                        // The flag travels under the key "importance", the same key onTransact
                        // writes. Renaming the key on only one side would drop every event.
                        boolean foregroundActivities = msgArg.getBoolean("importance");
                        // Only calls that report foreground activities as present are passed on;
                        // false ones are dropped.
                        if (foregroundActivities) {
                            mListener.onForegroundActivitiesChanged(pid, uid);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    interface ProcessObserverCallback {
        void onForegroundActivitiesChanged(int pid, int uid);
    }

    private ProcessObserverHandler(ProcessObserverCallback callback) {
        // Registers this object as the local implementation for DESCRIPTOR, so a local interface
        // query on this Binder returns it.
        this.attachInterface(this, DESCRIPTOR);
        mListener = callback;
    }

    public static Object newInstance(ProcessObserverCallback callback) {
        Class<?> cls = getProcessObserverStubClass();
        // Returns null when the stub class cannot be found, so callers must check the result
        // before registering it.
        if (cls != null) {
            // The proxy implements every interface of the stub class and sends each call to invoke
            // below.
            return Proxy.newProxyInstance(
                    cls.getClassLoader(),
                    cls.getInterfaces(),
                    new ProcessObserverHandler(callback));
        }
        return null;
    }

    public static Class<?> getProcessObserverStubClass() {
        return SmartClipUtils.getClassByName("android.app.IProcessObserver$Stub");
    }

    public static Class<?> getProcessObserverClass() {
        return SmartClipUtils.getClassByName("android.app.IProcessObserver");
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        String methodName = method.getName();
        Log.d(TAG, "invoke : method=" + methodName);

        // Only asBinder gets a real answer, returning this Binder; every other proxied method
        // returns null.
        if (methodName.equals("asBinder")) {
            return asBinder();
        }

        return null;
    }

    @Override
    public IBinder asBinder() {
        Log.d(TAG, "asBinder");
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.d(TAG, "invoke = onTransact, code=" + code);
        boolean handled = true;
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;

            case CODE_ON_FOREGROUND_ACTIVITIES_CHANGED:
                // Checks the interface token before reading. The arguments are then read in order:
                // pid, uid, and the flag as an int, where any nonzero value means true.
                data.enforceInterface(DESCRIPTOR);
                int pid = data.readInt();
                int uid = data.readInt();
                boolean foregroundActivities = (0 != data.readInt());
                Bundle bundle = new Bundle();
                bundle.putInt("pid", pid);
                bundle.putInt("uid", uid);
                bundle.putBoolean("importance", foregroundActivities);
                // sendToTarget queues the message on mHandler, so onTransact returns without
                // waiting for the listener to run.
                Message.obtain(mHandler, CODE_ON_FOREGROUND_ACTIVITIES_CHANGED,
                        bundle).sendToTarget();
                break;

            default:
                // Unknown codes fall through to Binder's default handling, and its result is
                // returned unchanged.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
