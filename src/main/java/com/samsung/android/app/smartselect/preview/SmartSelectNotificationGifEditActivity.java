/*
 * Opened from a notification to edit an image in an editor reached through a custom action. It
 * first passes the same Uri check and storage-permission gate as the other notification
 * activities. It then cancels the notification, confirms that the Uri maps to an existing file and
 * sends the Uri as a one-item selection. A missing Uri, path or file ends in a toast; otherwise
 * the activity finishes after the hand-off whether or not an editor was found.
 */
package com.samsung.android.app.smartselect.preview;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.io.File;
import java.util.ArrayList;

public class SmartSelectNotificationGifEditActivity extends Activity {
    public static final String TAG_URI = "uri";
    private static final String TAG = SmartSelectNotificationGifEditActivity.class.getSimpleName();

    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;
    /**
     * Action of the editor intent; no component is set, so the system picks whichever activity
     * declares this action.
     */
    public static final String PHOTO_EDITOR_GIF_ACTION = "com.sec.android.mimage.photoretouching.motionphoto";

    /**
     * Uri from the launch extra, held in a field across the permission round trip.
     */
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SamsungAnalyticsUtil.insertScreenLog("132");
        SamsungAnalyticsUtil.insertEventLogWithDetail("132", "4003", "Smart select");

        mUri = getIntent().getParcelableExtra(TAG_URI);

        if (mUri == null) {
            Log.d(TAG, "onCreate() mUri is null.");
            finishWithNoSuchItemMessage();
        }  else if (!(isAllPrermissionsGranted())) {
            requestRunTimePermission();
        } else {
            launchGifEditor();
        }
    }

    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean permission = false;
        // Both permissions must be granted for this to return true.
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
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
                    launchGifEditor();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchGifEditor() {
        Log.d(TAG, "launchIGifEditor");

        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled before the file check, so it is cleared even if the item
        // turns out to be missing.
        manager.cancel(SMARTSELECT_NOTIFICATION_ID);

        // The path is used only to confirm that the file exists; the editor receives the Uri, not
        // the path.
        String imageFilePath = SmartClipUtils.getImageFilePath(getBaseContext(), mUri);
        Log.d(TAG, "launchGifEditor() " + imageFilePath);

        if (imageFilePath == null) {
            Log.d(TAG, "launchGifEditor() imageFilePath is null.");
            finishWithNoSuchItemMessage();
        } else {
            File file = new File(imageFilePath);
            if (!file.exists()) {
                Log.d(TAG, "launchGifEditor() Item is not exist.");
                finishWithNoSuchItemMessage();
            } else {
                // The editor gets a list even for one image: selectedItems holds the Uri, and
                // selectedCount is the list size, which here is always 1.
                ArrayList<Uri> selectedList = new ArrayList<Uri>();
                selectedList.add(mUri);

                Intent editIntent = new Intent(PHOTO_EDITOR_GIF_ACTION);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectedItems", selectedList);
                editIntent.putExtras(bundle);
                editIntent.putExtra("selectedCount", selectedList.size());
                // A missing editor is only logged, with no toast, and the activity still finishes
                // afterwards.
                try {
                    startActivity(editIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "launchGifEditor() no activity for " + PHOTO_EDITOR_GIF_ACTION, e);
                }

                // Finishes with both transitions at 0, so the activity closes without animation.
                finishWithoutAnimation();
            }
        }
    }

    private void finishWithNoSuchItemMessage() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        finishWithoutAnimation();
    }

    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }
}
