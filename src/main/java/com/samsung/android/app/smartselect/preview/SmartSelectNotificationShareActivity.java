/*
 * Opened from a notification to share a captured image, it checks for the Uri extra and both
 * storage permissions, going through the permission screen if needed. It then resolves the file
 * path, builds an ACTION_SEND intent typed from that path and shows the system chooser. The path
 * is kept in a field because the chooser may start later from a posted Runnable rather than at
 * once. A missing Uri or path shows a toast, cancels the notification and finishes, while a
 * successful hand-off finishes without cancelling it.
 */
package com.samsung.android.app.smartselect.preview;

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
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class SmartSelectNotificationShareActivity extends Activity {
    public static final String TAG_URI = "uri";
    private static final String TAG = SmartSelectNotificationEditActivity.class.getSimpleName();
    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;
    /**
     * Set by launchChooser and read by startChooserActivity to pick the MIME type, so it must be
     * set before the chooser intent is built.
     */
    private String mImageFilePath;
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which holds here because
        // onCreate sets no content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SamsungAnalyticsUtil.insertScreenLog("132");
        SamsungAnalyticsUtil.insertEventLogWithDetail("132", "4002", "Smart select");

        // A missing extra gives null and ends the activity before any permission check.
        mUri = getIntent().getParcelableExtra(TAG_URI);

        if (mUri == null) {
            Log.d(TAG, "onCreate() uri is null.");
            doFinishWithNoSuchItemMessage();
        } else if (isAllPrermissionsGranted()) {
            launchChooser();
        }  else {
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
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK continues to the chooser, while RESULT_CANCELED finishes with no
                    // toast.
                    launchChooser();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchChooser() {
        Log.d(TAG, "launchChooser");
        // Only a null path is rejected here; unlike the edit activities, this one does not check
        // that the file exists.
        mImageFilePath = SmartClipUtils.getImageFilePath(this, mUri);
        Log.d(TAG, "onCreate() " + mImageFilePath);

        if (mImageFilePath == null) {
            Log.d(TAG, "onCreate() mImageFilePath is null.");
            doFinishWithNoSuchItemMessage();
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
            // While the keyguard is locked, the chooser start is delayed by 500 ms through a
            // Handler made on the calling thread; otherwise it starts at once.
            if (keyguardManager.isKeyguardLocked()) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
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
        // The window is made visible on every start, including the one after the permission screen
        // returns.
        setVisible(true);
    }

    private void startChooserActivity() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is worked out from the file path rather than from the Uri.
        String mimeType = SmartClipUtils.determineMimeType(mImageFilePath);
        sharingIntent.setType(mimeType);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, mUri);
        // setFlags leaves read-grant as the only flag, so the receiving app can open the stream
        // Uri.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The more_actions_quick_connect extra is added only when isKnoxEnabled reports false.
        if (!(SmartClipUtils.isKnoxEnabled(SmartSelectNotificationShareActivity.this))) {
            sharingIntent.putExtra("more_actions_quick_connect", 1);
        }
        Intent chooserIntent = Intent.createChooser(sharingIntent, getString(R.string.share_title));
        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // finish runs whether or not the chooser could be started.
        finish();
    }

    /**
     * The notification is cancelled only on this error path; a successful share leaves it in
     * place.
     */
    private void doFinishWithNoSuchItemMessage() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        NotificationManager manager = (
                NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SMARTSELECT_NOTIFICATION_ID);
        finish();
    }
}
