package com.samsung.android.app.scrollcapture.singlescreenshot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class GlobalScreenshotInterface {

    private static final String TAG = GlobalScreenshotInterface.class.getSimpleName();

    public static final int ORIGIN_ID_UNKNOWN = -1;
    public static final int ORIGIN_ID_HARD_KEY = 1;
    public static final int ORIGIN_ID_PALM_SWEEP = 2;
    public static final int ORIGIN_ID_QUICK_PANEL = 3;
    public static final int ORIGIN_ID_KNOX_DESKTOP = 4;

    private static final String KEY_ORIGIN = "capturedOrigin";
    private static final int BINDING_MESSAGE_ID = 1;

    /**
     * Each row pairs an origin string with its ID. Both lookups return the first match, so strings
     * and IDs must each be unique.
     */
    private static Object[][] mOriginMappingTable = {
            {"hardKeyCapture", ORIGIN_ID_HARD_KEY},
            {"palmSweep", ORIGIN_ID_PALM_SWEEP},
            {"quickPanel", ORIGIN_ID_QUICK_PANEL},
            {"knoxDesktop", ORIGIN_ID_KNOX_DESKTOP},
    };


    /**
     * Get origin id.
     * @param strOrigin String of Origin.
     * @return Origin ID. ORIGIN_ID_UNKNOWN if not found.
     */
    public static int getOriginId(String strOrigin) {
        for (int i = 0; i < mOriginMappingTable.length; i++) {
            // Calling equals on the table entry means a null strOrigin matches nothing and yields
            // ORIGIN_ID_UNKNOWN instead of throwing.
            if (mOriginMappingTable[i][0].equals(strOrigin)) {
                return (int) mOriginMappingTable[i][1];
            }
        }

        Log.e(TAG, "getOriginId : Unknown origin : " + strOrigin);
        return ORIGIN_ID_UNKNOWN;
    }

    /**
     * Get string of origin id
     * @param originId  Origin ID
     * @return Corresponding String value. null if not found.
     */
    public static String getOriginString(int originId) {
        for (int i = 0; i < mOriginMappingTable.length; i++) {
            if ((int) mOriginMappingTable[i][1] == originId) {
                return (String) mOriginMappingTable[i][0];
            }
        }

        Log.e(TAG, "getOriginString : Unknown originId : " + originId);
        return null;
    }

    private Context mContext;
    private ServiceConnection mSvcConnection;
    private IBinder mBinder;

    public GlobalScreenshotInterface(Context context) {
        // Holding the application context keeps the binding independent of the lifetime of the
        // caller's context.
        mContext = context.getApplicationContext();
    }

    /**
     * Request connect to the service.
     * @param connectionListener The {@link Runnable} which is invoked when the connection is made.
     */
    public void connect(final Runnable connectionListener) {
        Log.d(TAG, "connect");
        // isConnectionRequested stays true from the bind call until disconnect, so a repeated
        // connect, whether pending or connected, never binds twice.
        if (isConnectionRequested()) {
            Log.e(TAG, "connect : Connection in progress");
            return;
        } else if (isConnected()) {
            Log.e(TAG, "connect : Already connected");
            return;
        } else if (mSvcConnection != null) {
            Log.e(TAG, "connect : svcConnection is not null!");
            return;
        }

        mSvcConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "connect : onServiceConnected");
                // mBinder is set before the listener runs, so the listener may call
                // invokeGlobalScreenshot, which requires isConnected.
                mBinder = service;

                if (connectionListener != null) {
                    connectionListener.run();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "connect : onServiceDisconnected");
            }
        };

        // Bind to the screenshot service of SystemUI
        ComponentName cn = new ComponentName("com.android.systemui",
                "com.android.systemui.screenshot.TakeScreenshotService");
        Intent intent = new Intent();
        intent.setComponent(cn);

        // On bind failure the connection is cleared so a later connect can retry;
        // connectionListener is never invoked in that case.
        if (!mContext.bindService(intent, mSvcConnection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "connect : Failed to connect the screenshot service");
            mSvcConnection = null;
        }
    }

    /**
     * Request disconnect previously connected service.
     */
    public void disconnect() {
        Log.d(TAG, "disconnect");
        // Only a connection whose binder has arrived is unbound and cleared.
        if (isConnected()) {
            mContext.unbindService(mSvcConnection);
            mBinder = null;
            mSvcConnection = null;
        }
    }

    /**
     * Request invoke GlobalScreenshot hidden api.
     * @param originId Source of invoker.
     * @param finishListener Called when the request is finished.
     * @return true if the request was sent, false if sending failed.
     */
    public boolean invokeGlobalScreenshot(final int originId, final Runnable finishListener) {
        Log.d(TAG, "invokeGlobalScreenshot : origin=" + originId);

        // Precondition: connect must have delivered the binder first.
        Assert.e(isConnected());
        Messenger messenger = new Messenger(mBinder);
        Message msg = Message.obtain(null, BINDING_MESSAGE_ID);
        // Replies are handled on the main looper, so finishListener runs on the main thread
        // whichever thread sends the request.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any reply counts as completion; its contents are not inspected.
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        };
        msg.replyTo = new Messenger(h);
        msg.arg1 = 0;
        msg.arg2 = 0;

        Bundle data = new Bundle();
        // The origin ID reaches the service under the "capturedOrigin" key.
        data.putInt(KEY_ORIGIN, originId);
        msg.setData(data);

        try {
            // On a RemoteException the reply handler is still triggered, so finishListener runs
            // after the caller has queued the request, and false is returned.
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.d(TAG, "invokeGlobalScreenshot : e=" + e);
            h.sendEmptyMessage(0);
            return false;
        }
        return true; // How to get returnVal?
    }

    /**
     * Check the connection is made.
     * @return true if the connection is made. Else false.
     */
    public boolean isConnected() {
        return mBinder != null;
    }

    /**
     * Check the connection is in process.
     * @return true if connection is requested to the service.
     */
    public boolean isConnectionRequested() {
        return mSvcConnection != null;
    }
}
