/*
 * Marks the service's own process as important while the service runs. Each onStartCommand raises
 * the mark and onDestroy clears it. The mark is set through a platform call chosen by SDK level,
 * and the same binder token is passed to both the set and the clear.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

public class ScreenshotBaseUiService extends Service {
    private static final String TAG = "ScreenshotBaseUiService";
    /**
     * Created with the service and kept for its lifetime, so every set and clear call uses the
     * same token object.
     */
    private final IBinder mForegroundToken = new Binder();

    private void setProcessForeground(boolean foreground) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Above Android 7.1 (N_MR1) the wrapper's semSetProcessImportant is used. Older releases
        // reach semSetProcessForeground by reflection, and a failure there is only logged.
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SepWrapper.ActivityManager.semSetProcessImportant(activityManager, mForegroundToken, android.os.Process.myPid(), foreground);
            return;
        }
        try {
            ReflectionUtils.invokeMethod(activityManager, "semSetProcessForeground", mForegroundToken, android.os.Process.myPid(), foreground);
        } catch (Exception e) {
            Log.e(TAG, "semSetProcessForeground : e = " + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind to this base service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        setProcessForeground(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start mode from the base class is returned unchanged, and the process is marked only
        // after that call.
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        setProcessForeground(true);
        return onStartCommand;
    }
}
