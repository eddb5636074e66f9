/*
 * Confirms moving the image behind a notification to the bin. doAction() shows the dialog.
 * Confirming runs DeleteDialogRunnable on a background executor, which moves the media entry to
 * the bin and deletes the file when that succeeded. It then cancels the notification and dismisses
 * the dialog on the UI thread. Every dismissal finishes the activity, and onStop finishes it too,
 * except once when it was started over the lock screen with the dialog up.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.Locale;
import java.util.concurrent.Executors;

public class ScreenshotDeleteActivity extends BaseActivity {
    private static final String TAG = ScreenshotDeleteActivity.class.getSimpleName();

    private AlertDialog mAlertDialog;
    /**
     * Set in onCreate. It lets the first onStop keep the activity alive when the activity was
     * launched while the keyguard was locked.
     */
    private boolean mIsKeyguardLocked = false;

    private class DeleteDialogRunnable implements Runnable {
        private DialogInterface mDialog;

        DeleteDialogRunnable(DialogInterface dialog) {
            mDialog = dialog;
        }

        @Override
        public void run() {
            // The result is treated as a count: only a positive value leads to deleting the file
            // at the stored path.
            if (MediaUtils.moveToBin(getApplicationContext(), mImageUri) > 0) {
                Log.i(TAG, "Move to bin!");
                FileUtils.deleteImageFile(ScreenshotDeleteActivity.this, mImagePath, true);
            } else {
                Log.e(TAG, "there is no file : " + mImageUri);
            }

            // Cancel and dismiss run on the UI thread. Dismissing fires the dismiss listener,
            // which calls finish().
            runOnUiThread(() -> {
                BaseNotification.cancelNotification(ScreenshotDeleteActivity.this);
                mDialog.dismiss();
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(
                Context.KEYGUARD_SERVICE);
        mIsKeyguardLocked = km.isKeyguardLocked();
    }

    @Override
    public void onStop() {
        super.onStop();

        // When launched over the lock screen with the dialog showing, the first onStop keeps the
        // activity. Clearing the flag makes any later stop finish it.
        if (mIsKeyguardLocked && mAlertDialog != null && mAlertDialog.isShowing()) {
            Log.i(TAG, "Show alert dialog when opened from lock screen.");
            mIsKeyguardLocked = false;
        } else {
            finish();
        }
    }

    @Override
    public void doAction() {
        super.doAction();
        Resources resource = getResources();

        int dialogTheme = R.style.DialogAlertTheme;
        // The message uses the plural for quantity 1 with 1 as its argument. Each confirm tap
        // submits the file work to a new single-thread executor, which keeps it off the UI thread.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, dialogTheme).setTitle(null)
                .setMessage(String.format(Locale.getDefault(),
                        resource.getQuantityString(R.plurals.move_to_trash_file, 1), 1))
                .setPositiveButton(getText(R.string.notification_move_to_trash),
                        (di, btnId) -> Executors.newSingleThreadExecutor()
                                .submit(new DeleteDialogRunnable(di)))
                .setNegativeButton(resource.getString(R.string.cancel), (di, btnId) -> {
                    // just dismiss
                    di.dismiss();
                })
                .setOnKeyListener((dialog1, keyCode, event) -> {
                    // On release of home or back, the key goes to the activity's onKeyUp, the
                    // dialog is dismissed and the event is consumed. Key-down events and other
                    // keys return false.
                    int action = event.getAction();
                    boolean result = false;
                    if (action == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
                            onKeyUp(keyCode, event);
                            dialog1.dismiss();
                            result = true;
                        }
                    }
                    return result;
                });

        mAlertDialog = dialog.create();
        if (mAlertDialog == null) {
            Log.e(TAG, "showDeletePopup() Failed to create alert dialog!");
            finish();
            return;
        }
        // Any dismissal ends the activity, whether from cancel, a key or a finished deletion.
        mAlertDialog.setOnDismissListener(dialog1 -> finish());

        mAlertDialog.show();
    }

    @Override
    public void finish() {
        // Closes a dialog that is still showing so its window goes away with the activity.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
        super.finish();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendNotificationSamsungAnalyticsLogging() {
        // Logs a delete event labelled by notification id. Ids outside the three cases send
        // nothing.
        switch (mNotificationId) {
            case 5756:
                SamsungAnalyticsUtils.sendDeleteEventLogInNotification("Smart select");
                break;
            case 5757:
                SamsungAnalyticsUtils.sendDeleteEventLogInNotification("Screen write");
                break;
            case 5758:
                SamsungAnalyticsUtils.sendDeleteEventLogInNotification("Screen capture");
                break;
            default:
                break;
        }
    }
}
