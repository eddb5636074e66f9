/*
 * Opened from a notification to edit a captured image, it reads the image Uri extra and checks two
 * storage permissions; if either is missing, it starts a permission screen whose result returns to
 * the same launch path. The launch step cancels the notification, turns the Uri into a file path
 * and, only when that file exists, builds a chooser. The chooser lists up to three fixed editor
 * components, and if none of them resolves it falls back to any app that handles ACTION_EDIT for
 * images. The activity finishes itself once it has handed off the chooser or shown the
 * missing-item toast.
 */
package com.samsung.android.app.smartselect.preview;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SmartSelectNotificationEditActivity extends Activity {
    /**
     * Key of the Parcelable Uri extra that onCreate reads, so a caller must put the image Uri
     * under this exact name.
     */
    public static final String TAG_URI = "uri";
    private static final String TAG = SmartSelectNotificationEditActivity.class.getSimpleName();

    /**
     * Id of the notification that launchImageEditor cancels; the share, view and GIF activities
     * cancel the same value, so whichever action runs clears the same notification.
     */
    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;
    /**
     * Package and class pairs of the three editors the chooser may list;
     * createChooserIntentIncludingEditor checks and resolves each pair on its own.
     */
    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String PHOTO_EDITOR_CLASS_NAME = PHOTO_EDITOR_PACKAGE_NAME + ".PhotoRetouching";
    public static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    public static final String PSTOUCH_CLASS_NAME = PSTOUCH_PACKAGE_NAME + ".AppEntry";
    public static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    public static final String PAPER_ARTIST_CLASS_NAME = PAPER_ARTIST_PACKAGE_NAME + ".PaperArtistActivity";

    /**
     * Image Uri read in onCreate and kept in a field so that the launch can still run later, after
     * the permission screen returns.
     */
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SamsungAnalyticsUtil.insertScreenLog("132");
        SamsungAnalyticsUtil.insertEventLogWithDetail("132", "4003", "Smart select");

        // A missing extra gives null, which ends the activity with the missing-item toast before
        // any permission check is made.
        mUri = getIntent().getParcelableExtra(TAG_URI);

        if (mUri == null) {
            Log.d(TAG, "onCreate() mUri is null.");
            finishWithNoSuchItemMessage();
        } else if (!(isAllPrermissionsGranted())) {
            requestRunTimePermission();
        } else {
            launchImageEditor();
        }
    }

    /**
     * Returns true only when both read and write external storage are granted, so one missing
     * permission is enough to go through the permission screen.
     */
    private boolean isAllPrermissionsGranted() {
        Log.d(TAG, "isAllPrermissionsGranted");
        boolean permission = false;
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
        // Request code 1 must match the case handled in onActivityResult; if the permission
        // activity cannot be found, the error is only printed.
        Intent intent = new Intent(this, SmartCaptureNotificationPermissionCheckActivity.class);
        try {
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
            // RESULT_OK resumes the same launch that onCreate would have run, while
            // RESULT_CANCELED finishes without a toast.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    launchImageEditor();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchImageEditor() {
        Log.d(TAG, "launchImageEditor");

        // The notification is cancelled first, so it is gone even when the file later turns out to
        // be missing.
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SMARTSELECT_NOTIFICATION_ID);

        // The Uri is turned into a path only to check on disk that the file exists before any
        // editor is offered; the editors get the Uri itself.
        String imageFilePath = SmartClipUtils.getImageFilePath(this, mUri);
        Log.d(TAG, "launchImageEditor() " + imageFilePath);

        if (imageFilePath == null) {
            Log.d(TAG, "launchImageEditor() imageFilePath is null.");
            finishWithNoSuchItemMessage();
        } else {
            File file = new File(imageFilePath);
            if (!file.exists()) {
                Log.d(TAG, "launchImageEditor() Item is not exist.");
                finishWithNoSuchItemMessage();
            } else {
                // The activity's own launch intent is passed as the base, and
                // createChooserIntentIncludingEditor rewrites it in place into an ACTION_EDIT
                // intent for the Uri.
                Intent new_edit_intent = createChooserIntentIncludingEditor(getBaseContext(), getIntent(), mUri);
                // setFlags replaces any flags already on the chooser intent, leaving NEW_TASK as
                // the only one.
                new_edit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(new_edit_intent);
                finishWithoutAnimation();
            }
        }
    }

    private void finishWithNoSuchItemMessage() {
        Toast.makeText(this, R.string.no_such_item, Toast.LENGTH_SHORT).show();
        finishWithoutAnimation();
    }

    /**
     * Setting both transitions to 0 right after finish means no close animation plays.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the chooser in three stages: it probes each known editor, turns each resolved
     * activity into a map of names, label and icon, then sorts the maps and wraps them as
     * LabeledIntents. Each LabeledIntent is a clone of extraIntent, so all targets carry the same
     * data, type, stream extra and flags and differ only in package and class.
     */
    public Intent createChooserIntentIncludingEditor(Context context, Intent extraIntent, Uri uri) {
        String title = getBaseContext().getResources().getString(R.string.notification_edit);
        List<HashMap<String, String>> activityInfoList = new ArrayList<HashMap<String, String>>();
        ArrayList<ResolveInfo> resInfo = new ArrayList<ResolveInfo>();
        ComponentName componentName;
        Intent editIntent;
        ResolveInfo ri;
        PackageManager packageManager = context.getPackageManager();

        // An editor is listed only if isComponentAvailable passes and resolveActivity returns a
        // match; extraIntent is set up as soon as the first check passes, even if resolving then
        // fails.
        componentName = new ComponentName(PHOTO_EDITOR_PACKAGE_NAME, PHOTO_EDITOR_CLASS_NAME);
        if (SmartClipUtils.isComponentAvailable(context, componentName)) {
            editIntent = new Intent();
            editIntent.setComponent(new ComponentName(PHOTO_EDITOR_PACKAGE_NAME, PHOTO_EDITOR_CLASS_NAME));
            extraIntent.setDataAndType(uri, "image/*");
            extraIntent.putExtra(Intent.EXTRA_STREAM, uri);
            extraIntent.setAction(Intent.ACTION_EDIT);
            extraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            extraIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            ri = packageManager.resolveActivity(editIntent, 0);
            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }

        componentName = new ComponentName(PSTOUCH_PACKAGE_NAME, PSTOUCH_CLASS_NAME);
        if (SmartClipUtils.isComponentAvailable(context, componentName)) {
            editIntent = new Intent();
            editIntent.setComponent(new ComponentName(PSTOUCH_PACKAGE_NAME, PSTOUCH_CLASS_NAME));
            extraIntent.putExtra(Intent.EXTRA_STREAM, uri);
            extraIntent.setAction(Intent.ACTION_EDIT);
            extraIntent.setDataAndType(uri, "image/*");
            extraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            extraIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            ri = packageManager.resolveActivity(editIntent, 0);
            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }

        componentName = new ComponentName(PAPER_ARTIST_PACKAGE_NAME, PAPER_ARTIST_CLASS_NAME);
        if (SmartClipUtils.isComponentAvailable(context, componentName)) {
            editIntent = new Intent();
            editIntent.setComponent(new ComponentName(PAPER_ARTIST_PACKAGE_NAME, PAPER_ARTIST_CLASS_NAME));
            extraIntent.putExtra(Intent.EXTRA_STREAM, uri);
            extraIntent.setAction(Intent.ACTION_EDIT);
            extraIntent.setDataAndType(uri, "image/*");
            extraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            extraIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            ri = packageManager.resolveActivity(editIntent, 0);
            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }

        for (ResolveInfo resolveInfo : resInfo) {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("packageName", resolveInfo.activityInfo.packageName);
            info.put("className", resolveInfo.activityInfo.name);
            // Icon and label resource ids are stored as decimal strings and parsed back to ints
            // when the LabeledIntents are built.
            info.put("packageIcon", String.valueOf(resolveInfo.icon));
            info.put("packageLabel", String.valueOf(resolveInfo.labelRes));
            // The loaded activity label is kept as simpleName and is the sort key below.
            info.put("simpleName", String.valueOf(resolveInfo.activityInfo.loadLabel(context.getPackageManager())));

            activityInfoList.add(info);
        }

        Intent chooserIntent;
        if (!activityInfoList.isEmpty()) {
            // Targets are ordered by label text; for example, labels B then A become A, B.
            Collections.sort(activityInfoList, new Comparator<HashMap<String, String>>() {
                public int compare(HashMap<String, String> map, HashMap<String, String> map2) {
                    return map.get("simpleName").compareTo(map2.get("simpleName"));
                }
            });

            List<LabeledIntent> targetIntents = new ArrayList<LabeledIntent>();
            for (HashMap<String, String> metaInfo : activityInfoList) {
                int label = -1;
                int icon = -1;
                try {
                    // If the label parse throws, both values stay -1; if only the icon parse
                    // throws, the label keeps its parsed value. Either way the target is still
                    // added.
                    label = Integer.parseInt(metaInfo.get("packageLabel"));
                    icon = Integer.parseInt(metaInfo.get("packageIcon"));
                } catch (Exception e) {
                    Log.e(TAG, "cannot parse label, icon!!" + e);
                }
                // Cloning keeps every target separate from extraIntent and from the others, so
                // setting the package and class on one leaves the rest as they were.
                LabeledIntent targetIntent = new LabeledIntent((Intent) extraIntent.clone(), metaInfo.get("packageName"), label, icon);
                targetIntent.setPackage(metaInfo.get("packageName"));
                targetIntent.setClassName(metaInfo.get("packageName"), metaInfo.get("className"));
                targetIntents.add(targetIntent);

            }

            // The last sorted target becomes the chooser's main intent and the rest go in
            // EXTRA_INITIAL_INTENTS. With labels A, B, C, target C is the main one and A and B are
            // initial intents; with one target, the initial list is empty.
            LabeledIntent lastIntent = targetIntents.remove(targetIntents.size() - 1);
            chooserIntent = Intent.createChooser(lastIntent, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
        } else {
            // If no editor resolved, a plain ACTION_EDIT intent for the image is offered to
            // whichever apps can handle it.
            Intent fallbackIntent = new Intent(Intent.ACTION_EDIT);
            // This intent is built fresh, so it carries none of the launch intent's extras and
            // only the read-grant flag.
            fallbackIntent.setDataAndType(uri, "image/*");
            fallbackIntent.putExtra(Intent.EXTRA_STREAM, uri);
            fallbackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooserIntent = Intent.createChooser(fallbackIntent, title);
        }

        return chooserIntent;
    }

}
