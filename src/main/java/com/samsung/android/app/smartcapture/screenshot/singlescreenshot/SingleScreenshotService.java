/*
 * Runs the screenshot overlay service and hands each lifecycle, window and start event to a
 * ServiceWrapper, which is a GlobalScreenshotInvoker created in onCreate. Start intents whose
 * origin is "screenWrite" are forwarded with their extras to ScreenshotUiService, and this service
 * then stops. Any other start goes to the invoker, and its boolean result picks between
 * START_NOT_STICKY and the superclass's start handling.
 */
package com.samsung.android.app.smartcapture.screenshot.singlescreenshot;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;

/**
 * Manage screen overlay window
 *
 */
public class SingleScreenshotService extends SemUiSupportService {
    private static final String TAG = SingleScreenshotService.class.getSimpleName();

    private ServiceWrapper mCaptureAndEffectPlayer;

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = super.createLayoutParams();
        if (mCaptureAndEffectPlayer != null){
            // The return value is ignored because the wrapper changes lp in place.
            mCaptureAndEffectPlayer.createLayoutParams(lp);
        }
        return lp;
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        if (mCaptureAndEffectPlayer != null){
            mCaptureAndEffectPlayer.onAttachedToWindow();
        }
    }

    @Override
    public IBinder onBind(Intent arg) {
        // Binding is not supported, so the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        mCaptureAndEffectPlayer = new GlobalScreenshotInvoker(this);
        mCaptureAndEffectPlayer.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e( TAG,"onDestroy()" );
        if (mCaptureAndEffectPlayer != null){
            mCaptureAndEffectPlayer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops a restart with a null intent from reaching getStringExtra.
        if (intent != null && "screenWrite".equals(intent.getStringExtra("origin"))) {
            Log.d(TAG, "onStartCommand : Origin is screen write");
            Intent start = new Intent();
            start.setClass(this, ScreenshotUiService.class);
            Bundle bundle = intent.getExtras();
            start.putExtras(bundle);
            startService(start);
            // This service's own overlay is not needed for this origin, so it stops right after
            // handing off.
            stopUiSupportService();
            return START_NOT_STICKY;
        }
        if (mCaptureAndEffectPlayer != null){
            // A false result ends the command without sticky restart, skipping the superclass's
            // default handling.
            if (!mCaptureAndEffectPlayer.onStartCommand(intent, flags, startId)){
                return START_NOT_STICKY;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
