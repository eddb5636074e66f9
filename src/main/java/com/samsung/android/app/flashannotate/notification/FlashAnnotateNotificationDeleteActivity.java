/*
 * Asks the user to confirm deleting an image reached from a notification, then deletes it.
 * onCreate reads the Uri extra. When both storage permissions are held it shows the dialog at
 * once; otherwise it starts a permission-check activity and shows the dialog from onActivityResult
 * on RESULT_OK. showDeletePopup resolves the Uri to a path and stores it in mImageFilePath, where
 * the positive button reads it later. A null path or a missing file ends the activity with a toast
 * and cancels notification 5757.
 */
package com.samsung.android.app.flashannotate.notification;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;

import java.io.File;

public class FlashAnnotateNotificationDeleteActivity extends Activity {

    private static final String TAG = FlashAnnotateNotificationDeleteActivity.class.getSimpleName();

    /**
     * Image Uri taken from the launching intent's TAG_URI extra. When it is null, onCreate ends
     * the activity before any permission check or path lookup.
     */
    private Uri mUri;
    /**
     * Extra key read in onCreate; the sender must put the image Uri under this key as a
     * Parcelable.
     */
    public static final String TAG_URI = "uri";

    /**
     * Set in showDeletePopup before the dialog is built, so the positive-button listener deletes
     * the same path whose existence was just checked.
     */
    private String mImageFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this stays ahead of
        // everything else in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The event is sent on every launch, including launches that end at once because the Uri
        // is null or the file is missing.
        SamsungAnalyticsUtils.sendDeleteEventLogInNotification();
        mUri = getIntent().getParcelableExtra(TAG_URI);
        if (mUri == null) {
            Log.d(TAG, "onCreate() mUri is null.");
            doFinishWithNoSuchItemMessage();
        } else {
            if (isAllPrermissionsGranted()) {
                showDeletePopup();
            } else {
                requestRunTimePermission();
            }
        }
    }

    /**
     * Returns true only when both READ and WRITE external storage are granted; lacking either one
     * routes the flow through the permission-check activity.
     */
    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean permitted = true;
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permitted = false;
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }
        return permitted;
    }

    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);
        try {
            // Request code 1 must match the case in onActivityResult, or the dialog is never shown
            // after permission is granted.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // RESULT_OK continues as if permission had been held from the start;
                // RESULT_CANCELED closes without a toast or cancelling the notification.
                if (resultCode == RESULT_OK) {
                    showDeletePopup();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showDeletePopup() {
        Log.d(TAG, "showDeletePopup");
        // May return null; that case takes the same exit as a null Uri.
        mImageFilePath = FlashAnnotateUtils.getImageFilePath(getBaseContext(), mUri);
        Log.d(TAG, "showDeletePopup : " + mImageFilePath);
        if (mImageFilePath == null) {
            Log.d(TAG, "showDeletePopup : mImageFilePath is null.");
            doFinishWithNoSuchItemMessage();
            return;
        }
        File deleteFile = new File(mImageFilePath);
        if (!deleteFile.exists()) {
            Log.d(TAG, "showDeletePopup() Item is not exist.");
            doFinishWithNoSuchItemMessage();
            return;
        }
        // The dialog has no title, only the confirmation text and two buttons. Building it from
        // this activity ties its lifetime to the activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialogTheme)
                .setTitle(null).setMessage(getResources().getString(R.string.notification_delete_text))
                .setPositiveButton(getResources().getString(R.string.notification_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The file is deleted first, then notification 5757 is cancelled.
                                // The scan request comes after delete() so it runs on the path
                                // once the file is gone.
                                File fileToDelete = new File(mImageFilePath);
                                fileToDelete.delete();
                                NotificationManager manager =
                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                manager.cancel(5757);
                                FlashAnnotateUtils.requestScanFileToMediaProvider(getBaseContext(), mImageFilePath);

                                doFinish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.notification_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Dismissing is enough to cancel, because the dismiss listener set
                                // below finishes the activity.
                                dialog.dismiss();
                            }
                        })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key release is handled, so each HOME or BACK press acts once.
                        // The matching key-down returns false and falls through.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_HOME:
                                case KeyEvent.KEYCODE_BACK:
                                    // The key goes to the activity's own onKeyUp before the dialog
                                    // is dismissed. Dismissal then finishes the activity through
                                    // the dismiss listener.
                                    onKeyUp(keyCode, event);
                                    dialog.dismiss();
                                    return true;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                }).create();
        // Because this listener is set on the created dialog, any dismissal (Cancel, HOME, BACK or
        // a button click) ends this activity. Without it the activity would stay open with no
        // window content.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doFinish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the activity window visible each time the activity starts.
        setVisible(true);
    }

    private void doFinish() {
        finish();
    }

    /**
     * Shared exit for a null Uri, an unresolved path or a missing file. It shows a short toast,
     * cancels notification 5757 so the stale entry goes away, then finishes.
     */
    private void doFinishWithNoSuchItemMessage() {
        Toast.makeText(getBaseContext(), R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(5757);
        doFinish();
    }
}
