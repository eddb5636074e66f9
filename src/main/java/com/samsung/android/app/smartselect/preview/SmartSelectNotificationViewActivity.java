/*
 * Opened from a notification to view an image, it takes the image Uri as a string extra and passes
 * the same two-permission gate as the other notification activities. It then asks the content
 * resolver for the file path behind that Uri. An ACTION_VIEW intent is started only when the
 * provider returns a path and the file exists; any other outcome shows a toast, cancels the
 * notification and finishes. After a viewer launch attempt the activity always finishes, and a
 * missing viewer gets its own toast.
 */
package com.samsung.android.app.smartselect.preview;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;

import java.io.File;

public class SmartSelectNotificationViewActivity extends Activity {

    private static final String TAG = SmartSelectNotificationViewActivity.class.getSimpleName();
    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;
    /**
     * The Uri is kept as text and parsed in launchImageViewer, so the caller must send it as a
     * String extra named imageUri, not as a Parcelable.
     */
    private String mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SamsungAnalyticsUtil.insertScreenLog("132");
        SamsungAnalyticsUtil.insertEventLogWithDetail("132", "4001", "Smart select");

        mImageUri = getIntent().getStringExtra("imageUri");

        // A missing string extra ends the activity with the missing-item toast before any
        // permission check.
        if (mImageUri == null) {
            Log.d(TAG, "onCreate : mImageUri is null.");
            finishWithErrorMsg();
        }  else if (isAllPrermissionsGranted()) {
            launchImageViewer();
        } else {
            requestRunTimePermission();
        }
    }

    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean permission = false;
        if(checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }
        return permission;
    }

    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);
        try {
            // Request code 1 must match the case handled in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        switch (requestCode) {
            case 1:
                // RESULT_OK continues to the viewer, while RESULT_CANCELED finishes without a
                // toast.
                if (resultCode == Activity.RESULT_OK) {
                    launchImageViewer();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchImageViewer() {
        Log.d(TAG, "launchImageViewer");
        Uri imageUri = Uri.parse(mImageUri);

        // A null path means the provider gave no cursor or no row, which is handled the same way
        // as a missing file.
        String imageFilePath = getPathFromUri(imageUri);
        if (imageFilePath == null) {
            Log.d(TAG, "launchImageViewer : Item is not exist in media provider : " + mImageUri);
            finishWithErrorMsg();
        } else {
            File file = new File(imageFilePath);
            if (!file.exists()) {
                Log.d(TAG, "launchImageViewer : Item is not exist : " + imageFilePath);
                finishWithErrorMsg();
            } else {
                try {
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.setDataAndType(imageUri, "image/*");
                    // setFlags leaves NEW_TASK as the only flag; no read grant is added to this
                    // intent.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    Log.e(TAG, "launchImageViewer : ActivityNotFoundException occured. " + e);
                    // The toast text comes from a format resource filled in with the image
                    // viewer's name.
                    Toast.makeText(SmartSelectNotificationViewActivity.this
                            , getString(R.string.cant_open_ps, getString(R.string.image_viewer))
                            , Toast.LENGTH_SHORT).show();
                } finally {
                    // The finally block makes the activity finish both after a successful launch
                    // and after the not-found toast.
                    finish();
                }
            }
        }
    }

    /**
     * Queries the Uri with every column and returns the DATA column of the first row. It returns
     * null when the query gives no cursor or no rows, and the cursor is closed in every case,
     * including when reading throws.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private void finishWithErrorMsg() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager manager = (
                NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SMARTSELECT_NOTIFICATION_ID);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is made visible on every start, including the one after the permission screen
        // returns.
        setVisible(true);
    }
}
