/*
 * Asks the user to confirm deleting an image file whose path arrives in the launching intent's
 * "FilePath" extra. On confirmation it deletes the file, cancels the notification with
 * SMARTSELECT_NOTIFICATION_ID and rescans the path. onCreate checks the path and then the storage
 * permissions; if they are missing it starts SmartCaptureNotificationPermissionCheckActivity with
 * request code 3 and continues in onActivityResult. showDeletePopup shows the dialog only when the
 * intent's action is ACTION_DELETE, and every way the dialog is dismissed finishes the activity. A
 * null path or a missing file shows a toast, cancels the notification and finishes.
 */
package com.samsung.android.app.smartselect.preview;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;

import java.io.File;

public class SmartSelectNotificationDeleteActivity extends Activity {
    private static final String TAG = SmartSelectNotificationDeleteActivity.class
            .getSimpleName();

    /**
     * Kept as a field because showDeletePopup reads its action and extras later, possibly after
     * the permission screen has returned.
     */
    private Intent mGetIntent;
    private String mImageFilePath;
    private AlertDialog mAlertDialog;
    private File mDeleteFile;

    /**
     * Both the delete button and finishItemNotExist cancel the notification with this same ID.
     */
    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SamsungAnalyticsUtil.insertScreenLog("132");
        SamsungAnalyticsUtil.insertEventLogWithDetail("132", "4004", "Smart select");
        mGetIntent = getIntent();
        mImageFilePath = mGetIntent.getStringExtra("FilePath");

        // A null path ends here, before any permission check, so no permission screen is opened
        // when there is nothing to delete.
        if (mImageFilePath == null) {
            Log.d(TAG, "onCreate : mImageFilePath is null.");
            finishItemNotExist();
        } else if (isAllPrermissionsGranted()) {
            showDeletePopup();
        } else {
            requestRunTimePermission();
        }
    }

    /**
     * Returns true only when both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are granted; if
     * either one is missing it logs and returns false.
     */
    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean permissionResult = true;
        if( checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        } else {
            Log.d(TAG, "isAllPrermissionsGranted is false");
            permissionResult = false;
        }
        return permissionResult;
    }

    public void requestRunTimePermission(){
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this ,
                SmartCaptureNotificationPermissionCheckActivity.class);
        try {
            // Request code 3 is the value onActivityResult matches. If the activity cannot be
            // found, the exception is only printed, and this activity stays open with no dialog.
            startActivityForResult(intent,3);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(TAG, "onActivityResult : code = "+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 3:
                // Result codes other than RESULT_OK and RESULT_CANCELED neither show the dialog
                // nor finish.
                if(resultCode == RESULT_OK){
                    showDeletePopup();
                }
                else if(resultCode == RESULT_CANCELED){
                    finish();
                }
                break;
        }
    }

    private void showDeletePopup(){
        Log.d(TAG,"showDeletePopup");
        Log.d(TAG, "onCreate : "+mImageFilePath);
        UserHandle currentUserHandle = mGetIntent.getParcelableExtra("currentUserHandle");

        mDeleteFile = new File(mImageFilePath);

        // Existence is tested only here, after permissions are settled. A missing file takes the
        // same toast, cancel and finish path as a null path.
        if (!mDeleteFile.exists()) {
            Log.d(TAG, "onCreate : Item is not exist.");
            finishItemNotExist();
        } else {
            int theme = R.style.dialogTheme;

            mAlertDialog = new AlertDialog.Builder(this, theme)
                    .setTitle(null)
                    .setMessage(getResources().getString(R.string.notification_delete_text))
                    .setPositiveButton(getResources().getString(R.string.notification_delete),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // The result of delete() is not checked, so the notification
                                    // is cancelled and the scan runs whether or not the file was
                                    // removed.
                                    File deleteFile = new File(mImageFilePath);
                                    deleteFile.delete();

                                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancel(SMARTSELECT_NOTIFICATION_ID);

                                    // With no MIME types and no callback, this only asks the media
                                    // scanner to look at the path again after the deletion.
                                    MediaScannerConnection.scanFile(
                                            getBaseContext(),
                                            new String[] {mImageFilePath},
                                            null, null);

                                    // Dismissing fires the OnDismissListener set below, which
                                    // finishes the activity.
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.notification_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                    .setOnKeyListener(new DialogInterface.OnKeyListener(){
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                            // Only the key-up of HOME or BACK is consumed: the event goes to the
                            // activity's onKeyUp, then the dialog is dismissed, which finishes the
                            // activity. Other keys return false and get the dialog's normal
                            // handling.
                            if(event.getAction() == KeyEvent.ACTION_UP){
                                switch (keyCode){
                                    case KeyEvent.KEYCODE_HOME:
                                    case KeyEvent.KEYCODE_BACK:
                                        onKeyUp(keyCode, event);
                                        dialog.dismiss();
                                        return true;
                                }
                            }
                            return false;
                        }
                    }).create();

            if( mAlertDialog != null){
                // Every dismissal (delete, cancel, or a handled key) ends the activity through
                // this listener.
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SmartSelectNotificationDeleteActivity.this.finish();
                    }
                });
            }

            // The dialog appears only for an ACTION_DELETE intent. Any other action finishes the
            // activity without deleting, even though the file exists.
            if(Intent.ACTION_DELETE.equals(mGetIntent.getAction()) && mAlertDialog != null){
                mAlertDialog.show();
            }
            else{
                Log.e(TAG, "Fail : Invaild intent action");
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    /**
     * Shared by the null-path and missing-file cases: shows a short toast, cancels the
     * notification so it does not point at nothing, and finishes.
     */
    private void finishItemNotExist() {
        Toast.makeText(SmartSelectNotificationDeleteActivity.this,
                R.string.no_such_item, Toast.LENGTH_SHORT).show();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SMARTSELECT_NOTIFICATION_ID);

        finish();
    }
}
