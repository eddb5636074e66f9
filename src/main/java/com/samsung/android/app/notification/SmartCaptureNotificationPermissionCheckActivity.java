/*
 * Runs a storage-permission check and reports the outcome to the caller through the activity
 * result. onCreate sends a broadcast, registers a receiver that closes the activity on the home
 * key or the recent-apps screen, and then checks permissions. If read and write storage are both
 * granted, it returns RESULT_OK at once; otherwise it requests write storage.
 * onRequestPermissionsResult then returns OK on a grant, or cancels, or offers a popup that leads
 * to this app's settings page. Most exits go through finishWithoutDefaultAnimation, which finishes
 * after a delay and with no transition.
 */
package com.samsung.android.app.notification;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.samsung.android.app.scrollcapture.Constants;
import com.samsung.android.app.util.SmartCapturePermissionsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCaptureNotificationPermissionCheckActivity  extends Activity {
    private static final String TAG = SmartCaptureNotificationPermissionCheckActivity.class.getSimpleName();
    private static final int PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Delay in milliseconds before finishWithoutDefaultAnimation calls finish(), so the activity
     * stays up for about a third of a second after its result is set.
     */
    private static final int ANIMATION_DURATION = 330;

    /**
     * Bound to the main looper, so the delayed finish always runs on the UI thread, whichever
     * thread posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Records whether a rationale could be shown before the request was made;
     * onRequestPermissionsResult compares it with the value after the user answers to choose
     * between cancelling and showing the settings popup.
     */
    private boolean mShouldShowPermPopup = false;

    /**
     * Maps a permission name to its grant state, 0 for granted or -1 for denied; checkPermissions
     * always puts the write-storage key, and the request results overwrite it.
     */
    Map<String, Integer> mPermissionMap = new HashMap<String, Integer>();

    /**
     * Closes the activity when the home key is pressed or the recent-apps screen opens, so it does
     * not stay behind those screens.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);

            if (Constants.ACTION_HOME_KEY_PRESSED.equals(action)) {
                finishWithoutDefaultAnimation();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra; only "recentapps" closes
                // the activity, other reasons are ignored, and the null check covers intents sent
                // without the extra.
                final String dialogType = intent.getStringExtra("reason");
                if (dialogType != null && dialogType.equals("recentapps")) {
                    finishWithoutDefaultAnimation();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        // Order is broadcast, then receiver registration, then the permission check; the check may
        // already schedule the finish, so the receiver is in place before that.
        initView();
        initIntentFiler();
        checkPermissions();
    }

    private void initView() {
        // Sends a bare action with no extras; no receiver in this class listens for it.
        Intent i = new Intent("com.android.server.smartclip.GAC_SELECTED");
        sendBroadcast(i);
    }

    private void initIntentFiler() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Constants.ACTION_HOME_KEY_PRESSED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mIntentReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (mIntentReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets super.onDestroy still run.
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();

        // Both read and write must be granted to skip the request, yet only write storage is added
        // to the list, so at most one permission is ever requested.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
        } else {
            Log.d(TAG, "checkSelfPermission(), EXTERNAL_STORAGE is not granted.");
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            mPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, -1);
            // Read before the request; it is true when the user has denied this permission before
            // without blocking further prompts.
            mShouldShowPermPopup = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // An empty list means nothing is missing, so the caller gets RESULT_OK without a prompt.
        if (permissions.isEmpty()) {
            setResult(RESULT_OK);
            finishWithoutDefaultAnimation();
        } else {
            String[] params = permissions.toArray(new String[permissions.size()]);
            // The answer comes back in onRequestPermissionsResult under request code 1.
            requestPermissions(params, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                Log.d(TAG, "permissions.length is " + permissions.length);

                // With an empty permissions array, no result is set and the activity does not
                // finish in this handler.
                if (permissions.length > 0) {
                    List<String> requestedPermissionList = new ArrayList<>();

                    for (int i = 0; i < permissions.length; i++) {
                        // grantResults runs parallel to permissions, so index i pairs each name
                        // with its state.
                        mPermissionMap.put(permissions[i], grantResults[i]);
                        requestedPermissionList.add((permissions[i]));
                    }

                    // The write-storage key is always present, because checkPermissions put it
                    // before requesting, so the unboxing always finds a value.
                    int writeResult = mPermissionMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (writeResult == PackageManager.PERMISSION_GRANTED) {
                        setResult(RESULT_OK);
                        finishWithoutDefaultAnimation();
                    } else if (!mShouldShowPermPopup) {
                        Log.d(TAG, "onRequestPermissionsResult, mShouldShowPermPopup is " + mShouldShowPermPopup);
                        List<String> shouldShowRequestPermissions = new ArrayList<>();
                        boolean shouldShowPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (!shouldShowPermission && requestedPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Log.d(TAG, "onRequestPermissionsResult, WRITE_EXTERNAL_STORAGE shouldShowRequestPermissionRationale is " + shouldShowPermission);
                            shouldShowRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        // Cancels when write storage was not part of this request or a rationale
                        // can now be shown; only a denial with a blocked prompt reaches the popup.
                        if (shouldShowRequestPermissions.isEmpty() || shouldShowPermission) {
                            setResult(RESULT_CANCELED);
                            finishWithoutDefaultAnimation();
                        } else {
                            SmartCapturePermissionsUtils.showPermissionPopup(this, new SmartCapturePermissionsUtils.ButtonListener() {
                                @Override
                                public void onNegativeSelected(List<String> permissions) {
                                    setResult(RESULT_CANCELED);
                                    finishWithoutDefaultAnimation();
                                }

                                @Override
                                public void onPositiveSelected(List<String> permissions) {
                                    // The finish is only posted, so the settings screen starts
                                    // before the delayed finish runs.
                                    finishWithoutDefaultAnimation();

                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" URI selects this app's own details page;
                                    // FLAG_ACTIVITY_NEW_TASK starts it in a task of its own, and
                                    // EXCLUDE_FROM_RECENTS keeps it off the recent-apps list.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    intent.putExtra("hideInfoButton", true);

                                    startActivity(intent);
                                }
                            }, shouldShowRequestPermissions);
                        }
                    } else {
                        // A rationale was showable before the request and the permission is still
                        // denied, so the caller gets a plain cancel.
                        setResult(RESULT_CANCELED);
                        finishWithoutDefaultAnimation();
                    }
                }
            }
            break;
        }
        // Passes the event to the base class after this class has set any result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void finishWithoutDefaultAnimation() {
        // Each call posts its own delayed finish; overridePendingTransition(0, 0) after finish()
        // suppresses the default exit animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, ANIMATION_DURATION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG,
                "onKeyDown : code=" + keyCode + " action=" + event.getAction());
        // Back finishes at once, skipping the 330 ms delay, and sets no result, so the caller sees
        // the default RESULT_CANCELED unless setResult already ran; the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown : KeyEvent.KEYCODE_BACK");
            overridePendingTransition(0, 0);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
