/*
 * Quick-settings tile that toggles screen recording and shows whether ScreenRecorderService is
 * running. The tile's state is set from a live service check on bind and at each onStartListening.
 * Between those checks, a broadcast receiver kept registered from onCreate to onDestroy switches
 * the tile on the recorder on and off actions. onClick stops the service if it is running, or else
 * collapses the panel and starts it, going through unlockAndRun when the device is locked. Two
 * public methods answer vendor tile queries: one reports no toggle button, and the other builds
 * the long-press settings intent.
 */
package com.samsung.android.app.screenrecorder.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.SemTileService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.MilliWatch;
import com.samsung.android.app.smartcapture.baseutil.log.Watch;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

@RequiresApi(api = Build.VERSION_CODES.N)
public class RecordScreenTile extends TileService {
    private static final String TAG = RecordScreenTile.class.getSimpleName();

    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered, so unregisterEventReceiver is safe to call twice.
     */
    private boolean mIsReceiverRegistered = false;
    /**
     * Last known recorder state, written by the receiver and by onStartListening; onClick ignores
     * it and queries the service directly.
     */
    private boolean mIsServiceRunning;

    /**
     * To listen screen recording state
     */
    private final BroadcastReceiver mRecordingStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive");

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "com.samsung.android.app.screenrecorder.on":
                // A start from the tile and a start from elsewhere are handled the same way.
                case "com.samsung.android.app.screenrecorder.on.tile":
                    setRecordingState(true);
                    mIsServiceRunning = true;
                    break;

                case "com.samsung.android.app.screenrecorder.off":
                    setRecordingState(false);
                    mIsServiceRunning = false;
                    // Only the off action refreshes the detail view.
                    SemTileService.semUpdateDetailView(RecordScreenTile.this);
                    break;

                default:
                    // Unreachable through the filter below, which admits only the three actions
                    // above.
                    return;
            }
        }
    };

    private void unregisterEventReceiver() {
        Log.i(TAG, "unregisterEventReceiver");
        if (mIsReceiverRegistered) {
            unregisterReceiver(mRecordingStateChangedReceiver);
            mIsReceiverRegistered = false;
        }
    }

    private void registerEventReceiver() {
        Log.i(TAG, "registerEventReceiver");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.app.screenrecorder.on");
        intentFilter.addAction("com.samsung.android.app.screenrecorder.off");
        intentFilter.addAction("com.samsung.android.app.screenrecorder.on.tile");

        //To support sending a Broadcast from one app to a RUNNING app, your app (receiving the Broadcast)
        // MUST use the RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED flag
        registerReceiver(mRecordingStateChangedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        mIsReceiverRegistered = true;
    }

    /**
     * Shared by the receiver, onBind and onClick; it does nothing when no tile is attached, and
     * the next onStartListening repairs the state.
     */
    private void setRecordingState(boolean active) {
        Log.i(TAG, "setRecordingState : " + active);

        Tile tile = getQsTile();
        if (tile == null) {
            Log.e(TAG, "setRecordingState: tile is null");
            return;
        }
        tile.setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    // The vendor TileService asks this; the host's TileService has no such method.
    public boolean semIsToggleButtonExists() {
        return false;
    }

    /**
     * Collapses the panel before starting the recorder; it is the deferred form of the unlocked
     * branch in onClick.
     */
    private void collapseAndStartRecorder() {
        ScreenRecorderUtils.collapseQuickPanel(this);
        ScreenRecorderUtils.startRecorderService(this, true);
    }

    // TileService Override functions
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // getQsTile is read only after super.onBind has returned.
        IBinder result = super.onBind(intent);
        //Getting info about recording running or not.
        boolean isRunning = DeviceUtils.isServiceRunning(getApplicationContext(), ScreenRecorderService.class.getName());
        Tile tile = getQsTile();
        if (tile != null) {
            //Getting Label Value
            CharSequence label = getText(R.string.screen_recorder_tile);
            Log.i(TAG, " onBind, Screen recorder tile label: " + label);

            //Setting Label to the tile
            tile.setLabel(label);
            tile.updateTile();

            //Setting state (Recording, Not Recording) to the tile
            setRecordingState(isRunning);
        }
        return result;
    }

    @Override
    public void onClick() {
        Log.i(TAG, "onClick");
        Watch watch = new MilliWatch();

        // Returning here also skips the lap-time log at the end.
        if (!ScreenRecorderUtils.isSettingsChangesAllowed(this, true)) {
            Log.i(TAG, "Changing setting is not allowed");
            return;
        }

        // A live check is used rather than mIsServiceRunning, which may lag if a broadcast was
        // missed.
        if (DeviceUtils.isServiceRunning(this, ScreenRecorderService.class.getName())) {
            Log.i(TAG, "onClick, stop service");
            // Stop recording
            ScreenRecorderUtils.stopRecorderService(this);
            // Marks the tile inactive at once instead of waiting for the off broadcast.
            setRecordingState(false);
        } else {
            //Start recording
            Log.i(TAG, "onClick, start service");
            if (isLocked()) {
                // The runnable runs only once the user unlocks, so a cancelled unlock starts
                // nothing.
                unlockAndRun(() -> collapseAndStartRecorder());
            } else {
                ScreenRecorderUtils.collapseQuickPanel(this);
                ScreenRecorderUtils.startRecorderService(this, true);
            }
        }
        watch.logLapTimeInfo("[SC_SR_PF_ST][TS_onClick]");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Registered for the service's whole lifetime, not only while the tile is listening, and
        // undone in onDestroy.
        registerEventReceiver();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Unregisters before super.onDestroy tears down the service context.
        unregisterEventReceiver();
        super.onDestroy();
    }

    //onStartListening will be called everytime when the tile is expanded in the QS.
    //Will be updating Tile state when expanding
    @Override
    public void onStartListening() {
        Log.i(TAG, "onStartListening");
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        //Getting info about recording running or not.
        mIsServiceRunning = DeviceUtils.isServiceRunning(getApplicationContext(), ScreenRecorderService.class.getName());
        Log.i(TAG, "onStartListening, mIsServiceRunning is " + mIsServiceRunning);
        //Setting state (Recording, Not Recording) to the tile
        tile.setState(mIsServiceRunning ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        //Getting Label Value
        CharSequence label = getText(R.string.screen_recorder_tile);
        Log.i(TAG, "onStartListening: Screen recorder tile label: " + label);
        //Setting Label to the tile
        tile.setLabel(label);
        tile.updateTile();
    }

    @Override
    public void onStopListening() {
        Log.i(TAG, "onStopListening");
        super.onStopListening();
    }

    @Override
    public void onTileAdded() {
        Log.i(TAG, "Screen Recorder quick button is added");
        super.onTileAdded();
    }

    @Override
    public void onTileRemoved() {
        Log.i(TAG, "Screen Recorder quick button is removed");
        super.onTileRemoved();
    }

    // The vendor TileService asks this on a long press; the host's TileService has no such method.
    public Intent semGetSettingsIntent() {
        Log.i(TAG, "semGetSettingsIntent -- long press");
        if (!ScreenRecorderUtils.isSettingsChangesAllowed(this, true)) {
            // A null return means no settings intent, and no analytics event is sent.
            return null;
        }
        Intent intent = null;
        SamsungAnalyticsUtils.sendQuickPanelScreenLog();
        intent = new Intent();
        // Only an action is set, so the system resolves which component handles the implicit
        // intent.
        intent.setAction("com.samsung.android.app.START_SETTINGS");
        intent.putExtra("key_from", "from_quick_panel");
        return intent;
    }
}
