/*
 * Shows a prompt offering to download the photo editor and, if the user accepts, opens a store
 * app's page for it. onCreate cancels the notification and builds the dialog, and the positive
 * button launches the store. Whichever way the dialog closes, its dismiss listener schedules a
 * delayed finish with no transition animation.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ScreenshotEditorDownloadActivity extends Activity  {
    private static final String TAG = ScreenshotEditorDownloadActivity.class.getSimpleName();

    /**
     * Null until the dialog is created, which is why finish checks it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Delay in milliseconds before the activity finishes after the dialog closes.
     */
    private static final int ANIMATION_DURATION = 330;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");

        // Cancels the notification through BaseNotification before the prompt appears.
        BaseNotification.cancelNotification(getBaseContext());
        showPhotoEditorDownloadDialog();
    }

    private void downloadPhotoEditorFromGalaxyApps() {
        Intent intent = new Intent();
        // Targets one explicit component, so if that app is absent startActivity throws and the
        // error is only logged; GUID carries the editor's package name.
        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        intent.putExtra("directcall", true);
        intent.putExtra("callerType", 1);
        intent.putExtra("GUID", "com.sec.android.mimage.photoretouching");
        // NEW_TASK starts the store in its own task, and INCLUDE_STOPPED_PACKAGES lets the intent
        // match an app in the stopped state.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException occured : " + e.toString());
        }
    }

    @Override
    public void finish() {
        // Dismisses a still-visible dialog so it does not outlive the activity's window.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
        super.finish();
    }

    private void finishWithoutDefaultAnimation() {
        // Posted to the main looper so finish runs on the UI thread after ANIMATION_DURATION;
        // overridePendingTransition(0, 0) right after finish suppresses the default exit
        // animation.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, ANIMATION_DURATION);
    }

    public static void startPhotoEditorDownload(ScreenshotEditorDownloadActivity activity) {
        activity.downloadPhotoEditorFromGalaxyApps();
    }

   public static void dismissAndFinish(ScreenshotEditorDownloadActivity activity) {
       activity.finishWithoutDefaultAnimation();
    }

    private void showPhotoEditorDownloadDialog() {
        Log.d(TAG, "showPhotoEditorDownloadDialog()");
        String title = String.format(getString(R.string.download_ps), getString(R.string.photo_editor_app_name));
        String message = String.format(getString(R.string.to_use_this_function_download_ps), getString(R.string.photo_editor_app_name));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message)
        .setNegativeButton(R.string.download_popup_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setPositiveButton(R.string.download_popup_button_download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPhotoEditorDownload(ScreenshotEditorDownloadActivity.this);
                dialog.dismiss();
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only key-up events are handled; key-down returns false so the dialog's default
                // handling still sees it.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
                    onKeyUp(keyCode, keyEvent);
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();

        // Both buttons and the Home/Back handler call dismiss, so each of them ends in the delayed
        // finish through this listener.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissAndFinish(ScreenshotEditorDownloadActivity.this);
            }
        });
    }
}
