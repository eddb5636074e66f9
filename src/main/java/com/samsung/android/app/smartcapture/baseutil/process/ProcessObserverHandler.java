/*
 * Receives foreground-activity change notifications from the system's process observer interface
 * without compiling against it. newInstance loads the stub class by name and wraps a handler in a
 * dynamic proxy of that stub's interfaces. The proxy answers only asBinder, which returns the
 * handler itself, so the system calls this Binder directly through onTransact. The
 * foreground-change transaction is packed into a Bundle and posted to a main-looper Handler, which
 * calls the callback only when the reported flag is true.
 */
package com.samsung.android.app.smartcapture.baseutil.process;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProcessObserverHandler extends Binder implements IInterface, InvocationHandler {

    private static final String DESCRIPTOR = "android.app.IProcessObserver";
    /**
     * Evaluates to 2, since FIRST_CALL_TRANSACTION is 1; the same value becomes the message code,
     * which is why handleMessage compares what with 2.
     */
    private static final int TRANSACTION_onForegroundActivitiesChanged = Binder.FIRST_CALL_TRANSACTION + 1;
    private static final String TAG = ProcessObserverHandler.class.getSimpleName();
    /**
     * Bound to the main looper, so the callback runs on the main thread, not on the thread that
     * delivered the transaction.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With a null listener every message does nothing, and any other message code is
            // ignored.
            if (msg.what == 2 && mListener != null) {
                Bundle bundle = (Bundle) msg.obj;
                int pid = bundle.getInt("pid");
                int uid = bundle.getInt("uid");
                boolean importance = bundle.getBoolean("importance");
                // A false flag is dropped, so the callback hears only about reports with the flag
                // set.
                if (importance) {
                    mListener.onForegroundActivitiesChanged(pid, uid);
                }
            }
            super.handleMessage(msg);
        }
    };
    private ProcessObserverCallback mListener;

    private ProcessObserverHandler(ProcessObserverCallback listener) {
        // Makes queryLocalInterface with DESCRIPTOR return this object instead of a remote proxy.
        attachInterface(this, DESCRIPTOR);
        mListener = listener;
    }

    /**
     * @return IProcessObserver interface class
     */
    public static Class<?> getProcessObserverClass() {
        try {
            return ReflectionUtils.getClassByName("android.app.IProcessObserver");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Return IProcessObserver.Stub class
     */
    public static Class<?> getProcessObserverStubClass() {
        try {
            return ReflectionUtils.getClassByName("android.app.IProcessObserver$Stub");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * @return process observer callback
     */
    public static ProcessObserverCallback getListener(ProcessObserverHandler processObserverHandler) {
        return processObserverHandler.mListener;
    }

    /**
     * Create IProcessObserver instance
     *
     * @param listener process observer callback
     * @return IProcessObserver
     */
    public static Object newInstance(ProcessObserverCallback listener) {
        Class<?> iProcessObserverStubClass = getProcessObserverStubClass();
        if (iProcessObserverStubClass != null) {
            // The proxy implements the stub's interfaces, so it fits where an IProcessObserver is
            // expected, and each call on it goes to invoke on the new handler.
            return Proxy.newProxyInstance(iProcessObserverStubClass.getClassLoader(), iProcessObserverStubClass.getInterfaces(), new ProcessObserverHandler(listener));
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        Log.d(TAG, "asBinder");
        return this;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        String methodName = method.getName();
        Log.d(TAG, "invoke : method=" + methodName);
        // Any other interface method called through the proxy does nothing and returns null; real
        // events arrive only through onTransact.
        return methodName.equals("asBinder") ? asBinder() : null;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.d(TAG, "invoke = onTransact, code=" + code);
        switch (code) {
            case TRANSACTION_onForegroundActivitiesChanged:
                // Throws if the parcel's interface token is not DESCRIPTOR, before any field is
                // read.
                data.enforceInterface(DESCRIPTOR);
                int pid = data.readInt();
                int uid = data.readInt();
                // Fields must be read in the sender's order: pid, uid, then an int where any
                // nonzero value means true.
                boolean importance = data.readInt() != 0;
                Bundle bundle = new Bundle();
                bundle.putInt("pid", pid);
                bundle.putInt("uid", uid);
                bundle.putBoolean("importance", importance);
                // Example: pid 1234, uid 10050 and flag 1 become a message with what 2 and a
                // Bundle holding those values.
                Message msg = Message.obtain(mHandler, TRANSACTION_onForegroundActivitiesChanged, bundle);
                msg.sendToTarget();
                return true;
            // Answers descriptor queries from the remote side.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public interface ProcessObserverCallback {
        void onForegroundActivitiesChanged(int pid, int uid);
    }
}
