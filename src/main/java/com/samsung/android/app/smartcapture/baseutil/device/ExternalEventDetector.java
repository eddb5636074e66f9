/*
 * Watches three device events and forwards each change to a single EventListener: cover state,
 * phone call state and the one-handed mode setting. registerListener subscribes to all three
 * sources and then stores the listener. unregisterListener clears the listener and then
 * unsubscribes, so the two are called as a pair with the same listener. Each callback checks the
 * stored listener for null, so events before it is set or after it is cleared are dropped. The
 * cover state is the exception, since it is cached whenever it arrives.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import java.util.Objects;

public class ExternalEventDetector {
    private static final String TAG = ExternalEventDetector.class.getSimpleName();

    /**
     * Holds the application context, so the detector does not keep a caller's shorter-lived
     * context alive.
     */
    private Context mContext;
    private Scover mScover;

    private ScoverManager mCoverManager;
    /**
     * Last state from the cover callback. It stays null until the first callback arrives, and
     * stays null for good if cover initialization fails.
     */
    private ScoverState mCurCoverState;
    private EventListener mStateChangeListener;

    private ScoverManager.StateListener mCoverStateListener = new ScoverManager.StateListener() {
        @Override
        public void onCoverStateChanged(ScoverState coverState) {
            mCurCoverState = coverState;
            if (mStateChangeListener != null) {
                mStateChangeListener.onCoverStateChanged(coverState);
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
     * The handler uses the main looper, so onChange runs on the main thread. Each change re-reads
     * the current mode from DeviceUtils.
     */
    private ContentObserver mOneHandOperationStateListener = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean isOneHandOperationRunning = DeviceUtils.isOneHandOperationMode(getContext());
            if (mStateChangeListener != null) {
                mStateChangeListener.onOneHandOperationRunningStateChanged(isOneHandOperationRunning);
            }
        }
    };

    public ExternalEventDetector(@NonNull Context context) {
        this.mContext = context.getApplicationContext();
    }

    private Context getContext() {
        return mContext;
    }

    private void registerCallStateChangeListener() {
        ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void registerCoverStateChangeListener() {
        Context context = getContext();
        mScover = new Scover();
        try {
            // Either initialization failure returns early and leaves mCoverManager null.
            // unregisterCoverStateChangeListener then skips the cover entirely.
            mScover.initialize(context);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "initCoverManager : e="+ e);
            return;
        } catch (SsdkUnsupportedException e) {
            Log.e(TAG, "initCoverManager : e=" + e);
            return;
        }
        mCoverManager = new ScoverManager(context);
        mCoverManager.registerListener(mCoverStateListener);
    }

    private void registerOneHandOperationRunningStateChangeListener() {
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor("any_screen_running"),
                true, mOneHandOperationStateListener);
    }
    
    private void unregisterCallStateChangeListener() {
        // Passing LISTEN_NONE with the same listener object stops call state events for it.
        if (mPhoneStateListener != null) {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void unregisterCoverStateChangeListener() {
        if(mCoverManager != null) {
            mCoverManager.unregisterListener(mCoverStateListener);
        }
    }

    private void unregisterOneHandOperationRunningStateChangeListener() {
        getContext().getContentResolver().unregisterContentObserver(mOneHandOperationStateListener);
    }

    public ScoverState getCurCoverState() {
        return mCurCoverState;
    }

    public void registerListener(EventListener l) {
        registerCallStateChangeListener();
        registerCoverStateChangeListener();
        registerOneHandOperationRunningStateChangeListener();
        // All three sources are already registered when this check runs. Only one listener is held
        // at a time.
        Assert.e(mStateChangeListener == null, "Now supports just one listener");
        mStateChangeListener = l;
    }

    public void unregisterListener(EventListener l) {
        // Expects the same listener that was passed to registerListener.
        Assert.e(Objects.equals(mStateChangeListener, l));
        mStateChangeListener = null;

        unregisterCallStateChangeListener();
        unregisterCoverStateChangeListener();
        unregisterOneHandOperationRunningStateChangeListener();
    }


    public interface EventListener {
        void onCoverStateChanged(ScoverState coverState);
        void onCallStateChanged(int state);
        void onOneHandOperationRunningStateChanged(boolean isOneHandOperationRunning);
    }
}
