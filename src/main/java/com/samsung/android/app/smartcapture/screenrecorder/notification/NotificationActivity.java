/*
 * Handles the actions on a screen-recording notification: delete, edit, view and share. onCreate
 * reads the intent action and a "uri" extra, then starts a worker thread that checks the recording
 * still exists and dispatches on the action. Dialogs and toasts are posted to a main-looper
 * handler, because the dispatch runs off the UI thread. The move to the bin runs on an executor
 * and hands back to the UI thread to dismiss and finish. Each dialog's dismiss listener finishes
 * the activity, and onStop also finishes it for delete and share.
 */
package com.samsung.android.app.smartcapture.screenrecorder.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

public class NotificationActivity extends Activity {
    private static final String TAG = NotificationActivity.class.getSimpleName();

    /**
     * The action strings are matched against the incoming intent action in processVideoAction,
     * onStop and the delayed-launch error path.
     */
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_EDIT = "edit";
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_VIEW = "view";

    private String mAction;
    /**
     * Bound to the main looper so work posted from the worker thread runs on the UI thread; it
     * also carries the 500 ms delayed launch.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Content URI of the recording, set once in onCreate; it is non-null whenever
     * processVideoAction runs, and every query, bin move and launch intent uses it.
     */
    private Uri mUri;

    /**
     * The positive button of the store-search dialog; a failed launch is only logged, and the
     * dialog's dismiss listener still finishes the activity.
     */
    private void launchAppStoreIntentFromDialog(Intent intent, DialogInterface dialogInterface, int which) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not launch app store : " + e.toString());
        }
    }

    /**
     * Runs on the executor thread started by moveToBinInBackground. The database row is deleted
     * only when moveToBin reports a positive count. The finish step is posted to the UI thread
     * either way, because the dialog must be dismissed there.
     */
    private void moveVideoToBin(DialogInterface dialogInterface) {
        if (MediaUtils.moveToBin(getApplicationContext(), this.mUri) > 0) {
            Log.i(TAG, "Move to bin!");
            if (MediaUtil.deleteFromDB(getApplicationContext(), this.mUri) > 0) {
                Log.i(TAG, "deleted!");
            }
        } else {
            Log.e(TAG, "there is no file : " + this.mUri);
        }
        // Dismissing the dialog also fires onDeleteDialogDismissed, which calls finish as well.
        runOnUiThread(() -> finishAfterMoveToBin(dialogInterface));
    }

    private void finishAfterMoveToBin(DialogInterface dialogInterface) {
        cancelNotification();
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Cancels both notification ids on every call, whichever of them is actually showing.
     */
    private final void cancelNotification() {
        Log.i(TAG, "cancelNotification");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1334);
        notificationManager.cancel(1332);
    }

    /**
     * Builds a store deep link to the product page of the given package, for example
     * ".../ProductDetail/" followed by the editor package name, launched in a new task.
     */
    private final Intent createAppPackageIntent(String packageName) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Tries the editor first and the trimmer only when the editor is not installed. An installed
     * and enabled app is opened and the activity finishes at once. A disabled app gets a dialog,
     * and the return leaves finishing to that dialog's dismiss listener. With neither app
     * installed, a download dialog for the editor is shown. The notification is cancelled before
     * any branch runs.
     */
    private final void editVideo() {
        cancelNotification();
        if (PackageUtils.isPackageInstalled(this, SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME)) {
            if (PackageUtils.isPackageEnabled(this, SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME)) {
                openVideoEditor();
                finish();
                return;
            } else if (!PackageUtils.getApplicationMetadata(this, SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME).getBoolean("com.sec.android.app.unblockdisabling", false)) {
                // A disabled editor that cannot be re-enabled is offered from the store, otherwise from settings
                Log.i(TAG, "editVideo: disabled && !isPossibleToDisable : samsung app store");
                this.mHandler.post(this::showVideoEditorDownloadDialog);
                return;
            } else {
                Log.i(TAG, "editVideo: disabled && isPossibleToDisable : setting");
                this.mHandler.post(this::showVideoEditorAppInfoDialog);
                return;
            }
        }
        // Only reached when the editor package is not installed at all.
        if (PackageUtils.isPackageInstalled(this, "com.samsung.app.newtrim")) {
            if (PackageUtils.isPackageEnabled(this, "com.samsung.app.newtrim")) {
                openVideoTrimmer();
                finish();
                return;
            } else {
                this.mHandler.post(this::showVideoTrimmerAppInfoDialog);
                return;
            }
        }
        Log.e(TAG, "editVideo: Nothing is installed");
        this.mHandler.post(this::showVideoEditorDownloadDialogFallback);
    }

    /**
     * The caller runs on the worker thread, so the toast is posted to the main handler while the
     * notification is cancelled directly.
     */
    private final void finishWithCancelNotification() {
        this.mHandler.post(this::showCannotFindVideoToast);
        cancelNotification();
        finish();
    }

    /**
     * Opens the system app-details screen; the data URI takes the form "package:" followed by the
     * package name.
     */
    private final Intent getAppInfoIntent(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    /**
     * Checks the two store apps in turn and offers a search dialog for the first one installed;
     * that dialog finishes the activity when it closes. With neither store installed, a toast is
     * chosen by device type and the activity finishes here.
     */
    private final void handleVideoPlayerNotFound() {
        if (PackageUtils.isPackageInstalled(this, "com.android.vending")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            this.mHandler.post(() -> showSearchAppDialog(R.string.search_the_play_store, R.string.search_play_store_dialog_content, intent));
            return;
        }
        if (PackageUtils.isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
            Intent intent2 = new Intent();
            intent2.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.SamsungAppsMainActivity");
            this.mHandler.post(() -> showSearchAppDialog(R.string.search_the_galaxy_store, R.string.search_galaxy_store_dialog_content, intent2));
        } else {
            if (DeviceUtils.isTablet()) {
                this.mHandler.post(() -> Toast.makeText(this, R.string.no_app_can_open_toast_tab, Toast.LENGTH_SHORT).show());
            } else {
                this.mHandler.post(() -> Toast.makeText(this, R.string.no_app_can_open_toast_phone, Toast.LENGTH_SHORT).show());
            }
            finish();
        }
    }

    /**
     * Each call creates a fresh single-thread executor, so the content-provider calls in
     * moveVideoToBin stay off the UI thread.
     */
    private final void moveToBinInBackground(DialogInterface dialogInterface) {
        Executors.newSingleThreadExecutor().submit(() -> moveVideoToBin(dialogInterface));
    }

    /**
     * Registered as a dismiss listener, so however the dialog closes (a button, back or an outside
     * tap), the activity ends.
     */
    private void onAppInfoDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    private void onDeleteDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    private void onDownloadDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    private void onSearchDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * A failed settings launch is only logged; the dialog still closes and its listener finishes
     * the activity.
     */
    private final void openAppInfoFromDialog(String packageName, DialogInterface dialogInterface, int which) {
        try {
            startActivity(getAppInfoIntent(packageName));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not launch setting: " + e);
        }
    }

    private final void openVideoEditor() {
        try {
            Intent intent = new Intent("android.intent.action.MAIN").setClassName(SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME, SmartCaptureConstants.VIDEO_EDITOR_CLASS_NAME).setType("*/*");
            ArrayList<Uri> list = new ArrayList<>(1);
            list.add(this.mUri);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ve execute failed, e = " + e.getMessage());
        }
    }

    /**
     * The trimmer receives the URI both as intent data and as a "uri" extra. setFlags replaces any
     * earlier flags with the read and write grants.
     */
    private final void openVideoTrimmer() {
        try {
            Intent intent = new Intent("android.intent.action.MAIN").setComponent(ComponentName.unflattenFromString("com.samsung.app.newtrim/com.samsung.app.newtrim.trimactivity.TrimActivity")).setDataAndType(this.mUri, "video/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("uri", this.mUri);
            intent.putExtra("CALLER_APP", "easyshare");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "vt execute failed, e = " + e.getMessage());
        }
    }

    /**
     * The read grant lets whichever player resolves VIEW open the content URI.
     */
    private final void playVideo() {
        Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(this.mUri, "video/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The finish call is skipped when no player exists, so the store fallback dialog can
            // still be shown over this activity; a delayed launch finishes on its own.
            boolean keyguardEnabled = DeviceUtils.isKeyguardEnabled(this);
            // Calls the private two-argument overload, which may defer the launch by 500 ms.
            startActivity(intent, keyguardEnabled);
            if (!keyguardEnabled) {
                finish();
            }
        } catch (ActivityNotFoundException e) {
            handleVideoPlayerNotFound();
        }
    }

    /**
     * Runs on the worker thread started in onCreate. A null cursor is treated as an existing
     * recording, and only a count of zero aborts. try-with-resources closes the cursor before
     * dispatching.
     */
    private final void processVideoAction() {
        // Finish right away when the recording no longer exists
        try (Cursor cursor = getApplicationContext().getContentResolver().query(this.mUri, null, null, null, null)) {
            if (cursor != null && cursor.getCount() < 1) {
                finishWithCancelNotification();
                return;
            }
        }
        // An action outside the four constants does nothing here.
        switch (this.mAction) {
            case ACTION_DELETE:
                this.mHandler.post(this::showDeleteDialog);
                break;
            case ACTION_EDIT:
                editVideo();
                break;
            case ACTION_VIEW:
                playVideo();
                break;
            case ACTION_SHARE:
                startChooserActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The themed wrapper gives the toast the light device-default theme, whatever the activity's
     * own theme is.
     */
    private final void showCannotFindVideoToast() {
        Toast.makeText(new ContextThemeWrapper(getBaseContext(), android.R.style.Theme_DeviceDefault_Light), getResources().getString(R.string.notification_cannot_find_video), Toast.LENGTH_SHORT).show();
    }

    private final void showDeleteDialog() {
        // The plural string is resolved for a quantity of 1 and formatted with that same count,
        // since the dialog always concerns this single recording.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogAlertTheme).setTitle(null).setMessage(String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.move_to_trash_file, 1), Integer.valueOf(1))).setPositiveButton(getText(R.string.notification_move_to_trash), (dialogInterface, which) -> moveToBinInBackground(dialogInterface)).setNegativeButton(getText(R.string.noti_cancel), (dialogInterface, which) -> dialogInterface.dismiss()).create();
        dialog.setOnDismissListener(this::onDeleteDialogDismissed);
        dialog.show();
    }

    /**
     * appName fills the placeholder in the settings prompt; the positive button opens that
     * package's app-details screen.
     */
    private final void showGoToAppInfoDialog(String packageName, String appName) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogAlertTheme).setMessage(String.format(getString(R.string.request_to_open_settings), appName)).setPositiveButton(R.string.settings, (dialogInterface, which) -> openAppInfoFromDialog(packageName, dialogInterface, which)).setNegativeButton(R.string.noti_cancel, (dialogInterface, which) -> dialogInterface.dismiss()).create();
        dialog.setOnDismissListener(this::onAppInfoDialogDismissed);
        dialog.show();
    }

    /**
     * The download button opens the store page for packageName; finishing is left to the dismiss
     * listener.
     */
    private final void showGoToDownloadDialog(String packageName, String appName) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogAlertTheme).setTitle(String.format(getString(R.string.download_ps), appName)).setMessage(getString(R.string.to_use_this_function_download_ps, appName)).setPositiveButton(R.string.download_popup_button_download, (dialogInterface, which) -> startSamsungAppStore(packageName)).setNegativeButton(R.string.download_popup_button_cancel, (dialogInterface, which) -> dialogInterface.dismiss()).create();
        dialog.setOnDismissListener(this::onDownloadDialogDismissed);
        dialog.show();
    }

    private final void showSearchAppDialog(int playstoreRes, int dialogTitleRes, Intent appStoreIntent) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogAlertTheme).setTitle(playstoreRes).setMessage(dialogTitleRes).setPositiveButton(R.string.search, (dialogInterface, which) -> launchAppStoreIntentFromDialog(appStoreIntent, dialogInterface, which)).setNegativeButton(R.string.noti_cancel, (dialogInterface, which) -> dialogInterface.dismiss()).create();
        dialog.setOnDismissListener(this::onSearchDialogDismissed);
        dialog.show();
    }

    /**
     * Used when the editor is installed but disabled and its metadata allows re-enabling.
     */
    private final void showVideoEditorAppInfoDialog() {
        showGoToAppInfoDialog(SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME, getString(R.string.video_editor));
    }

    /**
     * Used when the editor is disabled and its metadata flag is false or missing.
     */
    private final void showVideoEditorDownloadDialog() {
        showGoToDownloadDialog(SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME, getString(R.string.video_editor));
    }

    /**
     * Used when neither the editor nor the trimmer is installed; it shows the same dialog as the
     * disabled-editor case.
     */
    private final void showVideoEditorDownloadDialogFallback() {
        showGoToDownloadDialog(SmartCaptureConstants.VIDEO_EDITOR_PACKAGE_NAME, getString(R.string.video_editor));
    }

    /**
     * Used when the trimmer is installed but disabled.
     */
    private final void showVideoTrimmerAppInfoDialog() {
        showGoToAppInfoDialog("com.samsung.app.newtrim", getString(R.string.video_trimmer));
    }

    /**
     * With the keyguard off, the launch happens at once and ActivityNotFoundException reaches the
     * caller's catch. With it on, the launch runs 500 ms later on the main handler and handles its
     * own failure. For example, a failed delayed VIEW falls back to handleVideoPlayerNotFound,
     * while any other action just finishes.
     */
    private final void startActivity(Intent intent, boolean keyguardEnabled) {
        // With the keyguard enabled the launch is posted with a short delay
        if (keyguardEnabled) {
            this.mHandler.postDelayed(() -> {
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "delayed startActivity failed : " + e);
                    if (ACTION_VIEW.equals(this.mAction)) {
                        handleVideoPlayerNotFound();
                    } else {
                        finish();
                    }
                }
            }, 500L);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Wraps a SEND intent for the video in a chooser with a read grant, a large-preview extra and
     * a size string from FileUtils. finish runs right after the launch attempt, even while a
     * delayed launch is still pending on the handler.
     */
    private final void startChooserActivity() {
        Intent shareIntent = new Intent("android.intent.action.SEND").setType("video/*");
        shareIntent.putExtra("android.intent.extra.STREAM", this.mUri);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(shareIntent, getText(R.string.share));
        chooserIntent.putExtra("sem_extra_chooser_enable_large_preview", true);
        chooserIntent.putExtra("sem_extra_chooser_content_size", FileUtils.getFileSizeUnit(this, this.mUri));
        try {
            startActivity(chooserIntent, DeviceUtils.isKeyguardEnabled(this));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startChooserActivity, Exception occurred : " + e.toString());
        }
        finish();
    }

    /**
     * A failed store launch is only logged; the download dialog's dismiss listener then finishes
     * the activity.
     */
    private final void startSamsungAppStore(String appStorePackageId) {
        try {
            startActivity(createAppPackageIntent(appStorePackageId));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startSamsungAppStore failed e=" + e.getMessage());
        }
    }

    /**
     * A missing "uri" extra ends the activity at once. Otherwise processVideoAction runs on a new
     * thread, because it starts with a content-provider query.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.mAction = intent.getAction();
        Log.i(TAG, "onCreate, action = " + this.mAction);
        Uri uri = (Uri) intent.getParcelableExtra("uri");
        this.mUri = uri;
        if (uri == null) {
            Log.d(TAG, "onCreate, mUri is null. finish! ");
            finish();
        } else {
            new Thread(this::processVideoAction).start();
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delete and share end the activity once it is no longer visible. Edit and view rely on their
     * own finish calls and dialog listeners.
     */
    @Override // android.app.Activity
    public void onStop() {
        Log.i(TAG, "onStop()");
        super.onStop();
        if (ACTION_DELETE.equals(this.mAction) || ACTION_SHARE.equals(this.mAction)) {
            finish();
        }
    }
}
