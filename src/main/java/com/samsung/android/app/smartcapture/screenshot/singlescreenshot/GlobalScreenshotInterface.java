/*
 * Binds to the system UI screenshot service and asks it to take a screenshot, tagging each request
 * with a numeric origin id taken from a fixed string-to-id table. connect() must finish, meaning
 * the service connection callback has stored the binder, before invokeGlobalScreenshot() is
 * called. The request goes through a Messenger over that binder, and the reply comes back on a
 * main-looper handler that runs the caller's finish listener. The binder and the connection object
 * are the shared state. isConnected() and isConnectionRequested() read them, and disconnect()
 * clears them.
 */
package com.samsung.android.app.smartcapture.screenshot.singlescreenshot;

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
    public static final int ORIGIN_ID_BIXBY = 5;

    private static final int BINDING_MESSAGE_ID = 1;
    private static final String KEY_ORIGIN = "capturedOrigin";

    /**
     * Each row pairs an origin string with its id, and both lookup methods scan it in order. For
     * example, "palmSweep" maps to 2, and 4 maps back to "knoxDesktop".
     */
    private static Object[][] mOriginMappingTable = {
        { "hardKeyCapture", ORIGIN_ID_HARD_KEY },
        { "palmSweep", ORIGIN_ID_PALM_SWEEP },
        { "quickPanel", ORIGIN_ID_QUICK_PANEL },
        { "knoxDesktop", ORIGIN_ID_KNOX_DESKTOP },
        { "bixby", ORIGIN_ID_BIXBY }
    };

    private Context mContext;
    private ServiceConnection mSvcConnection;
    private IBinder mBinder;

    public GlobalScreenshotInterface(Context context) {
        mContext = context.getApplicationContext();
    }

    public static String getTag() {
        return TAG;
    }

    public static int getOriginId(String strOrigin) {
        // the combination with predefined origins and ids
        for (Object[] origin: mOriginMappingTable) {
            // Calling equals on the table entry means a null strOrigin matches no row and ends
            // with ORIGIN_ID_UNKNOWN.
            if (origin[0].equals(strOrigin)) {
                return (int)origin[1];
            }
        }
        Log.e(TAG, "getOriginId : Unknown origin : " + strOrigin);
        return ORIGIN_ID_UNKNOWN;
    }

    public static String getOriginString(int originId) {
        // the combination with predefined origins and ids
        for (int i = 0; i < mOriginMappingTable.length; i++) {
            if ((int)mOriginMappingTable[i][1] == originId) {
                return (String)mOriginMappingTable[i][0];
            }
        }
        Log.e(TAG, "getOriginString : Unknown originId : " + originId);
        // Callers get null for any id outside the table, including ORIGIN_ID_UNKNOWN.
        return null;
    }

    public void connect(final Runnable connectionListener) {
        Log.d(TAG, "connect");

        // Check bound service already
        if (isConnectionRequested()) {
            Log.e(TAG, "connect : Connection in progress");
            return;
        }
        if (isConnected()) {
            Log.e(TAG, "connect : Already connected");
            return;
        }
        // The connection object exists from the bind call until disconnect or a failed bind, so
        // this repeats the isConnectionRequested check above.
        if (mSvcConnection != null) {
            Log.e(TAG, "connect : svcConnection is not null!");
            return;
        }

        mSvcConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Log.d(TAG, "connect : onServiceConnected");
                // Setting the binder is what makes isConnected() true, so the listener runs only
                // once requests can be sent.
                setBinder(GlobalScreenshotInterface.this, binder);
                if (connectionListener != null) {
                    connectionListener.run();
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs, so mBinder keeps the old binder and isConnected() stays true.
                Log.d(TAG, "connect : onServiceDisconnected");
            }
        };
        ComponentName cn = new ComponentName("com.android.systemui",
                "com.android.systemui.screenshot.TakeScreenshotService");
        Intent i = new Intent();
        i.setComponent(cn);

        try {
            boolean r = mContext.bindService(i, mSvcConnection, Context.BIND_AUTO_CREATE);
            if (r == false) {
                Log.e(TAG, "connect : Failed to connect the screenshot service");
                // Clearing the connection after a refused bind lets a later connect() try again.
                mSvcConnection = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "exception occurred : " + e.toString());
        }
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");

        // Check bound service already
        if (isConnected()) {
            // This runs only once a binder has arrived, so a bind that is still pending is left in
            // place.
            mContext.unbindService(mSvcConnection);
            mBinder = null;
            mSvcConnection = null;
        }
    }

    /**
     * Always returns true, even when sending fails; the finish listener then still runs.
     */
    public boolean invokeGlobalScreenshot(int globalId, final Runnable finishListener) {
        Log.d(TAG, "invokeGlobalScreenshot : origin=" + globalId);

        Assert.e(isConnected());

        Messenger globalSvcMessenger = new Messenger(mBinder);
        // The service receives message id 1 and reads the origin id from the bundle under
        // KEY_ORIGIN.
        Message msg = Message.obtain(null, BINDING_MESSAGE_ID);
        // Any reply from the service, whatever its content, counts as finished and runs the
        // listener on the main thread.
        Handler inComingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        };
        msg.replyTo = new Messenger(inComingHandler);
        msg.arg1 = 0;
        msg.arg2 = 0;

        Bundle b = new Bundle();
        b.putInt(KEY_ORIGIN, globalId);
        msg.setData(b);

        try {
            globalSvcMessenger.send(msg);
        } catch (RemoteException e) {
            Log.d(TAG, "invokeGlobalScreenshot : e=" + e);
            // Posting a message to the same handler makes a failed send finish the same way as a
            // real reply.
            inComingHandler.sendEmptyMessage(0);
        }
        return true;
    }

    public boolean isConnected() {
        return (mBinder != null);
    }

    public boolean isConnectionRequested() {
        return (mSvcConnection != null);
    }

    public static void setBinder(GlobalScreenshotInterface self, IBinder binder) {
        self.mBinder = binder;
    }
}
