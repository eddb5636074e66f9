/*
 * Binds to a remote generic service and keeps its binder interface for the runnables this executor
 * runs. onConnected wraps the binder and registers a death recipient, and onDisconnected clears
 * the reference. getService hands out whatever is current, so callers must check for null between
 * a disconnect and the next connect.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.ocr.OcrUtils;
import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.IGenericService;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * This class controls interaction with Intelligence Service
 *
 */
public class GenericServiceExecutor extends ServiceExecutor {

    /**
     * The application context is kept so the executor does not hold a shorter-lived component;
     * runnables use it for auth headers.
     */
    public final Context context;

    private static final String TAG = "GenericServiceExecutor";
    /**
     * Written by the connection callbacks and read through getService; null before the first
     * connection and after a disconnect.
     */
    private IGenericService mService;


    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            // On service death this only logs and unlinks itself; mService is cleared in
            // onDisconnected.
            IGenericService service = mService;
            // Reads the field at the time of death; if a disconnect already cleared it, there is
            // nothing to unlink.
            if (service != null) {
                service.asBinder().unlinkToDeath(this, 0);
            }
        }
    };

    public GenericServiceExecutor(Context context) {
        super(context, 1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        this.context = context.getApplicationContext();
    }

    public IGenericService getService() {
        return mService;
    }


    @Override
    public Intent getServiceIntent() {
        // The service is reached by action and package name through OcrUtils.createPackageIntent.
        return OcrUtils.createPackageIntent("android.intellivoiceservice.GenericService", "com.samsung.android.intellivoiceservice");
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onServiceConnected");
        // Replaced on every connection; runnables obtain it through getService.
        mService = IGenericService.Stub.asInterface(service);

        try {
            // linkToDeath throws if the binder is already dead; the connection then stays without
            // a death callback.
            mService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected(ComponentName name) {
        // getService returns null from here until the next onConnected.
        mService = null;
    }

}
