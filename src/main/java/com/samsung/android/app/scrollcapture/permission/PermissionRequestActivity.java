/*
 * Asks the system for the storage permissions that PermissionManager reports missing, then closes
 * itself after a short delay without the default transition. If write permission is denied and the
 * rationale check returns false both before and after the request, it first shows a popup that can
 * open this app's settings page. onDestroy tells PermissionManager exactly once, which runs the
 * queued handlers. A dock-or-home broadcast also closes the activity, and the orientation is fixed
 * to the current one when it is created.
 */
package com.samsung.android.app.scrollcapture.permission;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.util.SmartCapturePermissionsUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends Activity {
    private static final String TAG = PermissionRequestActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before the posted finish runs.
     */
    private static final int ANIMATION_DURATION = 330;

    /**
     * Set on the first notification so later onDestroy calls only log an error.
     */
    private boolean mIsInvokePermissionResultHandlerOfService = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rationale state for write permission taken before the request; when it is already true, a
     * denial simply closes the activity with no popup.
     */
    private boolean mShouldShowPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The missing set is worked out before super.onCreate; when it is empty, no view is set
        // and only a delayed finish is posted.
        String[] missingPermissions = PermissionManager.getMissingPermissions(this);
        if (missingPermissions.length > 0) {
            initView();
            Log.d(TAG, "onCreate : Requesting permission..");
            mShouldShowPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Request code 0; onRequestPermissionsResult does not check the code.
            requestPermissions(missingPermissions, 0);
        } else {
            Log.d(TAG, "onCreate : All permissions are already acquired");
            finishWithoutDefaultAnimation();
        }

        super.onCreate(savedInstanceState);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        // Registered on every creation, including the already-granted path, which matches the
        // unconditional unregister in onDestroy.
        registerReceiver(mIntentReceiver, intentFilter);

        freezeOrientation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requested names are copied into a list for the contains check and the logged count.
        List<String> requestedPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            requestedPermissionList.add(permissions[i]);
        }

        // Success is judged by rechecking all required permissions, not by reading grantResults.
        if (PermissionManager.haveAllPermissions(this)) {
            Log.d(TAG, "onRequestPermissionsResult : All permissions are acquired");
            finishWithoutDefaultAnimation();
        } else {
            Log.e(TAG, "onRequestPermissionsResult : " + requestedPermissionList.size() + " " +
                    "permissions are not acquired");

            if(mShouldShowPermission) {
                finishWithoutDefaultAnimation();
                return;
            }

            android.util.Log.d(TAG, "onRequestPermissionsResult, mShouldShowPermPopup is " + mShouldShowPermission);
            List<String> shouldShowRequestPermissions = new ArrayList<>();

            // Rationale state for write permission taken again after the user's answer.
            boolean retVal = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!retVal
                    && requestedPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              android.util.Log.d(TAG, "onRequestPermissionsResult, WRITE_EXTERNAL_STORAGE shouldShowRequestPermissionRationale is false");
              shouldShowRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Example: write requested and retVal false puts write in the list, so the popup
            // appears; retVal true, or a request that held only read, leaves nothing to show and
            // the activity just closes.
            if (shouldShowRequestPermissions.isEmpty() || retVal) {
                finishWithoutDefaultAnimation();
                return;
            }

            Context context = this;
            SmartCapturePermissionsUtils.showPermissionPopup(context, new SmartCapturePermissionsUtils.ButtonListener() {
                @Override
                public void onPositiveSelected(List<String> permissions) {
                    // The finish is posted first, so the settings screen opens while this activity
                    // is still closing; the intent targets this package's app details page.
                    finishWithoutDefaultAnimation();

                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("hideInfoButton",true);
                    startActivity(intent);
                }

                @Override
                public void onNegativeSelected(List<String> permissions) {
                    finishWithoutDefaultAnimation();
                }
            }, shouldShowRequestPermissions); //Just show insufficient & not selected permissions
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Handlers run before the receiver is unregistered; the guard keeps them from running
        // twice.
        invokePermissionResultHandlerOfService();
        unregisterReceiver(mIntentReceiver);
        super.onDestroy();
    }

    private void initView() {
        FrameLayout view = new FrameLayout(this);
        setContentView(view);
    }

    private void finishWithoutDefaultAnimation() {
        // Both finish and overridePendingTransition(0, 0) run together after the delay, so no
        // default close animation plays.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, ANIMATION_DURATION);
    }

    private void invokePermissionResultHandlerOfService() {
        if (!mIsInvokePermissionResultHandlerOfService) {
            mIsInvokePermissionResultHandlerOfService = true;
            PermissionManager.onPermissionResult(this);
        } else {
            Log.e(TAG, "invokePermissionResultHandlerOfService : Already invoked");
        }
    }

    /**
     * Closes the activity, with the same delay, when the dock-or-home action arrives.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive : Action = " + action);
            if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
                finishWithoutDefaultAnimation();
            }
        }
    };

    /**
     * Sets the requested orientation to the value ScrollCaptureUtils reports when the activity is
     * created.
     */
    private void freezeOrientation() {
        int orientation = ScrollCaptureUtils.getCurrentOrientaion(this);
        setRequestedOrientation(orientation);
    }
}
