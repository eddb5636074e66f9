/*
 * Requests the camera and microphone runtime permissions a recording needs, then finishes and
 * reports the outcome once to PermissionManager from onDestroy. onCreate builds the request list
 * from the recordAudioOnly extra and the saved record_sound option, and finishes at once when
 * everything is already granted. onRequestPermissionsResult then either finishes, mutes the sound
 * option after a microphone denial, or shows a dialog leading to the app's settings page, and
 * mIsShownAppInfoSettingPopup records that last case for the report. A close-system-dialogs
 * receiver and an abort listener registered with PermissionManager both end the task early, and
 * both are released in onDestroy.
 */
package com.samsung.android.app.smartcapture.screenrecorder.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.android.app.smartcapture.baseutil.pkg.PermissionAlertDialog;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckActivity extends Activity {

    private static final String TAG = "PermissionCheckActivity";
    /**
     * Permissions asked for in this run, built once in onCreate; CAMERA comes first when present,
     * so grantResults index 0 is CAMERA unless only audio is requested.
     */
    private String[] mRequestPermissionList;
    /**
     * Value reported through PermissionManager on destroy; it starts true, so an activity that
     * finishes with nothing to ask reports success.
     */
    private boolean mHasPermission = true;
    /**
     * Set from the recordAudioOnly launch extra; when true, CAMERA is left out of the request.
     */
    private boolean mIsRecordAudioOnly = false;
    /**
     * Captured before requesting, because the answer can change once the user responds; it decides
     * whether an audio-only denial gets the settings dialog.
     */
    private boolean mShouldShowRationaleAudio = false;
    /**
     * Set once the settings dialog is shown and passed along with the result, so the handler can
     * tell this case apart.
     */
    private boolean mIsShownAppInfoSettingPopup = false;
    private int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * Guards invokePermissionResultHandlerOfService so the result is delivered at most once per
     * activity instance.
     */
    private boolean mIsInvokePermissionResultHandlerOfService = false;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Log.i(getTag(), "onReceive : action is " + action);
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // A home key or recent apps press ends the activity and removes its task;
                // onDestroy then reports whatever result is current.
                if ("recentapps".equals(reason) || "homekey".equals(reason)) {
                    finishAndRemoveTask();
                }
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * CAMERA is added unless audio-only, and RECORD_AUDIO is added when record_sound (default
     * media_sound) is media_sound or all_sounds_with_mic. For example, audio-only with
     * record_sound set to mute yields an empty array.
     */
    private String[] checkRequestPermission() {
        ArrayList<String> permission = new ArrayList<String>();
        if (!mIsRecordAudioOnly) {
            permission.add(Manifest.permission.CAMERA);
        }

        String recordSound = ScreenRecorderSharePreference.getInstance().loadStringState(this, "record_sound", "media_sound");
        if ("media_sound".equals(recordSound) || "all_sounds_with_mic".equals(recordSound)) {
            permission.add(Manifest.permission.RECORD_AUDIO);
        }

        String[] permissionList = new String[permission.size()];
        return permission.toArray(permissionList);
    }

    /**
     * Returns false if any listed permission is denied, checking every entry without stopping
     * early; an empty list counts as granted.
     */
    private boolean hasPermission() {
        boolean result = true;
        for (String permission : mRequestPermissionList) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Passes mHasPermission and the settings-dialog flag to PermissionManager, which forwards them
     * to its stored handler. Because it is called from onDestroy, every way of finishing reports
     * the values current at that point.
     */
    private void invokePermissionResultHandlerOfService() {
        if (!mIsInvokePermissionResultHandlerOfService) {
            mIsInvokePermissionResultHandlerOfService = true;
            PermissionManager.onPermissionResult(mHasPermission, mIsShownAppInfoSettingPopup);
        } else {
            Log.e(TAG, "invokePermissionResultHandlerOfService : Already invoked");
        }
    }

    /**
     * Builds the dialog from the permission_popup layout, with the app name bolded inside the body
     * text, and lists each denied permission. Either button finishes the activity without changing
     * mHasPermission, so the denial is what gets reported.
     */
    private void showPermissionRequestPopup(List<String> deniedPermissionList) {
        @SuppressLint("InflateParams") ScrollView scroll = (ScrollView) View.inflate(this, R.layout.permission_popup, null);
        TextView description = scroll.findViewById(R.id.description);
        String appName = "<B>" + getString(R.string.screen_recorder) + "</B>";
        description.setText(Html.fromHtml(getString(R.string.permission_popup_body, appName), 0));
        LinearLayout contents = scroll.findViewById(R.id.contents);

        PermissionAlertDialog.Builder builder = new PermissionAlertDialog.Builder(this);
        for (String permission : deniedPermissionList) {
            builder.addPermission(permission);
        }
        builder.addLayout(scroll)
                .addContentView(contents)
                .addThemeResId(R.style.DialogAlertTheme)
                .addTitle(getString(R.string.permission_popup_title))
                .addButtonListener(new PermissionAlertDialog.ButtonListener() {
                    @Override
                    public int getPositiveStringRes() {
                        return R.string.settings;
                    }

                    @Override
                    public int getNegativeStringRes() {
                        return android.R.string.cancel;
                    }

                    @Override
                    public void onPositiveSelected(List<String> selectedPermissions) {
                        // Opens this package's app details settings in a new task that is kept out
                        // of recents, before this activity finishes.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("hideInfoButton", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNegativeSelected(List<String> selectedPermissions) {
                        finish();
                    }
                }).build().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 1 << 1 corresponds to RECEIVER_EXPORTED
        registerReceiver(mBroadcastReceiver, filter, 1 << 1);

        Intent intent = getIntent();
        if (intent != null) {
            mIsRecordAudioOnly = intent.getBooleanExtra("recordAudioOnly", false);
        }

        // Order matters: mIsRecordAudioOnly must be read before the list is built, and the
        // rationale flag must be read before requestPermissions shows the system prompt.
        mRequestPermissionList = checkRequestPermission();
        mHasPermission = hasPermission();
        if (!mHasPermission) {
            mShouldShowRationaleAudio = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            requestPermissions(mRequestPermissionList, PERMISSIONS_REQUEST_CODE);
            // Lets PermissionManager.finishPermissionCheckActivity close this activity while the
            // prompt is open; the listener is cleared again in onDestroy.
            PermissionManager.setPermissionCheckAbortRequestListener(mPermissionCheckAbortRequestListener);
        } else {
            // Nothing to ask, so finishing here still reports success through onDestroy.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Reports before unregistering and clearing the listener; this is reached on every finish
        // path, including finishAndRemoveTask.
        invokePermissionResultHandlerOfService();

        if (mBroadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is logged instead of failing teardown.
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }

        PermissionManager.setPermissionCheckAbortRequestListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode
                + " /  grantResults.length : " + grantResults.length);

        // just for making sure
        if (requestCode != PERMISSIONS_REQUEST_CODE
                || grantResults.length != mRequestPermissionList.length) {
            return;
        }

        // Stops at the first entry not granted; if there is none, success is reported on finish.
        boolean deniedPermission = false;
        for (int permissionresult : grantResults) {
            if (permissionresult == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else {
                deniedPermission = true;
                break;
            }
        }
        if (!deniedPermission) {
            mHasPermission = true;
            finish();
            return;
        }

        // In audio-only mode the list holds just RECORD_AUDIO, so a denial shows up at index 0.
        if (mIsRecordAudioOnly) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ArrayList<String> deniedPermissionList = new ArrayList<String>();
                // The settings dialog appears only when no rationale was due before the request;
                // otherwise the activity finishes and reports the denial.
                if (!mShouldShowRationaleAudio) {
                    deniedPermissionList.add(Manifest.permission.RECORD_AUDIO);
                }
                if (!deniedPermissionList.isEmpty()) {
                    Log.d(TAG, "onRequestPermissionsResult showPermissionPopup (audio only case)");
                    showPermissionRequestPopup(deniedPermissionList);
                    mIsShownAppInfoSettingPopup = true;
                } else {
                    finish();
                }
            }
        } else {
            // Index 0 is CAMERA whenever audio-only is off, and a camera denial always leads to
            // the settings dialog and stops here.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.d(TAG, "onRequestPermissionsResult, CAMERA permission is denied");
                ArrayList<String> deniedPermissionList = new ArrayList<String>();
                deniedPermissionList.add(Manifest.permission.CAMERA);
                showPermissionRequestPopup(deniedPermissionList);
                mIsShownAppInfoSettingPopup = true;
                return;
            }

            // Reached with CAMERA granted, and a microphone denial is not treated as fatal. For
            // example, record_sound set to all_sounds_with_mic plus a denied RECORD_AUDIO is saved
            // as mute, and mHasPermission becomes true.
            if (mRequestPermissionList.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Log.d(TAG, "onRequestPermissionsResult, RECORD_AUDIO permission is denied");
                ScreenRecorderSharePreference sharePref = ScreenRecorderSharePreference.getInstance();
                String soundOption = sharePref.loadStringState(this, "record_sound", "media_sound");
                if ("media_sound".equals(soundOption) || "all_sounds_with_mic".equals(soundOption)) {
                    sharePref.saveStringState(this, "record_sound", "mute");
                    mHasPermission = true;
                }
            }
            finish();
        }
    }

    /**
     * Registered in onCreate only when a request is made; on request it ends the activity and
     * removes its task.
     */
    private PermissionManager.PermissionCheckAbortRequestListener mPermissionCheckAbortRequestListener = new PermissionManager.PermissionCheckAbortRequestListener() {
        @Override
        public void onAbortRequested() {
            finishAndRemoveTask();
        }
    };
}
