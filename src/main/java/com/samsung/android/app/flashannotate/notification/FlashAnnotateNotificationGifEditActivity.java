/*
 * Sends an image reached from a notification to an editing screen picked by action string. Like
 * the other notification activities, it reads the "uri" extra and checks both storage permissions.
 * It then calls launchGifEditor directly, or after the permission-check activity returns
 * RESULT_OK. launchGifEditor cancels notification 5757, confirms the Uri maps to an existing file,
 * and starts an intent carrying the Uri in a one-element list. It finishes without animation
 * whether or not that start succeeds.
 */
package com.samsung.android.app.flashannotate.notification;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;

import java.io.File;
import java.util.ArrayList;

public class FlashAnnotateNotificationGifEditActivity extends Activity {

    private static final String TAG = FlashAnnotateNotificationGifEditActivity.class.getSimpleName();

    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String PHOTO_EDITOR_GIF_CLASS_NAME =
            "com.sec.android.mimage.photoretouching.agif.MotionPhotoActivity";
    /**
     * launchGifEditor builds its intent from this action string alone, so whichever installed
     * activity handles it receives the image.
     */
    public static final String PHOTO_EDITOR_GIF_ACTION = "com.sec.android.mimage.photoretouching.motionphoto";

    public static final String TAG_URI = "uri";

    /**
     * Uri from the launching intent's TAG_URI extra; null ends the activity with a toast in
     * onCreate.
     */
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SamsungAnalyticsUtils.sendEditEventLogInNotification();
        mUri = getIntent().getParcelableExtra(TAG_URI);
        if (mUri == null) {
            Log.d(TAG, "onCreate() mUri is null.");
            finishWithNoSuchItemMessage();
        } else {
            // Both READ and WRITE external storage must be held to go straight to the editor;
            // otherwise the permission-check activity runs first.
            if (isAllPrermissionsGranted()) {
                launchGifEditor();
            } else {
                requestRunTimePermission();
            }
        }
    }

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
            // Request code 1 here must match the case handled in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // RESULT_OK launches the editor; RESULT_CANCELED simply closes with no toast.
                if (resultCode == RESULT_OK) {
                    launchGifEditor();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchGifEditor() {
        Log.d(TAG, "launchGifEditor");
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelled before the path check, so the notification goes away even if the image is
        // missing.
        manager.cancel(5757);
        String imageFilePath = FlashAnnotateUtils.getImageFilePath(getBaseContext(), mUri);
        Log.d(TAG, "launchGifEditor() " + imageFilePath);
        if (imageFilePath == null) {
            Log.d(TAG, "launchGifEditor() imageFilePath is null.");
            finishWithNoSuchItemMessage();
            return;
        }
        File file = new File(imageFilePath);
        if (!file.exists()) {
            Log.d(TAG, "launchGifEditor() Item is not exist.");
            finishWithNoSuchItemMessage();
        } else {
            // The Uri goes in as a one-element list under "selectedItems", and "selectedCount" is
            // set from the list size, which is always 1 here.
            ArrayList<Uri> selectedList = new ArrayList<Uri>();
            selectedList.add(mUri);
            Intent motionintent = new Intent(PHOTO_EDITOR_GIF_ACTION);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectedItems", selectedList);
            motionintent.putExtras(bundle);
            motionintent.putExtra("selectedCount", selectedList.size());
            // A missing handler is only logged. The activity still finishes below, so the user
            // sees it close with no editor and no toast.
            try {
                startActivity(motionintent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "launchGifEditor() no activity for " + PHOTO_EDITOR_GIF_ACTION, e);
            }
            finishWithoutAnimation();
        }
    }

    private void finishWithNoSuchItemMessage() {
        Toast.makeText(getBaseContext(), R.string.no_such_item, Toast.LENGTH_SHORT).show();
        finishWithoutAnimation();
    }

    /**
     * Suppresses the close animation by overriding the transition right after finish().
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

}
