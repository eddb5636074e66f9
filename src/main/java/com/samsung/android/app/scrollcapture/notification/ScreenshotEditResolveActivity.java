/*
 * Opens an image, passed as a content Uri in the "Uri" extra, in an image editor. onCreate checks
 * the Uri and the storage permissions, then goes straight to launchImageEditor or goes there
 * through a permission activity whose request-code-1 result arrives in onActivityResult.
 * launchImageEditor cancels the notification, resolves the Uri to a file path through the content
 * resolver, and collects explicit edit intents for the three fixed editor components that are
 * installed. A single match is started directly and several are offered through a chooser. Every
 * route ends in finish, with a toast explaining any failure.
 */
package com.samsung.android.app.scrollcapture.notification;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.ArrayList;
import java.util.List;

public class ScreenshotEditResolveActivity extends Activity {
    private static final String TAG = ScreenshotEditResolveActivity.class.getSimpleName();
    /**
     * Extra key on the chooser intent that carries the components found for the generic edit
     * intent.
     */
    private static final String EXTRA_CHOOSER_DROPLIST = "extra_chooser_droplist";
    /**
     * Each package/class pair below names one explicit editor component, added only when its
     * package is available.
     */
    private static final String PHOTO_EDITOR_PACKAGE_NAME =
            "com.sec.android.mimage.photoretouching";
    private static final String PHOTO_EDITOR_CLASS_NAME =
            "com.sec.android.mimage.photoretouching.PhotoRetouching";
    private static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    private static final String PSTOUCH_CLASS_NAME = "air.com.adobe.pstouch.oem1.AppEntry";
    private static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    private static final String PAPER_ARTIST_CLASS_NAME = "com.dama.paperartist.PaperArtistActivity";

    /**
     * Every edit intent declares this type whatever the file's actual format.
     */
    private static final String mMimeType = "image/png";

    private int mNotificationId;
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SamsungAnalyticsUtils.sendEditEventLogInNotification();

        // Read before the Uri check so that launchImageEditor can cancel the notification whether
        // it runs now or after the permission result.
        mNotificationId = intent.getIntExtra("NotificationId", -1);

