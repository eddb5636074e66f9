/*
 * Runs a one-shot screenshot when started with the flash-annotate animation action, then stops
 * itself. onStartCommand marks the process important, creates a GlobalScreenshot and posts a
 * delayed message to ServiceHandler. The handler starts the capture, handing it a
 * ServiceActionRunnable that calls stopScreenshotService; that method stops the service and later
 * releases the capture sound. mScreenshot and mHandler are shared between the service and its
 * inner handler, and onDestroy clears the process importance set at start.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.screenwriter.R;

public class ScreenWriterService extends Service {
    public static final String TAG = ScreenWriterService.class.getSimpleName();

    /**
     * The only message ServiceHandler acts on; other codes are ignored.
     */
    private static final int MSG_TAKE_SCREENSHOT_AND_STOP = 1;

    /**
     * Replaced by a new instance on every matching start command; the handler uses it both to
     * capture and to release the sound.
     */
    private GlobalScreenshot mScreenshot;
    private ServiceHandler mHandler;
    /**
     * The same token is passed when marking and when clearing the process, pairing the two calls.
     */
    final IBinder mForegroundToken = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Undoes the setProcessForeground(true) done in onStartCommand.
        setProcessForeground(false);
        super.onDestroy();
    }

    private void setProcessForeground(boolean enable) {
        final ActivityManager activityManager =
                (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        
        // SDK levels above N_MR1 use the wrapper's semSetProcessImportant. Older releases call
        // semSetProcessForeground by reflection, where any exception is only logged.
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) { // Android O and later
            // token, pid, isForeground
            SepWrapper.ActivityManager.semSetProcessImportant(activityManager, mForegroundToken, Process.myPid(), enable);
        } else {
            try {
                // token, pid, isForeground
                ReflectionUtils.invokeMethod(activityManager,
                        "semSetProcessForeground", mForegroundToken, Process.myPid(), enable);
            } catch (Exception e) {
                android.util.Log.e(TAG, "semSetProcessForeground : e = " + e);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");

        // On such devices no capture is attempted and the process is never marked foreground.
        if (FeatureUtils.isUnpackFeatureEnabled()) {
            Log.i(TAG, "This is unpack device. stop screen write operation");
            Toast.makeText(getBaseContext(), R.string.cannot_capture_screenshot, Toast.LENGTH_LONG).show();
            return Service.START_NOT_STICKY;
        }

        // Any non-null intent marks the process foreground, even one whose action is not handled
        // below; a null intent does nothing.
        if (intent != null) {
            setProcessForeground(true);

            String action = intent.getAction();
            if ("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE".equals(action)) {
                mScreenshot = new GlobalScreenshot(getBaseContext());

                // The handler is created once, on the thread running onStartCommand, and reused
                // across later starts.
                if (mHandler == null) {
                    mHandler = new ServiceHandler();
                }
                // When the 3D surface transition flag is set the message is posted with no delay;
                // otherwise it waits 200 ms.
                boolean isSupport3DSurfaceTransition = FeatureUtils.isGraphicsSupport3DSurfaceTransitionFlag();
                Log.d(TAG, "onStartCommand : isSupport3DSurfaceTransition is " + isSupport3DSurfaceTransition);

                // no delay when the 3D surface transition is supported
                mHandler.sendEmptyMessageDelayed(ScreenWriterService.MSG_TAKE_SCREENSHOT_AND_STOP,
                        isSupport3DSurfaceTransition ? 0 : 200);
            }
        }

        // START_NOT_STICKY: the system does not recreate the service after killing it unless a new
        // start is pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * Static accessor for the current GlobalScreenshot, null until a matching start command
     * arrives.
     */
    public static GlobalScreenshot getScreenshot(ScreenWriterService screenWriterService) {
        return screenWriterService.mScreenshot;
    }

    public class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ScreenWriterService.MSG_TAKE_SCREENSHOT_AND_STOP:
                    // The runnable built with code 1 calls stopScreenshotService on this handler
                    // when run.
                    mScreenshot.takeScreenshot(new ServiceActionRunnable(1, this));
                    break;
                default:
                    break;
            }
        }

        void stopScreenshotService() {
            Log.d(TAG, "takeScreenshot::stopSelf()");

            // Leaves foreground and stops the service, then drops any capture message still queued
            // from a repeated start so it cannot run after stopSelf.
            stopForeground(true);

            stopSelf();
            removeMessages(MSG_TAKE_SCREENSHOT_AND_STOP);

            if (mScreenshot != null) {
                // Sound release is deferred 500 ms through a code 0 runnable on this handler; the
                // null check guards that later call on mScreenshot.
                postDelayed(new ServiceActionRunnable(0, this), 500);
            }
        }

        /**
         * Reached from ServiceActionRunnable code 0.
         */
        void releaseSound2() {
            mScreenshot.releaseSound();
        }
    }
}
