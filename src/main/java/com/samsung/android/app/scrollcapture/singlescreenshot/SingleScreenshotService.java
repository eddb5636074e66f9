/*
 * Screenshot start service built on SemUiSupportService that forwards its lifecycle calls to a
 * GlobalScreenshotInvoker made in onCreate. A start intent whose "origin" is "screenWrite" is
 * passed on to ScreenshotUiService, and this service then stops. Any other start goes to the
 * invoker, whose false result makes the service return START_NOT_STICKY without the parent's
 * handling.
 */
package com.samsung.android.app.scrollcapture.singlescreenshot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class SingleScreenshotService extends SemUiSupportService {
    private static final String TAG = SingleScreenshotService.class.getSimpleName();

    private ServiceWrapper mCaptureAndEffectPlayer;

    @Override
    public void onCreate() {
        Log.d(TAG,"onCreate");
        super.onCreate();

        // Screenshot invoker
        mCaptureAndEffectPlayer = new GlobalScreenshotInvoker(this);

        if (mCaptureAndEffectPlayer != null) {
            mCaptureAndEffectPlayer.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This value is returned on each path that skips the parent's onStartCommand.
        int returnVal = Service.START_NOT_STICKY;

        if(intent != null) {
            //redirect to drawing service to show the SCapture UI
            String origin = intent.getStringExtra("origin");
            // "screenWrite" requests go to ScreenshotUiService with all extras, and this
            // service stops without involving the wrapper.
            if("screenWrite".equals(origin)) {
                Log.d(TAG, "onStartCommand : Origin is screen write");
                Intent uiStartIntent = new Intent();
                uiStartIntent.setClass(this, ScreenshotUiService.class);
                // getStringExtra found "origin", so the extras bundle is non-null here and every
                // extra is copied across.
                uiStartIntent.putExtras(intent.getExtras());

                startService(uiStartIntent);
                stopUiSupportService();
                return returnVal;
            }
        }

        if (mCaptureAndEffectPlayer != null) {
            // The invoker made in onCreate always returns false, so the parent call below is not
            // reached with it.
            boolean shouldCallParentMethod = mCaptureAndEffectPlayer.onStartCommand(intent, flags, startId);
            if (!shouldCallParentMethod) {
                return returnVal;
            }
        }

        returnVal = super.onStartCommand(intent, flags, startId);
        return returnVal;
    }

    /**
     * Called when the UI SupportService attached to the window.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d(TAG,"onAttachedToWindow");
        super.onAttachedToWindow();

        if (mCaptureAndEffectPlayer != null) {
            mCaptureAndEffectPlayer.onAttachedToWindow();
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy()");

        // The wrapper is torn down before the parent's onDestroy.
        if (mCaptureAndEffectPlayer != null) {
            mCaptureAndEffectPlayer.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Returning null means clients cannot bind to this service.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = super.createLayoutParams();

        if (mCaptureAndEffectPlayer != null) {
            // The return value is ignored, so a wrapper can only adjust the params by changing the
            // object it is given.
            mCaptureAndEffectPlayer.createLayoutParams(layoutParams);
        }

        return layoutParams;
    }

}
