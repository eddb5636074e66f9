/*
 * Handles the notification's Share action by reading the image URI, making sure storage
 * permissions are granted, then opening the system share chooser and finishing. If permissions are
 * missing, it starts a permission-check activity and continues from onActivityResult under request
 * code 1. A missing URI, or one that does not resolve to a file path, shows a no-such-item toast,
 * cancels notification 5757 and finishes. While the screen is locked, the chooser opens after a
 * 500 ms delay instead of at once.
 */
package com.samsung.android.app.flashannotate.notification;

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

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;

public class FlashAnnotateNotificationShareActivity extends Activity {

    private static final String TAG = FlashAnnotateNotificationShareActivity.class.getSimpleName();

    /**
     * Set in onCreate from the uri extra. It is non-null in every later method, since onCreate
     * returns early otherwise.
     */
    private Uri mUri;

    /**
     * Key under which the notification manager puts the Uri as a parcelable.
     */
    public static final String TAG_URI = "uri";

    /**
     * Filled by launchChooser and used only to choose the MIME type of the share intent.
     */
    private String mImageFilePath;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SamsungAnalyticsUtils.sendShareEventLogInNotification();

        // A launch without this extra ends here, before any permission prompt.
        mUri = getIntent().getParcelableExtra(TAG_URI);
        if (mUri == null) {
            Log.d(TAG, "onCreate() uri is null.");
            doFinishWithNoSuchItemMessage();
            return;
        }

        if (isAllPrermissionsGranted()) {
            launchChooser();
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
     * Request code 1 is the value onActivityResult matches to continue to the chooser. If the
     * permission activity cannot be found, the exception is only printed.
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

            // An OK result continues to the chooser; a cancelled result finishes without sharing.
            case 1:
                if (resultCode == RESULT_OK) {
                    launchChooser();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    private void launchChooser() {

        Log.d(TAG, "launchChooser");

        // A URI that cannot be resolved to a file path is handled as a missing item.
        mImageFilePath = FlashAnnotateUtils.getImageFilePath(this, mUri);
        Log.d(TAG, "onCreate() " + mImageFilePath);

        if (mImageFilePath == null) {
            Log.d(TAG, "onCreate() mImageFilePath is null.");
            doFinishWithNoSuchItemMessage();
            return;
        }

        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // While the keyguard is locked, the chooser start is posted 500 ms later on a Handler
        // bound to the calling thread's looper.
        if (myKM.isKeyguardLocked()) {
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

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    private void startChooserActivity() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type comes from the file path, not the URI, so mImageFilePath must be set
        // before this runs.
        String mimeType = FlashAnnotateUtils.determineMimeType(mImageFilePath);

        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
        // Grants the chosen target read access to the content URI; setFlags replaces any flags
        // already on this intent.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!FlashAnnotateUtils.isKnoxEnabled(this)) {
            shareIntent.putExtra("more_actions_quick_connect", 1);
        }

        Intent chooser = Intent.createChooser(shareIntent, getString(R.string.share_title));
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Finishes whether or not the chooser started, so this activity never stays behind the
        // chooser.
        finish();
    }

    /**
     * Shared error exit that removes the notification whose image is gone, so its actions cannot
     * be tapped again.
     */
    private void doFinishWithNoSuchItemMessage() {
        Toast.makeText(getBaseContext(), R.string.no_such_item,
                Toast.LENGTH_SHORT).show();
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(5757);
        finish();
    }
}
