/*
 * Watches three device events and forwards each to a single EventListener: call state through
 * TelephonyManager, cover state through the cover SDK, and changes to the "any_screen_running"
 * system setting. registerListener hooks up all three sources and then stores the listener.
 * unregisterListener clears the listener before unhooking them, so callbacks arriving in between
 * are dropped by the null checks. The last cover state seen is cached for getCurCoverState.
 */
package com.samsung.android.app.scrollcapture.util;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

public class ExternalEventDetector {
    private static final String TAG = ExternalEventDetector.class.getSimpleName();

    private Context mContext;
    private ScoverManager mCoverManager;
    /**
     * Null until the first cover callback arrives; it is kept after unregistering.
     */
    private ScoverState mCurCoverState;
    private EventListener mStateChangeListener;
    private Scover mScover;

    private ScoverManager.StateListener mCoverStateListener = new ScoverManager.StateListener() {
        @Override
        public void onCoverStateChanged(ScoverState scoverState) {
            mCurCoverState = scoverState;
            if (mStateChangeListener != null) {
                mStateChangeListener.onCoverStateChanged(scoverState);
            }
        }
    };

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mStateChangeListener != null) {
                mStateChangeListener.onCallStateChanged(state);
            }
        }
    };

    /**
     * The handler uses the main looper, so onChange runs on the main thread; it re-reads the
     * current mode through SmartCaptureUtils instead of using the change notification itself.
     */
    private ContentObserver mOneHandOperationStateListener =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean running =
                            SmartCaptureUtils.isOneHandOperationMode(getContext());
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onOneHandOperationRunningStateChanged(running);
                    }
                }
            };

    public interface EventListener {
        void onCallStateChanged(int state);
        void onCoverStateChanged(ScoverState scoverState);
        void onOneHandOperationRunningStateChanged(boolean running);
    }

    public ExternalEventDetector(Context context) {
        // Only the application context is kept, so the detector does not hold the caller's
        // possibly shorter-lived context.
        mContext = context.getApplicationContext();
    }

    public void registerListener(EventListener listener) {
        registerCallStateChangeListener();
        registerCoverStateChangeListener();
        registerOneHandOperationRunningStateChangeListener();
        // The check runs only after the three sources are registered; if Assert.e returns, the new
        // listener replaces the old one.
        Assert.e(mStateChangeListener == null, "Now supports just one listener");
        mStateChangeListener = listener;
    }

    public void unregisterListener(EventListener listener) {
        Assert.e(mStateChangeListener == listener);
        mStateChangeListener = null;
        unregisterCallStateChangeListener();
        unregisterCoverStateChangeListener();
        unregisterOneHandOperationRunningStateChangeListener();
    }

    public ScoverState getCurCoverState() {
        return mCurCoverState;
    }

    /**
     * A new Scover is created on each registration; if initialize throws, the method returns
     * before creating a manager, so no cover events arrive.
     */
    private void registerCoverStateChangeListener() {
        Context context = getContext();
        mScover = new Scover();
        try {
            mScover.initialize(context);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "initCoverManager : e=" + e);
            return;
        } catch (SsdkUnsupportedException e) {
            Log.e(TAG, "initCoverManager : e=" + e);
            return;
        }
        mCoverManager = new ScoverManager(context);
        mCoverManager.registerListener(mCoverStateListener);
    }

    private void unregisterCoverStateChangeListener() {
        // The null check covers the case where Scover initialization failed on the first
        // registration.
        if (mCoverManager != null) {
            mCoverManager.unregisterListener(mCoverStateListener);
        }
    }

    private void registerCallStateChangeListener() {
        TelephonyManager callMgr = (TelephonyManager) getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        // Callbacks for LISTEN_CALL_STATE arrive through mPhoneStateListener, which forwards only
        // the state and drops the number.
        callMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unregisterCallStateChangeListener() {
        if (mPhoneStateListener != null) {
            TelephonyManager callMgr = (TelephonyManager) getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops every callback for this PhoneStateListener.
            callMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void registerOneHandOperationRunningStateChangeListener() {
        // The true argument also reports changes to URIs below the setting's URI.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor("any_screen_running"),
                true, mOneHandOperationStateListener);
    }

    private void unregisterOneHandOperationRunningStateChangeListener () {
        getContext().getContentResolver().unregisterContentObserver(
                mOneHandOperationStateListener);
    }

    private Context getContext() {
        return mContext;
    }
}
