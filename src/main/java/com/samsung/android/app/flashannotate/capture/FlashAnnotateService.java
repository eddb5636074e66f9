/*
 * Runs one screen capture per matching start intent, holding the process at raised importance
 * until the service is destroyed. Importance is set and cleared with one shared Binder token. A
 * capture's completion callback tears the service down, and a request that arrives while flash
 * annotate is already running is dropped.
 */
package com.samsung.android.app.flashannotate.capture;

import android.app.ActivityManager;
import android.app.SemActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.ReflectionUtils;
import com.samsung.android.app.util.SmartCaptureUtils;

public class FlashAnnotateService extends Service {

    /**
     * The same token must be passed when raising and when clearing importance, so that both calls
     * refer to one registration.
     */
    final IBinder mForegroundToken = new Binder();
    public static final String TAG = FlashAnnotateService.class.getSimpleName();
    /**
     * Set while a capture is in progress and cleared by its completion callback.
     */
    private GlobalScreenshot mScreenshot;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        if(intent != null){
                // Raised for any non-null intent before the action is checked; onDestroy lowers it
                // again.
                setProcessForeground(true);
				String action = intent.getAction();
				if ("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE".equals(action)) {
					if (SmartCaptureUtils.isFlashAnnotateRunning()) {
						Log.d(TAG, "FlashAnnotateActivity is already started");
						// Stops here unless a capture is still running; onDestroy clears the
						// process importance.
						if (mScreenshot == null) {
							stopSelf(startId);
						}
						return Service.START_NOT_STICKY;
					}
					mScreenshot = new GlobalScreenshot(getBaseContext());
					mScreenshot.takeScreenshot(new Runnable() {
						@Override
						public void run() {
							Log.d(TAG, "onStartCommand::stopSelf()");
							// The field is nulled last, so the rest of the callback can still use
							// it, and later starts then see that no capture is pending.
							mScreenshot.releaseSound();
							stopForeground(true);
							stopSelf();
							mScreenshot = null;
						}
					});
				}
        }
        // START_NOT_STICKY asks the system not to recreate the service after its process is
        // killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        setProcessForeground(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Newer platforms expose semSetProcessImportant directly; older ones need the reflective call.
    private void setProcessForeground (boolean isForeground) {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // N_MR1 is API 25, so API 26 and later take the direct call.
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SemActivityManager.semSetProcessImportant(am, mForegroundToken, android.os.Process.myPid(), isForeground);
        } else {
            try {
                ReflectionUtils.invokeMethod(am, "semSetProcessForeground", mForegroundToken, android.os.Process.myPid(), isForeground);
            } catch (Exception e) {
                android.util.Log.e(TAG, "semSetProcessForeground : e = " + e);
            }
        }

    }
}
