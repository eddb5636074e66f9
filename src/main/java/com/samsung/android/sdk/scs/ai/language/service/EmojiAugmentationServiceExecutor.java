/*
 * Manages the binder connection to the remote emoji-augmentation service used by both emoji
 * runnables. getServiceIntent names the component to bind. onConnected turns the incoming binder
 * into the interface field and links a death callback, and onDisconnected sets the field back to
 * null. getService hands out that field, so it is null until connected and again after a
 * disconnect.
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
import com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * This class controls interaction with Intelligence Service
 *
 */
public class EmojiAugmentationServiceExecutor extends ServiceExecutor {

    /**
     * This is the application context, which the runnables use to build auth headers.
     */
    public final Context context;

    private static final String TAG = "EmojiAugmentationServiceExecutor";
    private IEmojiAugmentationService service;


    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            // A single read into a local means a concurrent onDisconnected cannot null the
            // reference between the check and the unlink.
            IEmojiAugmentationService current = service;
            if (current != null) {
                current.asBinder().unlinkToDeath(this, 0);
            }
        }
    };

    public EmojiAugmentationServiceExecutor(Context context) {
        super(context, 1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        // The application context is kept rather than the one passed in, because the executor can
        // outlive the caller's context.
        this.context = context.getApplicationContext();
    }

    public IEmojiAugmentationService getService() {
        return service;
    }


    @Override
    public Intent getServiceIntent() {
        return OcrUtils.createPackageIntent("android.intellivoiceservice.EmojiAugmentationService", "com.samsung.android.intellivoiceservice");
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onServiceConnected");
        this.service = IEmojiAugmentationService.Stub.asInterface(service);

        try {
            // A failed link is logged only, and the interface stays usable through getService.
            this.service.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected(ComponentName name) {
        service = null;
    }

}