        mUri = intent.getParcelableExtra("Uri");
        if (mUri == null) {
            Log.d(TAG, "onCreate : mUri is null.");
            finishWithErrorMsg();
        } else {
            if (isAllPrermissionsGranted()) {
                launchImageEditor();

            } else {
                requestRunTimePermission();
            }
        }
    }

    /**
     * True only when both read and write external storage are granted.
     */
    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean isGrandted = false;
        if ((PackageManager.PERMISSION_GRANTED ==
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                && (PackageManager.PERMISSION_GRANTED ==
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            isGrandted = true;
        } else {
            Log.d(TAG, "isAllPrermissionsGranted is false");
        }

        return isGrandted;
    }

    /**
     * Request code 1 must match the case in onActivityResult; an ActivityNotFoundException is only
     * printed.
     */
    public void requestRunTimePermission() {
        Log.d(TAG, "requestRunTimePermission");
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);

        try {
            final int INTENT_CMD_TYPE_PERMISSION = 1;
            startActivityForResult(intent, INTENT_CMD_TYPE_PERMISSION);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK continues to the editor, RESULT_CANCELED finishes, and other result codes do
        // nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    launchImageEditor();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    private void launchImageEditor() {
        Log.d(TAG, "launchImageEditor");
        NotificationManager nm = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Cancelled before the path lookup, so the notification disappears even when the file
        // turns out to be missing.
        nm.cancel(mNotificationId);

        // The Uri must resolve to a DATA path and that file must exist; either failure toasts and
        // finishes without starting anything.
        String path = getPathFromUri(mUri);
        if (path == null) {
            Log.d(TAG, "launchImageEditor : path is not exist.");
            finishWithErrorMsg();
        } else {
            File editFile = new File(path);
            if (!editFile.exists()) {
                Log.d(TAG, "launchImageEditor : Item is not exist.");
                finishWithErrorMsg();
            } else {
                // The generic edit intent is wrapped by the chooser and also used to query which
                // activities can handle edits.
                Intent editIntent = new Intent(Intent.ACTION_EDIT);
                editIntent.setDataAndType(mUri, mMimeType);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent chooserActivityIntent = Intent.createChooser(editIntent, null);

                // Grant read access to this mUri.
                chooserActivityIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooserActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chooserActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Every activity that resolves the generic edit intent and has a non-null package
                // name goes into the list put under EXTRA_CHOOSER_DROPLIST; if the package manager
                // is null, the list is empty.
                ArrayList<ComponentName> excludeList = new ArrayList<ComponentName>();
                PackageManager pm = getPackageManager();
                if (pm != null) {
                    List<ResolveInfo> resolveInfo = pm.queryIntentActivities(editIntent, 0);
                    for (ResolveInfo ri : resolveInfo) {
                        if (ri.activityInfo.packageName != null) {
                            excludeList.add(new ComponentName(ri.activityInfo.packageName,
                                    ri.activityInfo.name));
                        }
                    }
                }
                chooserActivityIntent.putParcelableArrayListExtra(EXTRA_CHOOSER_DROPLIST,
                        excludeList);

                // The order of the calls below sets the order of the alternates and decides which
                // intent is started when only one editor is present.
                ArrayList<Intent> addList = new ArrayList<Intent>();

                // Add paper artist, photo Editor, PS Touch intent.
                addPaperArtistIntent(addList);
                addPhotoEditorIntent(addList);
                addPsTouchIntent(addList);

                try {
                    // Launching the specific activity if only one edit application exist.
                    int size = addList.size();
                    Log.d(TAG, "size = " + size);
                    if (size == 1) {
                        editIntent = addList.get(0);
                        Log.d(TAG, "launchImageEditor : Single image edit app - " +
                                editIntent.getComponent().getPackageName());
                        startActivity(editIntent);
                    } else if (size > 1) {
                        Intent[] addIntents = new Intent[size];
                        for (int i = 0; i < size; i++) {
                            // Each alternate is a copy made with the Intent copy constructor, so
                            // the chooser gets new Intent objects.
                            addIntents[i] = new Intent(addList.get(i));
                        }
                        chooserActivityIntent.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, addIntents);
                        startActivity(chooserActivityIntent);
                    } else {
                        Log.e(TAG, "launchImageEditor : No edit app? count = " + size);
                        throw new ActivityNotFoundException();
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "launchImageEditor : ActivityNotFoundException occured. " + e);

                    // The toast names the blocking mode: reserve-battery and maximum-power-saving
                    // messages inside ultra power saving, a generic ultra-power-saving message
                    // otherwise, emergency mode outside it, and a plain "can't open" message when
                    // not in emergency mode.
                    if(ScrollCaptureUtils.isEmergencyMode(this)) {
                        if (ScrollCaptureUtils.isUltraPowerSavingMode(this)) {
                            if (ScrollCaptureUtils.isReserveBatteryForCallMode(this)) {
                                Toast.makeText(this, getString(
                                        R.string.cant_open_photo_editor_in_ps,
                                        getString(R.string.reserve_battery_mode)), Toast.LENGTH_SHORT).show();
                            } else if(ScrollCaptureUtils.isDisplayAsMPSM()) {
                                Toast.makeText(this, getString(
                                        R.string.cant_open_photo_editor_in_ps,
                                        getString(R.string.maximum_power_saving_mode)), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, getString(
                                        R.string.unable_to_open_ps_in_upsm,
                                        getString(R.string.photo_editor)), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(
                                    R.string.cant_open_photo_editor_in_ps,
                                    getString(R.string.emergency_mode)), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.cant_open_ps,
                                getString(R.string.photo_editor)), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached after success and failure alike, so this activity never stays behind the
                // started editor or chooser.
                finish();
            }
        }
    }
    /**
     * Adds an explicit edit intent carrying the Uri both as data and as EXTRA_STREAM, only when
     * the package is available.
     */
    private boolean addPaperArtistIntent(ArrayList<Intent> addList) {
        if (isPackageVaild(PAPER_ARTIST_PACKAGE_NAME)) {
            Intent editIntent = new Intent(Intent.ACTION_EDIT);
            editIntent.setDataAndType(mUri, mMimeType);
            editIntent.putExtra(Intent.EXTRA_STREAM, mUri);
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Grant read access to this mUri.
            editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            editIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            editIntent.setComponent(new ComponentName(PAPER_ARTIST_PACKAGE_NAME,
                    PAPER_ARTIST_CLASS_NAME));
            addList.add(editIntent);
        }
        return false;
    }

    /**
     * Same construction as addPaperArtistIntent, for the photo editor component.
     */
    private boolean addPhotoEditorIntent(ArrayList<Intent> addList) {
        if (isPackageVaild(PHOTO_EDITOR_PACKAGE_NAME)) {
            Intent editIntent = new Intent(Intent.ACTION_EDIT);
            editIntent.setDataAndType(mUri, mMimeType);
            editIntent.putExtra(Intent.EXTRA_STREAM, mUri);
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grant read access to this mUri.
            editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            editIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            editIntent.setComponent(new ComponentName(PHOTO_EDITOR_PACKAGE_NAME,
                    PHOTO_EDITOR_CLASS_NAME));
            addList.add(editIntent);
        }
        return false;
    }

    /**
     * Same construction as addPaperArtistIntent, for the PSTOUCH component.
     */
    private boolean addPsTouchIntent(ArrayList<Intent> addList) {
        if (isPackageVaild(PSTOUCH_PACKAGE_NAME)) {
            Intent editIntent = new Intent(Intent.ACTION_EDIT);
            editIntent.setDataAndType(mUri, mMimeType);
            editIntent.putExtra(Intent.EXTRA_STREAM, mUri);
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grant read access to this mUri.
            editIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            editIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            editIntent.setComponent(new ComponentName(PSTOUCH_PACKAGE_NAME,
                    PSTOUCH_CLASS_NAME));
            addList.add(editIntent);
        }
        return false;
    }

    /**
     * Delegates the installed-and-usable check to ScrollCaptureUtils.isPackageAvailable.
     */
    private boolean isPackageVaild(String packageName) {
        return ScrollCaptureUtils.isPackageAvailable(this, packageName);
    }

    /**
     * Queries all columns and returns the DATA column of the first row. It returns null when the
     * cursor is null or empty, and the finally block closes the cursor even if reading the column
     * throws.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if ((cursor != null) && (cursor.moveToNext())) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return path;
    }

    /**
     * Only shows the toast and finishes; launchImageEditor does the notification cancel itself.
     */
    private void finishWithErrorMsg() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        finish();
    }
}
