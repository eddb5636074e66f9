/*
 * Opens a captured image from a notification that supplies a notification id and an image URI
 * string. If both storage permissions are already granted it goes straight to the viewer.
 * Otherwise it starts a permission-check activity and continues from onActivityResult.
 * launchImageViewer resolves the URI to a file path through the content resolver, checks that the
 * file exists, then sends an ACTION_VIEW intent. If the item is missing, finishWithErrorMsg shows
 * a toast, cancels the originating notification with the stored id and closes. The two fields are
 * set once in onCreate and read by the later steps.
 */
package com.samsung.android.app.scrollcapture.notification;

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
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;

import java.io.File;

public class ScreenshotViewActivity extends Activity {

    private static final String TAG = ScreenshotViewActivity.class.getSimpleName();

    /**
     * Read from the "NotificationId" extra, -1 when the extra is absent, and used only to cancel
     * the notification when the item cannot be found.
     */
    private int mNotificationId;
    /**
     * Raw URI string from the "imageUri" extra; parsed only when the viewer is launched.
     */
    private String mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is attached to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sends an analytics view event before any check, so it is logged even when the image
        // later turns out to be missing.
        SamsungAnalyticsUtils.sendViewEventLogInNotification();

        Intent intent = getIntent();
        mNotificationId = intent.getIntExtra("NotificationId", -1);
        mImageUri = intent.getStringExtra("imageUri");

        // A null URI ends the activity at once with the error toast, and no permission request is
        // made.
        if(mImageUri == null) {
            Log.d(TAG, "onCreate : mImageUri is null.");
            finishWithErrorMsg();
        } else if(isAllPrermissionsGranted()) {
            launchImageViewer();
        } else {
            requestRunTimePermission();
        }
    }

    /**
     * Returns true only when both read and write external storage are granted; each failed check
     * breaks out of the do/while(false) block with ret still false.
     */
    private boolean isAllPrermissionsGranted() {
        final String EXTERNAL_STORAGE_READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
        final String EXTERNAL_STORAGE_WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        Log.d(TAG, "isAllPrermissionsGranted");
        boolean ret = false;

        do {
            if (checkSelfPermission(EXTERNAL_STORAGE_READ_PERMISSION) !=
                    PackageManager.PERMISSION_GRANTED) {
                break;
            }

            if (checkSelfPermission(EXTERNAL_STORAGE_WRITE_PERMISSION) !=
                    PackageManager.PERMISSION_GRANTED) {
                break;
            }

            ret = true;
        } while(false);

        if(!ret) {
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }

        return ret;
    }

    /**
     * Request code 1 is what onActivityResult matches; if the check activity cannot be found, the
     * stack trace is printed and this activity stays open.
     */
    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK goes on to the viewer and RESULT_CANCELED just finishes; any other result code
        // for request 1, and any other request code, leaves the activity as it is.
        switch(requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    launchImageViewer();
                } else if(resultCode == Activity.RESULT_CANCELED) {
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
        // Null here means the media provider has no row for this URI.
        String path = getPathFromUri(imageUri);
        if (path == null) {
            Log.d(TAG, "launchImageViewer : Item is not exist in media provider : " + mImageUri);
            finishWithErrorMsg();
            return;
        }

        File itemFile = new File(path);
        // A provider row can still point at a file that is no longer on disk, so the file is
        // checked separately.
        if (!itemFile.exists()) {
            Log.d(TAG, "launchImageViewer : Item is not exist : " + path);
            finishWithErrorMsg();
            return;
        }

        try {
            Intent startIntent = new Intent(Intent.ACTION_VIEW);
            // The original content URI is passed to the viewer, and the MIME type is always
            // image/png whatever the file holds.
            startIntent.setDataAndType(imageUri, "image/png");
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException occured. " + e);
            // Picks the toast when no viewer can handle the intent: emergency plus ultra power
            // saving plus reserve-battery mode gives the reserve-battery message; emergency plus
            // ultra power saving with an MPSM display gives the MPSM message; any other ultra
            // power saving case names the image viewer; emergency alone has its own message;
            // otherwise a generic one.
            if (ScrollCaptureUtils.isEmergencyMode(this)) {
                if (ScrollCaptureUtils.isUltraPowerSavingMode(this)) {
                    if (ScrollCaptureUtils.isReserveBatteryForCallMode(this)) {
                        Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_ps,
                                getString(R.string.reserve_battery_mode)), Toast.LENGTH_SHORT).show();

                    } else {
                        if (ScrollCaptureUtils.isDisplayAsMPSM()) {
                            Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_mpsm),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, getString(R.string.unable_to_open_ps_in_upsm,
                                    getString(R.string.image_viewer)), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_emergency_mode),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.cant_open_image_viewer_app), Toast.LENGTH_SHORT).show();
            }
        } finally {
            // The activity finishes both after a successful launch and after a failed one.
            finish();
        }
    }

    /**
     * Queries the URI with all columns and returns the DATA column of the first row, or null when
     * the cursor is null or empty; the cursor is closed in every case.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if(cursor != null && cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Cancels the notification with the stored id, which is -1 if the extra was missing, then
     * finishes.
     */
    private void finishWithErrorMsg() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(mNotificationId);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }
}
