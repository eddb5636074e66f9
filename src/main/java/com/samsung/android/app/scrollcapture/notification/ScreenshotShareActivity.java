/*
 * Runs when the share action of the screenshot notification is tapped and turns that tap into the
 * system share chooser for the saved image. It reads the file path, content URI and notification
 * id from the launching intent. If storage permissions are missing, it first starts a
 * permission-check activity and continues only when that activity returns RESULT_OK. Before
 * sharing, it confirms the file still exists. If the path is absent or the file is gone, it shows
 * a toast, cancels the notification and finishes.
 */
package com.samsung.android.app.scrollcapture.notification;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;

import java.io.File;

public class ScreenshotShareActivity extends Activity {
    private String mImageFilePathName;
    private static final String TAG = ScreenshotShareActivity.class.getSimpleName();
    private int mNotificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SamsungAnalyticsUtils.sendShareEventLogInNotification();

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent. This value is later passed to cancel if the
        // item is missing.
        mNotificationId = intent.getIntExtra("NotificationId", -1);

        mImageFilePathName = intent.getStringExtra("FilePath");
        if (mImageFilePathName == null) {
            Log.d(TAG, "onCreate : imageFilePath is null.");
            finishWithErrorMsg();
        } else {
            // Both read and write storage permissions must be granted, otherwise the flow detours
            // through the permission activity.
            if (isAllPrermissionsGranted()) {
                launchChooser();
            } else {
                requestRunTimePermission();
            }
        }
    }

    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean ret = true;

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ret = false;
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }

        return ret;
    }

    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent smartcaptureIntent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);

        try {
            // Request code 1 is the value that onActivityResult checks for before continuing.
            startActivityForResult(smartcaptureIntent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " +resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if(resultCode == RESULT_OK) {
                    // The user granted the permissions, so sharing continues from the
                    // file-existence check.
                    launchChooser();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchChooser() {
        Log.d(TAG, "launchChooser");
        File temporaryDir = new File(mImageFilePathName);
        // The file may have been deleted after the notification was posted, which is why existence
        // is checked here rather than relying on the path alone.
        if (!temporaryDir.exists()) {
            Log.d(TAG, "onCreate : Item is not exist.");
            finishWithErrorMsg();
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLocked = keyguardManager.isKeyguardLocked();

            // When the keyguard is locked, the chooser starts 500 ms later from a Handler on this
            // thread instead of immediately.
            if (isLocked) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        startChooserActivity();
                    }
                }, 500);
            } else {
                startChooserActivity();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    private void startChooserActivity() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String mimeType = ScrollCaptureUtils.determineMimeType(mImageFilePathName);
        sharingIntent.setType(mimeType);
        // Shares the content URI that the notification manager put in the Uri extra, not a file
        // URI built from the path.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, (Uri) getIntent().getParcelableExtra("Uri"));
        // setFlags replaces any earlier flags with a read grant, so the chosen target can open the
        // content URI.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(!ScrollCaptureUtils.isKnoxEnabled(getBaseContext())){
            // This extra is set only when the preceding check returns false.
            sharingIntent.putExtra("more_actions_quick_connect", 1);
        }
        Intent chooserIntent = Intent.createChooser(sharingIntent, getString(R.string.share_title));
        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The activity finishes right after starting the chooser, even when no chooser activity
        // could be found.
        finish();
    }

    private void finishWithErrorMsg() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification that pointed at the missing file.
        notificationManager.cancel(mNotificationId);
        finish();
    }
}
