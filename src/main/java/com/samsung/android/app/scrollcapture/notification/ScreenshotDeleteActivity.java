/*
 * Asks the user to confirm deleting the image whose path arrives in the launching intent's
 * "FilePath" extra, and on confirmation cancels the matching notification and deletes the file.
 * onCreate checks the path, then either shows the dialog at once or first starts a permission
 * activity whose request-code-1 result leads back to showDeletePopup or to finish. Every exit ends
 * in finish: a missing path, a missing file, a wrong intent action, or any dialog dismissal. The
 * overridden finish dismisses a dialog that is still showing before the activity goes away.
 */
package com.samsung.android.app.scrollcapture.notification;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;

import java.io.File;

public class ScreenshotDeleteActivity extends Activity {
    private static final String TAG = ScreenshotDeleteActivity.class.getSimpleName();

    /**
     * Always non-null by the time showDeletePopup runs, because onCreate finishes early when the
     * extra is missing.
     */
    private String mImageFilePath;
    /**
     * Assigned only in showDeletePopup from the "NotificationId" extra, with -1 when the extra is
     * absent.
     */
    private int mNotificationId;
    private File mDeleteFile;
    /**
     * Kept so that showDeletePopup can read extras and the action later, including when it is
     * reached from onActivityResult.
     */
    private Intent mGetIntent;
    /**
     * Null until showDeletePopup builds it; finish checks it before dismissing.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sent on every launch before the path is checked, so aborted launches are counted too.
        SamsungAnalyticsUtils.sendDeleteEventLogInNotification();

        mGetIntent = getIntent();
        mImageFilePath = mGetIntent.getStringExtra("FilePath");
        if (mImageFilePath == null) {
            Log.d(TAG, "onCreate : mImageFilePath is null.");
            finishWithErrorMsg();
        } else {
            // With both storage permissions granted the dialog appears immediately; otherwise it
            // waits for onActivityResult.
            if (isAllPrermissionsGranted()) {
                showDeletePopup();

            } else {
                requestRunTimePermission();
            }
        }
    }

    /**
     * True only when both read and write external storage are granted; if either is missing, it
     * logs and returns false.
     */
    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean isGrandted = false;
        if ((PackageManager.PERMISSION_GRANTED ==
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                && (PackageManager.PERMISSION_GRANTED ==
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            isGrandted = true;
        } else {
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }

        return isGrandted;
    }

    /**
     * Request code 1 must match the case handled in onActivityResult; if the permission activity
     * cannot be found, the exception is only printed.
     */
    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);

        try {
            final int INTENT_CMD_TYPE_PERMISSION = 1;
            startActivityForResult(intent, INTENT_CMD_TYPE_PERMISSION);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled: RESULT_OK shows the dialog, RESULT_CANCELED finishes,
        // and any other result code does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    showDeletePopup();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    private void showDeletePopup() {
        Log.d(TAG, "showDeletePopup");

        final Resources resources = getResources();
        mNotificationId = mGetIntent.getIntExtra("NotificationId", -1);

        Log.d(TAG, "showDeletePopup : " + mImageFilePath);
        UserHandle currentUserHandle = mGetIntent.getParcelableExtra("currentUserHandle");

        mDeleteFile = new File(mImageFilePath);
        // A path that no longer points to a file gets the "no such item" toast, a notification
        // cancel and finish instead of a dialog.
        if (!mDeleteFile.exists()) {
            Log.d(TAG, "showDeletePopup : Item is not exist.");
            finishWithErrorMsg();
        } else {
            // Dark alert theme by default, switched to the light variant when isWhiteTheme holds.
            int themeId = android.R.style.Theme_DeviceDefault_Dialog_Alert;
            if (isWhiteTheme()) {
                themeId = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
            }

            mAlertDialog = new AlertDialog.Builder(this, themeId)
                    .setTitle(null)
                    .setMessage(resources.getString(R.string.screenshot_delete_question))
                    .setPositiveButton(resources.getString(R.string.notification_delete),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    NotificationManager nm = (NotificationManager)
                                            getSystemService(NOTIFICATION_SERVICE);
                                    // The notification is cancelled before the file is deleted;
                                    // the dismiss below then finishes the activity through the
                                    // dismiss listener.
                                    nm.cancel(mNotificationId);

                                    ScrollCaptureUtils.deleteImageFile(ScreenshotDeleteActivity.this,
                                            mImageFilePath, true);

                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(resources.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing is enough, because the dismiss listener finishes
                                    // the activity.
                                    dialog.dismiss();
                                }
                            })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // HOME and BACK are forwarded to the activity's onKeyUp and consumed
                            // on key-up only; key-down events and other keys return false, so the
                            // dialog's default handling applies.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_HOME:
                                    case KeyEvent.KEYCODE_BACK:
                                        ScreenshotDeleteActivity.this.onKeyUp(keyCode, event);
                                        dialog.dismiss();
                                        return true;
                                }
                            }
                            return false;
                        }
                    })
                    .create();

            if (mAlertDialog == null) {
                Log.e(TAG, "showDeletePopup : Failed to create alert dialog!");
                this.finish();
            } else {
                // Ties every dismissal (positive, negative, HOME/BACK, or from finish) to
                // finishing the activity.
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ScreenshotDeleteActivity.this.finish();
                    }
                });
                // The dialog is shown only for ACTION_DELETE; any other action finishes after the
                // permission and file checks have already run.
                if (Intent.ACTION_DELETE.equals(mGetIntent.getAction())) {
                    mAlertDialog.show();
                } else {
                    Log.e(TAG, "Fail : Invaild intent action");
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // When finish is reached from onDismiss, isShowing is already false, so the dialog is not
        // dismissed twice.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.finish();
    }

    private void finishWithErrorMsg() {
        // Shows the "no such item" toast, cancels mNotificationId and finishes.
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(mNotificationId);
        finish();
    }

    /**
     * True when the first property contains "white"; otherwise the first four characters of the
     * second property are parsed as a number, e.g. a value starting "2018" gives 2018 ≥ 2017, so
     * true, while an empty value gives false.
     */
    private boolean isWhiteTheme() {
        String cream = SemSystemProperties.get("ro.build.scafe.cream");
        if (cream != null && cream.contains("white")) {
            return true;
        } else {
            String scafeVersion = SemSystemProperties.get("ro.build.scafe.version");
            if (scafeVersion == null || scafeVersion.isEmpty() ||
                    Integer.valueOf(scafeVersion.subSequence(0, 4).toString()) < 2017) {
                return false;
            }
            return true;
        }
    }
}
