/*
 * Tracks whether the device is in the state whose identifier is 1 by listening to the platform
 * DeviceStateManager through reflection. The constructor looks up the manager class and its
 * DeviceStateCallback interface by name once, and a dynamic proxy backed by TentHandler stands in
 * for the callback. Registration is reference counted. Only the first register attaches the proxy,
 * with callbacks running on a single-thread executor, and only the unregister that brings the
 * count to zero or below detaches it. Each state change updates the cached identifier and the tent
 * flag that the getters return.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.content.Context;

import com.samsung.android.app.smartcapture.baseutil.log.Logger;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TentStateManager {
    private static final Logger log = Logger.getLogger("TentStateManager");
    /**
     * Lazily created singleton. It is volatile so the double-checked lock in getInstance publishes
     * a fully built instance.
     */
    private static volatile TentStateManager sInstance;
    /**
     * One worker with a 10-second keep-alive carries the state callbacks. The core thread does not
     * time out by default.
     */
    private final Executor mExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
    private final int TENT_MODE = 1;
    private Context mContext;
    private Object mDeviceStateManagerInstance;
    private Class mClazz;
    /**
     * Last state identifier received. It is 0 until the first callback arrives.
     */
    private int mTentModeVal;
    private Class mListenerInterface;
    private boolean mIsTentMode = false;
    private Object mListenerInstance;
    /**
     * Count of outstanding register calls, so register and unregister must be paired.
     */
    private int mRegisteredCount = 0;

    private TentStateManager(Context context) {
        mContext = context;
        initialize();
    }

    /**
     * The context passed on the first call is kept for the life of the singleton, and later
     * contexts are ignored.
     */
    public static TentStateManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TentStateManager.class) {
                if (sInstance == null) {
                    log.info("TentStateManager new instance");
                    sInstance = new TentStateManager(context);
                }
            }
        }
        return sInstance;
    }

    private void initialize() {
        log.debug("initialize");

        // If any lookup fails, the fields stay null. Register and unregister then fail inside
        // their own try blocks and only log.
        try {
            mClazz = Class.forName("android.hardware.devicestate.DeviceStateManager");
            mListenerInterface = Class.forName("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");
            mDeviceStateManagerInstance = mContext.getSystemService(mClazz);
            mListenerInstance = Proxy.newProxyInstance(
                    mListenerInterface.getClassLoader(),
                    new Class[]{mListenerInterface},
                    new TentHandler());
        } catch (Exception element) {
            log.error("Exception : " + element);
        }

    }

    public int getTentModeVal() {
        return mTentModeVal;
    }

    public boolean isTentMode() {
        return mIsTentMode;
    }

    public void registerTentModeListener() {
        log.debug("verbose : registerTentModeListener :" + mListenerInstance + " registeredCount: " + mRegisteredCount);
        ++mRegisteredCount;
        // Only the move from 0 to 1 registers. For example, three registers followed by two
        // unregisters leave the count at 1 with the callback still attached.
        if (mRegisteredCount > 1) {
            return;
        }

        try {
            Method method = mClazz.getMethod("registerCallback", Executor.class, mListenerInterface);
            method.invoke(mDeviceStateManagerInstance, mExecutor, mListenerInstance);

        } catch (Exception e) {
            log.error("registerTentModeListener : " + e + " ," + mListenerInstance);
        }
    }

    public void unregisterTentModeListener() {
        log.debug("verbose : unregisterTentModeListener : " + mListenerInstance + " registeredCount: " + mRegisteredCount);
        --mRegisteredCount;
        // The callback is removed only when the count drops to 0 or less.
        if (mRegisteredCount > 0) {
            return;
        }

        try {
            Method unregisterMethod = mClazz.getMethod("unregisterCallback", mListenerInterface);
            unregisterMethod.invoke(mDeviceStateManagerInstance, mListenerInstance);
        } catch (Exception e) {
            log.error("unregisterTentModeListener : " + e);
        }
    }

    public interface TentStateListener {
        void onTentModeChanged(boolean isTentMode);
    }

    public class TentHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The argument is a device state object. Its getIdentifier result is cached and
            // compared with TENT_MODE (1).
            if ("onDeviceStateChanged".equals(method.getName())) {
                log.debug("onStateChanged :" + args[0]);
                mTentModeVal = (Integer) ReflectionUtils.invokeMethod(args[0], "getIdentifier");
                mIsTentMode = (mTentModeVal == TENT_MODE);
                return null;
            }
            // Any other call, including the Object methods on the proxy, gets a neutral value.
            // toString gives the handler's text, hashCode gives 0 and equals gives false, so a
            // primitive return type never receives null.
            if (String.class == method.getReturnType()) {
                return toString();
            }
            if (Integer.class == method.getReturnType()) {
                return 0;
            }
            if (int.class == method.getReturnType()) {
                return 0;
            }
            if (Boolean.class == method.getReturnType()) {
                return false;
            }
            if (boolean.class == method.getReturnType()) {
                return false;
            }
            return null;
        }
    }
}
