/*
 * Activity that gates the capture UI on storage permission while the shared service window is
 * hidden. On a fresh start it locks the orientation, hides the window, listens for home and
 * recents events, and checks permissions. If permission is already granted, it reshows the window
 * and finishes. Otherwise it requests permission, and the result either leads to the service's
 * disclaimer or stops the service, possibly through a popup that leads to app settings.
 * setBaseService must be called before launch, because checkPermissions and the result and
 * receiver handlers use the static service without a null check. Every exit except Back goes
 * through a 330 ms delayed finish with no transition.
 */
package com.samsung.android.app.smartselect.init;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCapturePermissionsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartClipPermissionCheckActivity extends Activity {
    private static final String TAG = "SmartClipPermissionCheckActivity";

    private static final int ANIMATION_DURATION = 330;

    private static final int PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Main-thread handler used only to delay the finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Result of shouldShowRequestPermissionRationale, taken just before the request. It is
     * compared with a fresh call after the result to choose how to react to a denial.
     */
    private boolean mShouldShowPermPopup = false;
    /**
     * Grant state for each permission. The WRITE_EXTERNAL_STORAGE key stands for the
     * read-and-write pair together.
     */
    Map<String, Integer> mPermissionMap = new HashMap<String, Integer>();
    /**
     * Static, so it is shared by every instance and kept across activity recreation.
     */
    private static SmartClipMainService mBaseService;
    /**
     * The orientation is locked for the whole flow and carried across recreation through the saved
     * state.
     */
    private int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        // Only a fresh launch checks permissions. A recreated activity restores the saved
        // orientation, hides the window and re-registers the receiver, but does not ask again.
        if (savedInstanceState == null) {
            Log.d(TAG, "savedInstanceState is null");
            mScreenOrientation = SmartClipUtils.getCurrentOrientaion(SmartClipPermissionCheckActivity.this);
            setRequestedOrientation(mScreenOrientation);
            initView();
            initIntentFiler();
            checkPermissions();
        } else {
            mScreenOrientation = savedInstanceState.getInt("currentRotation");
            setRequestedOrientation(mScreenOrientation);
            initView();
            initIntentFiler();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity locks the same orientation again.
        outState.putInt("currentRotation", mScreenOrientation);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the service's window while the permission flow runs and sends a fixed broadcast. A
     * null service is only logged here, unlike in the later steps.
     */
    private void initView() {
        if(mBaseService != null) {
            mBaseService.getWindow().getDecorView().setVisibility(View.GONE);
        } else {
            Log.e(TAG, "initView : base service is null");
        }
        sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
    }

    private void initIntentFiler() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");

        // Registered on every create, fresh or recreated, and removed in onDestroy.
        registerReceiver(mIntentReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        if(mIntentReceiver != null){
            // Guarded because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void checkPermissions() {
        List<String> permissions = new ArrayList<String>();

        // Both read and write must be granted. If either one is missing, only
        // WRITE_EXTERNAL_STORAGE is requested, and its state is recorded for the pair.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        } else {
            Log.d(TAG, "checkSelfPermission(), EXTERNAL_STORAGE is not granted.");
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
            // Kept so that onRequestPermissionsResult can compare the rationale flag before and
            // after the request.
            mShouldShowPermPopup = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Nothing to request: the window is reshown and the activity leaves, without the
        // disclaimer check that the granted-result path makes.
        if (permissions.isEmpty()) {
            mBaseService.getWindow().getDecorView().setVisibility(View.VISIBLE);
            finishWithoutDefaultAnimation();
        } else {
            String[] params = permissions.toArray(new String[permissions.size()]);
            requestPermissions(params, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                Log.d(TAG, "permissions.length is " + permissions.length);
                // An empty result does nothing, and the activity stays open.
                if (permissions.length > 0) {
                    List<String> requestedPermissionList = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        // Records each returned result by index, so grantResults must match
                        // permissions in length and order.
                        mPermissionMap.put(permissions[i], grantResults[i]);
                        requestedPermissionList.add(permissions[i]);
                    }

                    // On a grant the delayed finish is scheduled first, then the disclaimer logic
                    // runs within the 330 ms before the activity closes.
                    if (mPermissionMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        finishWithoutDefaultAnimation();
                        showDisclaimerPopup();
                    } else {
                        // Example: the flag is false before the request, WRITE is denied, the
                        // fresh rationale call returns false, and WRITE is in the result. That
                        // leaves one entry in the list, so the settings popup is shown. A true
                        // value before or after the request instead stops the service and
                        // finishes.
                        if (!mShouldShowPermPopup) {
                            Log.d(TAG, "onRequestPermissionsResult, mShouldShowPermPopup is " + mShouldShowPermPopup);

                            List<String> shouldShowRequestPermissions = new ArrayList<>();

                            boolean shouldShowWriteExternalStorage = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            if (!shouldShowWriteExternalStorage && requestedPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Log.d(TAG, "onRequestPermissionsResult, WRITE_EXTERNAL_STORAGE shouldShowRequestPermissionRationale is false");
                                shouldShowRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            }

                            if (shouldShowRequestPermissions.isEmpty() || shouldShowWriteExternalStorage) {
                                mBaseService.stopUiSupportService();
                                finishWithoutDefaultAnimation();
                            } else {
                                // Both buttons stop the service and schedule the finish. The
                                // positive button also opens this package's app-details settings
                                // screen in a new task that stays out of recents.
                                SmartCapturePermissionsUtils.showPermissionPopup(this, new SmartCapturePermissionsUtils.ButtonListener() {
                                    @Override
                                    public void onNegativeSelected(List<String> requestedPermissionList) {
                                        mBaseService.stopUiSupportService();
                                        finishWithoutDefaultAnimation();
                                    }

                                    @Override
                                    public void onPositiveSelected(List<String> requestedPermissionList) {
                                        mBaseService.stopUiSupportService();

                                        finishWithoutDefaultAnimation();

                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + mBaseService.getPackageName()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        intent.putExtra("hideInfoButton", true);
                                        startActivity(intent);
                                    }
                                }, shouldShowRequestPermissions);
                            }
                        } else {
                            mBaseService.stopUiSupportService();
                            finishWithoutDefaultAnimation();
                        }
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads a flag from private preferences. The window is reshown either way, and the service's
     * disclaimer popup is shown only while the stored flag is false or absent.
     */
    private void showDisclaimerPopup() {
        boolean isDisclaimerShown =  getSharedPreferences("SmartSelectSharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("DisclaimerConfirmed", false);
        if (!isDisclaimerShown) {
            mBaseService.getWindow().getDecorView().setVisibility(View.VISIBLE);
            mBaseService.showDisclaimerPopup();
        } else {
            mBaseService.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delays finish by ANIMATION_DURATION, 330 ms, and passes 0, 0 so that no exit transition
     * plays. Callers may keep working during the delay, as the granted path does.
     */
    private void finishWithoutDefaultAnimation() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, ANIMATION_DURATION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown : code=" + keyCode + " action=" + event.getAction());
        // Back reshows the service window and finishes at once without stopping the service,
        // unlike the home and recents paths. The event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown : KeyEvent.KEYCODE_BACK");
            mBaseService.getWindow().getDecorView().setVisibility(View.VISIBLE);
            overridePendingTransition(0, 0);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dock-or-home action, or a close-system-dialogs broadcast whose reason is recentapps,
     * stops the service and finishes. Close broadcasts with any other reason, or none, are
     * ignored.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i(TAG, "onReceive : Action = " + action);

            if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
                mBaseService.stopUiSupportService();
                finishWithoutDefaultAnimation();

            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String dialogType = intent.getStringExtra("reason");
                if (dialogType != null && dialogType.equals("recentapps")) {
                    mBaseService.stopUiSupportService();
                    finishWithoutDefaultAnimation();
                }
            }
        }
    };

    /**
     * Must be called before the activity is launched. The reference is held statically, so it
     * outlives each activity instance.
     */
    public static void setBaseService(SmartClipMainService baseService){
        mBaseService = baseService;
    }
}
