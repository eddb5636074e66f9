/*
 * Gets an OAID from the device id service by binding to it and reading it on a background thread.
 * syncOaId binds unless an OAID is already held. onServiceConnected stores the binder, marks the
 * connection bound and calls retrieveOaIdAsync, whose thread calls getOAID, keeps a non-empty
 * value and then unbinds. getOaId returns the empty initial value until that thread finishes, so a
 * read right after syncOaId may get nothing. release unbinds if the connection is still bound.
 */
package com.samsung.android.app.settings.updatechecker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.deviceidservice.IDeviceIdService;

public class OaIdSynchronizer {
    public static final String DEVICE_ID_SERVICE_CLASS_NAME = "com.samsung.android.deviceidservice.DeviceIdService";
    public static final String DEVICE_ID_SERVICE_PACKAGE_NAME = "com.samsung.android.deviceidservice";
    private static final String TAG = "OaIdSynchronizer";
    private final Context mContext;
    private ServiceConnection mConnection;
    private IDeviceIdService mDeviceIdService;
    private boolean mBound = false;
    private String mOaId = "";

    public OaIdSynchronizer(Context context) {
        this.mContext = context;
    }

    /**
     * These static helpers let the anonymous ServiceConnection and the thread lambda reach private
     * members.
     */
    public static void runRetrieveOaIdLambda(OaIdSynchronizer synchronizer) {
        synchronizer.retrieveOaIdInBackground();
    }

    public static void setBound(OaIdSynchronizer synchronizer, boolean bound) {
        synchronizer.mBound = bound;
    }

    public static void setDeviceIdService(OaIdSynchronizer synchronizer, IDeviceIdService service) {
        synchronizer.mDeviceIdService = service;
    }

    public static void startRetrieveOaId(OaIdSynchronizer synchronizer) {
        synchronizer.retrieveOaIdAsync();
    }

    /**
     * Unbinds in the finally block whether getOAID succeeds, throws RemoteException or has no
     * service, so each bind serves one read. An empty OAID leaves mOaId unchanged.
     */
    private void retrieveOaIdInBackground() {
        try {
            try {
                if (this.mDeviceIdService != null) {
                    String oaId = this.mDeviceIdService.getOAID();
                    if (!TextUtils.isEmpty(oaId)) {
                        Log.d(TAG, "OaId : " + oaId);
                        this.mOaId = oaId;
                        Log.d(TAG, "retrieve OaId success");
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "getOaId failed." + e.getMessage());
            }
        } finally {
            if (this.mBound && this.mContext != null) {
                Log.d(TAG, "retrieveOaIdAsync : unbindService");
                this.mContext.unbindService(this.mConnection);
                this.mBound = false;
            }
        }
    }

    /**
     * If the binder is null, no thread starts and the bound connection stays open until release.
     */
    private void retrieveOaIdAsync() {
        Log.i(TAG, "retrieveOaIdAsync");
        if (this.mDeviceIdService == null) {
            Log.d(TAG, "mDeviceIdService is null");
            return;
        }
        new Thread(() -> runRetrieveOaIdLambda(this)).start();
    }

    public String getOaId() {
        return this.mOaId;
    }

    /**
     * Does nothing once the background read or a disconnect has already cleared mBound.
     */
    public void release() {
        if (this.mConnection != null && this.mBound) {
            Log.d(TAG, "release : unbindService");
            this.mContext.unbindService(this.mConnection);
            this.mBound = false;
        }
    }

    /**
     * Reuses one ServiceConnection across calls; flag 1 is BIND_AUTO_CREATE, which starts the
     * service if needed. When bindService returns false the connection is still unbound, and a
     * SecurityException is only logged, which leaves mOaId empty.
     */
    public void syncOaId() {
        Log.d(TAG, "syncOaId");
        if (!TextUtils.isEmpty(this.mOaId)) {
            Log.d(TAG, "syncOaId : OAID is already exist.");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(DEVICE_ID_SERVICE_PACKAGE_NAME, DEVICE_ID_SERVICE_CLASS_NAME);
        if (this.mConnection == null) {
            this.mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    Log.d(OaIdSynchronizer.TAG, "onServiceConnected");
                    OaIdSynchronizer.setDeviceIdService(OaIdSynchronizer.this, IDeviceIdService.Stub.asInterface(service));
                    OaIdSynchronizer.setBound(OaIdSynchronizer.this, true);
                    OaIdSynchronizer.startRetrieveOaId(OaIdSynchronizer.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    Log.d(OaIdSynchronizer.TAG, "onServiceDisconnected");
                    // A disconnect clears the binder and the bound flag, so a later release skips
                    // unbindService.
                    OaIdSynchronizer.setDeviceIdService(OaIdSynchronizer.this, null);
                    OaIdSynchronizer.setBound(OaIdSynchronizer.this, false);
                }
            };
        }
        try {
            boolean isConnected = this.mContext.bindService(intent, this.mConnection, 1);
            if (!isConnected) {
                this.mContext.unbindService(this.mConnection);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Failed to bind to device id service. Security exception: " + e);
        }
    }
}
