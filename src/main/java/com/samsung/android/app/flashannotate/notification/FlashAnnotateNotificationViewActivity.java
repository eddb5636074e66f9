/*
 * Opens the saved image in an image viewer after making sure storage permissions are granted. The
 * URI arrives as a string, is parsed, and is resolved through the content resolver to a file path
 * that must still exist on disk. Missing permissions are requested through the permission-check
 * activity, and the flow continues in onActivityResult under request code 1. A missing URI, an
 * unresolved path or an absent file shows a no-such-item toast, cancels notification 5757 and
 * finishes.
 */
package com.samsung.android.app.flashannotate.notification;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;

import java.io.File;

public class FlashAnnotateNotificationViewActivity extends Activity {

    private static final String TAG = FlashAnnotateNotificationViewActivity.class.getSimpleName();
    /**
     * String form of the content URI from the imageUri extra; it is non-null once onCreate passes
     * its check.
     */
    private String mImageUri;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SamsungAnalyticsUtils.sendViewEventLogInNotification();

        // Read as a string because the notification manager stores imageUri.toString() under this
        // key.
        mImageUri = getIntent().getStringExtra("imageUri");
        if (mImageUri == null) {
            Log.d(TAG, "onCreate : mImageUri is null.");
            finishWithErrorMsg();
            return;
        }
        if (isAllPrermissionsGranted()) {
            launchImageViewer();
        } else {
            requestRunTimePermission();
        }
    }

    /**
     * If Read/Write storage permission list is allowed by user, this function will return true.
     * otherwise it will return false
     */
    private boolean isAllPrermissionsGranted() {

        Log.d(TAG, "isAllPrermissionsGranted");

        if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        Log.d(TAG, "isAllPrermissionsGranted is false");
        return false;
    }

    /**
     * Request code 1 must match the case handled in onActivityResult.
     */
    public void requestRunTimePermission() {

        Log.d(TAG, "requestRunTimePermission");
        final int requestCode = 1;
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);

        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {

        Log.d(TAG, "onActivityResult : code = " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1:
                // An OK result continues to the viewer; a cancelled result finishes without
                // opening anything.
                if (resultCode == RESULT_OK) {
                    launchImageViewer();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    private void launchImageViewer() {

        Log.d(TAG, "launchImageViewer");

        // Two checks run in order: the provider must still return a row for the URI, and the file
        // its _data column names must still exist.
        Uri uri = Uri.parse(mImageUri);
        String imagePath = getPathFromUri(uri);
        if (imagePath == null) {
            Log.d(TAG, "launchImageViewer : Item is not exist in media provider : " + mImageUri);
            finishWithErrorMsg();
            return;
        }

        File file = new File(imagePath);

        if (!file.exists()) {
            Log.d(TAG, "launchImageViewer : Item is not exist : " + imagePath);
            finishWithErrorMsg();
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // If no viewer is installed, a toast names the missing viewer and the notification is
            // left in place.
            Log.e(TAG, "launchImageViewer : ActivityNotFoundException occured. " + e);
            Toast.makeText(this,
                    getString(R.string.cant_open_ps, getString(R.string.image_viewer)),
                    Toast.LENGTH_SHORT).show();
        } finally {
            // Finishes in every outcome, so this activity never stays after the launch attempt.
            finish();
        }
    }

    /**
     * Returns the _data column of the first row the resolver gives for contentUri. It returns null
     * when the query yields no cursor or no rows. The cursor is closed in finally even if reading
     * the column throws.
     */
    public String getPathFromUri(final Uri contentUri) {

        String pathFromUri = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {

                int column_idx = cursor.getColumnIndex("_data");
                pathFromUri = cursor.getString(column_idx);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pathFromUri;
    }

    /**
     * Cancels notification 5757 along with the toast, so actions for a missing image disappear.
     */
    private void finishWithErrorMsg() {
        Toast.makeText(getBaseContext(), R.string.no_such_item,
                Toast.LENGTH_SHORT).show();
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(5757);
        finish();
    }

    @Override
    protected void onStart() {
        // Sets the window visible on every start, including on return from the permission screen.
        super.onStart();
        setVisible(true);
    }
}
