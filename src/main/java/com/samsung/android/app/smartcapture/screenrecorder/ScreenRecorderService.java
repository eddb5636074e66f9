/*
 * Runs screen recording as a started service that owns one ScreenRecorderController, created in
 * onCreate and used by every later callback. onStartCommand first stops on devices where recording
 * is unavailable. It then defers or unlocks the keyguard for locked starts. ACTION_START goes
 * through a permission request before the controller receives it, while ACTION_STOP and ACTION_PIP
 * go straight to the controller. The process is marked important through ProcessStateManager on
 * start, and onDestroy clears that and resets the recorder status.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.IBinder;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.MilliWatch;
import com.samsung.android.app.smartcapture.baseutil.log.Watch;
import com.samsung.android.app.smartcapture.screenrecorder.permission.PermissionManager;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.SamsungAnalyticsUtil;

public class ScreenRecorderService extends Service {
    private static final String EXTRA_AFTER_KEYGUARD_GONE = "afterKeyguardGone";
    private static final String EXTRA_START_FROM_KEYGUARD = "startFromKeyguard";
    private static final String TAG = "ScreenRecorderService";
    /**
     * Set true at the end of any onStartCommand that reaches the action dispatch, and false in
     * onDestroy. It decides whether a repeated ACTION_START is ignored.
     */
    private boolean mIsServiceAlive = false;
    private ScreenRecorderController mScreenRecorderController;

    /**
     * Static accessor that lets the anonymous permission handler reach this service's controller.
     */
    public static ScreenRecorderController getScreenRecorderController(ScreenRecorderService screenRecorderService) {
        return screenRecorderService.mScreenRecorderController;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the intent replayed after unlock. The startFromKeyguard extra makes the replayed
     * start skip the locked-keyguard branch, so it is not deferred a second time.
     */
    private Intent makeStartActionIntent() {
        Intent intent = new Intent(this, ScreenRecorderService.class);
        intent.setAction("com.samsung.android.app.screenrecorder.ACTION_START");
        intent.putExtra(EXTRA_START_FROM_KEYGUARD, true);
        return intent;
    }

    /**
     * Always uses the same name, so a call with false removes exactly the entry that a call with
     * true added.
     */
    private void setForegroundProcess(boolean foreground) {
        ProcessStateManager.getInstance().setForegroundProcess(this, "ScreenRecorderService", foreground);
    }

    public boolean isServiceAlive() {
        // Alive only when the flag is set and an application context is available.
        if (!this.mIsServiceAlive || getApplicationContext() == null) {
            return false;
        }
        return true;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mScreenRecorderController.onConfigurationChanged(configuration);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        Watch milliWatch = new MilliWatch();
        // Tent-mode listening is registered only on flip foldables; onDestroy unregisters it under
        // the same check.
        if (DeviceUtils.isSupportFoldableTypeFlip()) {
            TentStateManager.getInstance(this).registerTentModeListener();
        }
        ScreenRecorderController screenRecorderController = new ScreenRecorderController(this);
        this.mScreenRecorderController = screenRecorderController;
        // init runs right after construction, so the controller is ready before the first
        // onStartCommand or configuration change.
        screenRecorderController.init();
        milliWatch.logLapTimeInfo("[SC_SR_PF_ST][RS_onCreate]");
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Teardown order: unregister receivers and listeners, ask the tile to refresh, send the
        // off broadcast, and drop the foreground state and process importance. Finally the
        // controller status is set to 0 and the alive flag is cleared.
        this.mScreenRecorderController.unregisterReceiverAndListener();
        TileService.requestListeningState(this, new ComponentName(getApplicationContext(), "com.samsung.android.app.screenrecorder.view.RecordScreenTile"));
        sendBroadcast(new Intent("com.samsung.android.app.screenrecorder.off"));
        stopForeground(true);
        setForegroundProcess(false);
        this.mIsServiceAlive = false;
        this.mScreenRecorderController.setRecorderStatus(0);
        Log.i(TAG, "onDestroy");
        if (DeviceUtils.isSupportFoldableTypeFlip()) {
            TentStateManager.getInstance(this).unregisterTentModeListener();
        }
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        final Watch milliWatch = new MilliWatch();
        // Devices with the unpack feature show a toast and stop before the intent is read at all.
        if (FeatureUtils.isUnpackFeatureEnabled()) {
            Log.i(TAG, "This is unpack device. stop scroll capture operation");
            Toast.makeText(getBaseContext(), R.string.cannot_record_screen_title, Toast.LENGTH_LONG).show();
            stopSelf();
            return 2;
        }
        try {
            // A lookup failure here is only logged and does not stop the start.
            Log.i(TAG, " >>>>> App Version : " + getPackageManager().getPackageInfo(getPackageName(), 4).versionName + " <<<<< ");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        // Models without recorder support stop here, before any extras or actions are examined.
        if (!FeatureUtils.isScreenRecorderEnabled()) {
            Log.i(TAG, "This model does not support Screen Recorder. Stop service!");
            stopSelf();
            milliWatch.logLapTimeInfo("[SC_SR_PF_END][RS_onStopCommand]");
            return 2;
        }
        final Context applicationContext = getApplicationContext();
        final String action = intent.getAction();
        // The game-tools flag reaches the controller before the keyguard and action checks, so it
        // is set even when this start is later deferred or ignored.
        if (intent.getBooleanExtra("EXTRA_START_FROM_GAMETOOLS", false)) {
            this.mScreenRecorderController.startedFromGametools();
        }
        KeyguardManager keyguardManager = (KeyguardManager) applicationContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean booleanExtra = intent.getBooleanExtra("from_quick_panel", false);
        boolean booleanExtra2 = intent.getBooleanExtra(EXTRA_START_FROM_KEYGUARD, false);
        // This branch applies only to a plain ACTION_START while locked. Starts from the quick
        // panel, or the replayed intent carrying startFromKeyguard, skip it.
        if (keyguardManager.isKeyguardLocked() && "com.samsung.android.app.screenrecorder.ACTION_START".equals(action) && !booleanExtra && !booleanExtra2) {
            // With a secure keyguard and no running instance, the start is handed to the keyguard
            // as a pending intent to fire after unlock, and this instance stops. In every other
            // locked case the code requests an unlock and continues.
            if (keyguardManager.isKeyguardSecure() && !DeviceUtils.isServiceRunning(applicationContext, ScreenRecorderService.class.getName())) {
                PendingIntent service = PendingIntent.getService(this, 0, makeStartActionIntent(), 201326592);
                Intent intent2 = new Intent();
                intent2.putExtra(EXTRA_AFTER_KEYGUARD_GONE, true);
                SepWrapper.KeyguardManager.semSetPendingIntentAfterUnlock(keyguardManager, service, intent2);
                Log.i(TAG, "onStartCommand: stopping the service");
                stopSelf();
                return 2;
            }
            DeviceUtils.unlockLockScreen(applicationContext);
        }
        // A repeated ACTION_START while alive returns early, so permissions and process importance
        // are not requested again.
        if ("com.samsung.android.app.screenrecorder.ACTION_START".equals(action) && isServiceAlive()) {
            Log.i(TAG, "onStartCommand : ACTION_START, service is already running");
            milliWatch.logLapTimeInfo("[SC_SR_PF_ST][RS_onStartCommand]");
            return 2;
        }
        // Captures action and applicationContext. On success the controller receives the action.
        // On denial the service stops only when no permission check is still running, so an
        // interim denial does not end it.
        final PermissionManager.ResultHandler resultHandler = new PermissionManager.ResultHandler() {
            @Override // com.samsung.android.app.smartcapture.screenrecorder.permission.PermissionManager.ResultHandler
            public void onPermissionResult(boolean hasPermission, boolean unused) {
                Log.i(ScreenRecorderService.getTag(), "onStartCommand: onPermissionResult, hasPermission is " + hasPermission);
                if (hasPermission) {
                    ScreenRecorderService.getScreenRecorderController(ScreenRecorderService.this).setAction(action);
                } else if (!PermissionManager.isPermissionCheckRunning(applicationContext)) {
                    Log.e(ScreenRecorderService.getTag(), "onStartCommand : Permission acquire failed");
                    ScreenRecorderService.this.stopSelf();
                }
            }
        };
        // ACTION_START notifies the tile and marks the process important first. The controller
        // receives the action only later, from the handler, once permission is granted.
        if ("com.samsung.android.app.screenrecorder.ACTION_START".equals(action)) {
            Log.i(TAG, "onStartCommand : ACTION_START");
            applicationContext.sendBroadcast(new Intent("com.samsung.android.app.screenrecorder.on.tile"));
            setForegroundProcess(true);
            PermissionManager.requestPermissions(applicationContext, resultHandler, false);
            milliWatch.logLapTimeInfo("[SC_SR_PF_ST][RS_onStartCommand]");
        } else if ("com.samsung.android.app.screenrecorder.ACTION_STOP".equals(action)) {
            Log.i(TAG, "onStartCommand : ACTION_STOP");
            this.mScreenRecorderController.setAction(action);
            // The stop source is optional; for example, the starter activity sets Quick panel,
            // which is then sent as an analytics event.
            String stringExtra = intent.getStringExtra("Way to stop");
            if (stringExtra != null) {
                SamsungAnalyticsUtil.sendStopRecordingEventLog(stringExtra);
            }
            milliWatch.logLapTimeInfo("[SC_SR_PF_END][RS_onStopCommand]");
        } else if ("com.samsung.android.app.screenrecorder.ACTION_PIP".equals(action)) {
            Log.i(TAG, "onStartCommand : ACTION_PIP");
            this.mScreenRecorderController.setAction(action);
            milliWatch.logLapTimeInfo("[SC_SR_PF_ST][RS_onStartCommand]");
        } else {
            Log.e(TAG, "onStartCommand : Invalid action, stop service");
            stopSelf();
            milliWatch.logLapTimeInfo("[SC_SR_PF_END][RS_onStopService]");
        }
        this.mIsServiceAlive = true;
        return 2;
    }

    @Override // android.app.Service, android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        Log.i(TAG, "onTrimMemory : " + level);
        super.onTrimMemory(level);
    }
}
