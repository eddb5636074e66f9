/*
 * Opens an image reached from a notification in an editor the user picks from a chooser. onCreate
 * reads the Uri extra and checks both storage permissions. It then calls launchImageEditor at
 * once, or after a permission-check activity returns RESULT_OK. launchImageEditor cancels
 * notification 5757 and resolves the Uri to a path. If the file exists, it starts the chooser
 * built by createChooserIntentIncludingEditor and finishes without animation. That chooser offers
 * the fixed editor components that are reported available and also resolve, sorted by label;
 * otherwise it offers any handler of ACTION_EDIT for images.
 */
package com.samsung.android.app.flashannotate.notification;

import android.Manifest;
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
import android.widget.Toast;

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.notification.SmartCaptureNotificationPermissionCheckActivity;
import com.samsung.android.app.smartcapture.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FlashAnnotateNotificationEditActivity extends Activity {

    private static final String TAG = FlashAnnotateNotificationEditActivity.class.getSimpleName();

    /**
     * Package and class pairs for the three fixed editor candidates. Each pair is passed both to
     * the availability check and to the explicit intent that PackageManager resolves, so the two
     * strings must name a real exported activity together.
     */
    public static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    public static final String PSTOUCH_CLASS_NAME = "air.com.adobe.pstouch.oem1.AppEntry";

    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String PHOTO_EDITOR_CLASS_NAME = "com.sec.android.mimage.photoretouching.PhotoRetouching";

    public static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    public static final String PAPER_ARTIST_CLASS_NAME = "com.dama.paperartist.PaperArtistActivity";

    /**
     * Extra key read in onCreate; the launching intent must carry the image Uri under it as a
     * Parcelable.
     */
    public static final String TAG_URI = "uri";

    /**
     * Image Uri from the launching intent. A null value ends the activity with a toast before any
     * permission check.
     */
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent on every launch, even when the activity then ends for a null Uri or a missing file.
        SamsungAnalyticsUtils.sendEditEventLogInNotification();
        mUri = getIntent().getParcelableExtra(TAG_URI);
        if (mUri == null) {
            Log.d(TAG, "onCreate() mUri is null.");
            finishWithNoSuchItemMessage();
        } else {
            // Both READ and WRITE external storage must be held to skip the permission-check
            // activity.
            if (isAllPrermissionsGranted()) {
                launchImageEditor();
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
            // Request code 1 must stay in step with the case in onActivityResult, or the editor is
            // never launched after permission is granted.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : code = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // RESULT_OK resumes the normal path; RESULT_CANCELED closes without a toast.
                if (resultCode == RESULT_OK) {
                    launchImageEditor();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void launchImageEditor() {
        Log.d(TAG, "launchImageEditor");
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled before the path is checked, so it disappears even when the
        // item turns out to be missing.
        manager.cancel(5757);
        String imageFilePath = FlashAnnotateUtils.getImageFilePath(getBaseContext(), mUri);
        Log.d(TAG, "launchImageEditor() " + imageFilePath);
        if (imageFilePath == null) {
            Log.d(TAG, "launchImageEditor() imageFilePath is null.");
            finishWithNoSuchItemMessage();
            return;
        }
        File file = new File(imageFilePath);
        if (!file.exists()) {
            Log.d(TAG, "launchImageEditor() Item is not exist.");
            finishWithNoSuchItemMessage();
        } else {
            // This activity's own launch intent is passed as the base. The builder sets its
            // action, data and type, adds EXTRA_STREAM and flags, and clones it for each target.
            Intent new_edit_intent = createChooserIntentIncludingEditor(getBaseContext(), getIntent(), mUri);
            // setFlags replaces, rather than adds to, any flags the chooser intent already
            // carried; after this call NEW_TASK is its only flag.
            new_edit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(new_edit_intent);
            // Finishes right after starting the chooser, so nothing of this activity stays on
            // screen behind it.
            finishWithoutAnimation();
        }
    }

    private void finishWithNoSuchItemMessage() {
        // A short toast tells the user the item is gone before the silent close.
        Toast.makeText(getBaseContext(), R.string.no_such_item, Toast.LENGTH_SHORT).show();
        finishWithoutAnimation();
    }

    /**
     * Calling overridePendingTransition(0, 0) after finish() suppresses the close animation, so
     * the activity leaves no visible transition.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Candidates are checked in a fixed order: photo editor, PSTouch, Paper Artist. Every
     * available one sets the same data, type, action and flags on base_intent, so the result does
     * not depend on which ones exist. If none is available, a new edit intent for uri is offered
     * to any editor.
     */
    public Intent createChooserIntentIncludingEditor(final Context context, final Intent base_intent, Uri uri) {

        // Chooser title, used for both the labeled chooser and the fallback chooser.
        String editor_chooser_label = getBaseContext().getResources().getString(R.string.notification_edit);

        // Each resolved candidate becomes one map with the keys packageName, className,
        // packageIcon, packageLabel and simpleName. The icon and label resource ids are stored as
        // decimal strings and parsed back further down.
        final List<HashMap<String, String>> activityInfoList = new ArrayList();
        ArrayList<ResolveInfo> resInfo = new ArrayList<ResolveInfo>();

        boolean isAvailable = FlashAnnotateUtils.isComponentAvailable(context, new ComponentName(
                PHOTO_EDITOR_PACKAGE_NAME, PHOTO_EDITOR_CLASS_NAME));

        if (isAvailable) {
            // edit_intent only names the component passed to resolveActivity. The data, type,
            // action and flags go on base_intent instead, because every target is later cloned
            // from base_intent.
            Intent edit_intent = new Intent();

            edit_intent.setComponent(new ComponentName(PHOTO_EDITOR_PACKAGE_NAME, PHOTO_EDITOR_CLASS_NAME));
            base_intent.setDataAndType(uri, "image/*");
            base_intent.putExtra(Intent.EXTRA_STREAM, uri);

            base_intent.setAction(Intent.ACTION_EDIT);
            base_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            base_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            final PackageManager packageManager = context.getPackageManager();
            // With flags 0, a null result means the explicit component does not resolve. The
            // candidate is then left out even though the availability check passed.
            ResolveInfo ri = packageManager.resolveActivity(edit_intent, 0);

            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }

        isAvailable = FlashAnnotateUtils.isComponentAvailable(context, new ComponentName(
                PSTOUCH_PACKAGE_NAME, PSTOUCH_CLASS_NAME));

        if (isAvailable) {
            Intent edit_intent = new Intent();

            edit_intent.setComponent(new ComponentName(PSTOUCH_PACKAGE_NAME, PSTOUCH_CLASS_NAME));
            base_intent.putExtra(Intent.EXTRA_STREAM, uri);
            base_intent.setAction(Intent.ACTION_EDIT);
            base_intent.setDataAndType(uri, "image/*");
            base_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            base_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            final PackageManager packageManager = context.getPackageManager();
            ResolveInfo ri = packageManager.resolveActivity(edit_intent, 0);

            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }
        isAvailable = FlashAnnotateUtils.isComponentAvailable(context, new ComponentName(
                PAPER_ARTIST_PACKAGE_NAME, PAPER_ARTIST_CLASS_NAME));

        if (isAvailable) {
            Intent edit_intent = new Intent();

            edit_intent.setComponent(new ComponentName(PAPER_ARTIST_PACKAGE_NAME, PAPER_ARTIST_CLASS_NAME));
            base_intent.putExtra(Intent.EXTRA_STREAM, uri);
            base_intent.setAction(Intent.ACTION_EDIT);
            base_intent.setDataAndType(uri, "image/*");
            base_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            base_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            final PackageManager packageManager = context.getPackageManager();
            ResolveInfo ri = packageManager.resolveActivity(edit_intent, 0);

            if (ri != null) {
                Log.e(TAG, ri.toString());
                resInfo.add(ri);
            }
        }

        for (ResolveInfo resolveInfo : resInfo) {
            HashMap<String, String> info = new HashMap();
            // Only these activity and resource fields are kept; the ResolveInfo objects are not
            // used after this loop.
            info.put("packageName", resolveInfo.activityInfo.packageName);
            info.put("className", resolveInfo.activityInfo.name);
            info.put("packageIcon", String.valueOf(resolveInfo.icon));
            info.put("packageLabel", String.valueOf(resolveInfo.labelRes));
            // The label loaded through PackageManager is the display name and the sort key below.
            info.put("simpleName", String.valueOf(resolveInfo.activityInfo.loadLabel(context.getPackageManager())));
            activityInfoList.add(info);
        }

        if (!activityInfoList.isEmpty()) {

            // String.compareTo is case-sensitive, so a label starting with an uppercase letter
            // sorts before one starting with a lowercase letter.
            Collections.sort(activityInfoList, new Comparator<HashMap<String,String>>() {
                @Override
                public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                    String p1 = lhs.get("simpleName");
                    String p2 = rhs.get("simpleName");
                    return p1.compareTo(p2);
                }
            });

            List<LabeledIntent> targetIntents = new ArrayList<LabeledIntent>();


            for (HashMap<String, String> metaInfo : activityInfoList) {
                // Each value stays -1 if its parse throws. Both strings come from String.valueOf
                // on int fields, so they normally parse.
                int label = -1;
                int icon = -1;
                try {
                    label = Integer.parseInt(metaInfo.get("packageLabel"));
                    icon = Integer.parseInt(metaInfo.get("packageIcon"));
                } catch (Exception e) {
                    Log.e(TAG, "cannot parse label, icon!!" + e);
                }

                // Each target gets its own clone of base_intent, so setting the package and class
                // on one target leaves the others and base_intent untouched.
                LabeledIntent targetIntent =
                        new LabeledIntent((Intent) base_intent.clone(), metaInfo.get("packageName"), label, icon);

                targetIntent.setPackage(metaInfo.get("packageName"));
                targetIntent.setClassName(metaInfo.get("packageName"), metaInfo.get("className"));

                targetIntents.add(targetIntent);
            }

            // The last target in label order becomes the chooser's main intent and the rest go
            // into EXTRA_INITIAL_INTENTS. With labels A and B, B is the main intent and A the one
            // initial intent. With a single candidate the array is empty.
            LabeledIntent last_intent = targetIntents.remove(targetIntents.size() - 1);
            Intent chooserIntent = Intent.createChooser(last_intent, editor_chooser_label);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));
            return chooserIntent;
        }

        // Reached when no candidate both passed the availability check and resolved. The intent is
        // built fresh rather than cloned from base_intent and names no component, so the chooser
        // lists any app that handles ACTION_EDIT for image types.
        Intent edit_intent = new Intent(Intent.ACTION_EDIT);
        edit_intent.setDataAndType(uri, "image/*");
        edit_intent.putExtra(Intent.EXTRA_STREAM, uri);
        edit_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        edit_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return Intent.createChooser(edit_intent, editor_chooser_label);
    }

}
