/*
 * Keeps the hosting process raised in the system's importance ranking while the service runs. Each
 * start command sets the flag, and onDestroy clears it before the base class tears down. Both
 * calls pass the same binder token and this process's id, so the clear matches the earlier set.
 * Subclasses get this behaviour by calling through to these overrides.
 */
package com.samsung.android.app.scrollcapture;

import android.app.ActivityManager;
import android.app.SemActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;

public class ScrollCaptureBaseUiService extends Service {
    private static final String TAG = ScrollCaptureBaseUiService.class.getSimpleName();

    /**
     * Created once per service object, so the set in onStartCommand and the clear in onDestroy
     * pass the same token.
     */
    private final IBinder mForegroundToken = new Binder();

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
        int ret = super.onStartCommand(intent, flags, startId);

        setProcessForeground(true);

        return ret;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setProcessForeground(final boolean isForeground) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            // Newer SDKs expose semSetProcessImportant(); older ones need
            // semSetProcessForeground() through reflection.
            SemActivityManager.semSetProcessImportant(am, mForegroundToken, Process.myPid(), isForeground);
        } else {
            try {
                ReflectionUtils.invokeMethod(am,
                        "semSetProcessForeground", mForegroundToken, Process.myPid(), isForeground);
            } catch (Exception e) {
                // A reflection failure is only logged, and the service keeps running without the
                // flag.
                Log.e(TAG, "semSetProcessForeground : e = " + e);
            }
        }
    }
}
