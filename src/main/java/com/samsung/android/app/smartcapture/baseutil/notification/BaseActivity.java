/*
 * Base for the activities launched from the capture notification. onCreate reads the image extras
 * and checks that the URI and path are present and that the file exists; if not, it shows a
 * no-item toast, cancels the notification and finishes. Valid launches continue on a new thread
 * through ActivityActionRunnable. onCreateLambdaTask checks the URI against the content resolver,
 * repairs the URI or MIME type if needed, and posts back to the main thread through mHandler.
 * Subclasses supply the tag, the analytics call and doAction.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

abstract class BaseActivity extends Activity {
    private static final int REQUEST_CODE_PERMISSION_RESULT = 1;

    protected int mNotificationId;
    protected String mMimeType;
    protected String mImagePath;
    protected Uri mImageUri;

    /**
     * Bound to the main looper, so background work can still touch the UI, such as the toast in
     * finishWithNoItemErrorMessage.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseActivity() {
    }

    public abstract void sendNotificationSamsungAnalyticsLogging();

    public abstract String getTag();

    public void doAction() {
        Log.d(getTag(), "doAction()");
    }

    /**
     * Shows a no-item message, cancels the notification and finishes the activity.
     */
    public void finishWithNoItemErrorMessage() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        BaseNotification.cancelNotification(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getTag(), "onActivityResult() resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; result codes other than OK and CANCELED leave the
        // activity open.
        if (requestCode == REQUEST_CODE_PERMISSION_RESULT) {
            if (resultCode == RESULT_OK) {
                doAction();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(getTag(), "onCreate()");
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // -1 marks a launch without an origin id.
        mNotificationId = intent.getIntExtra(BaseNotification.TAG_ORIGIN_ID, -1);
        mImageUri = intent.getParcelableExtra(BaseNotification.TAG_URI);
        mImagePath = intent.getStringExtra(BaseNotification.TAG_ABSOLUTE_FILE_PATH);
        mMimeType = intent.getStringExtra(BaseNotification.TAG_MIMETYPE);

        // Sent before validation, so launches that end with the no-item message are counted too.
        sendNotificationSamsungAnalyticsLogging();

        if (mImageUri == null
                || mImagePath == null) {
            Log.d(getTag(), "onCreate() mImageUri : " + mImageUri + ", mImagePath : " + mImagePath);
            finishWithNoItemErrorMessage();
            return;
        }

        if (!FileUtils.isFileExist(mImagePath)) {
            Log.d(getTag(),
                    "onCreate() " + mImagePath + " is not exist.");
            finishWithNoItemErrorMessage();
            return;
        }

        Thread thread = new Thread(new ActivityActionRunnable(this, 0));
        thread.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        setVisible(true);
    }

    /**
     * Runs off the main thread; every step that touches the UI is posted through mHandler.
     */
    public static void onCreateLambdaTask(BaseActivity activity) {
        try (Cursor cursor = activity.getApplicationContext().getContentResolver().query(activity.mImageUri, null,
                null, null, null)) {
            // A null cursor skips the fallback and keeps the original URI; only a cursor with zero
            // rows counts as a missing item.
            if (cursor != null && cursor.getCount() < 1) {
                // Fall back to the media store URI of the file path
                activity.mImageUri = MediaUtils.getImageContentUri(activity, activity.mImagePath);

                if (activity.mImageUri == null) {
                    Log.e(activity.getTag(), "onCreate() : mImageUri is null");
                    activity.mHandler.post(activity::finishWithNoItemErrorMessage);
                    return;
                }
            }
        } catch (SQLException e) {
            Log.e(activity.getTag(), "onCreate() : Exception : " + e);
            return;
        }

        // An empty or absent MIME type from the intent is derived from the file path instead.
        if (activity.mMimeType == null || activity.mMimeType.isEmpty()) {
            activity.mMimeType = MediaUtils.determineMimeType(activity.mImagePath);
            Log.d(activity.getTag(), "onCreate() get mMimeType : " + activity.mMimeType);
        }

        activity.mHandler.post(new ActivityActionRunnable(activity, 1));
    }
}
