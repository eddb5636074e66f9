/*
 * Keeps the binder link to the remote correction service that the correction runnables call
 * through getService. getServiceIntent names the target component by action and package.
 * onConnected wraps the incoming binder into the shared interface field and registers a death
 * callback, and onDisconnected clears the field. getService therefore returns null before a
 * connection arrives and after a disconnect.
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
import com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * This class controls interaction with Intelligence Service
 *
 */
public class CorrectionServiceExecutor extends ServiceExecutor {

    /**
     * This is the application context, which the runnables read when they build their auth
     * headers.
     */
    public final Context context;

    private static final String TAG = "TranslationServiceExecutor";

    private ICorrectionService correctionService;


    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            // The field is copied into a local once, so a disconnect that clears it between the
            // check and the call cannot cause a null dereference.
            ICorrectionService service = correctionService;
            if (service != null) {
                service.asBinder().unlinkToDeath(this, 0);
            }
        }
    };

    public CorrectionServiceExecutor(Context context) {
        // The base class receives 1, 1, a 60-second time value and an empty, unbounded
        // LinkedBlockingDeque.
        super(context, 1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        this.context = context.getApplicationContext();
    }

    public ICorrectionService getService() {
        return correctionService;
    }

    @Override
    public Intent getServiceIntent() {
        return OcrUtils.createPackageIntent("android.intellivoiceservice.CorrectionService", "com.samsung.android.intellivoiceservice");
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onServiceConnected");
        correctionService = ICorrectionService.Stub.asInterface(service);

        try {
            // If linking fails, the interface stays set and the failure only reaches the log.
            correctionService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected(ComponentName name) {
        correctionService = null;
    }

}
