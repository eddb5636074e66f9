/*
 * Opens an image editor for the image behind a notification. doAction() cancels the notification
 * and prepares a chooser for a generic edit intent, whose drop-list extra holds every activity
 * that resolves it. It also gathers explicit edit intents for three specific editor packages, but
 * only those that are enabled. One such intent is launched directly, several go into the chooser
 * as alternate intents, and none leads to a toast explaining why no editor could open. The
 * activity finishes in every case.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotEditResolveActivity extends BaseActivity {
    private static final String TAG = ScreenshotEditResolveActivity.class.getSimpleName();

    /**
     * Adds an explicit edit intent only when this package is enabled. The intent carries the uri
     * both as data and as EXTRA_STREAM, with read permission granted.
     */
    private void addPaperArtistIntent(ArrayList<Intent> intents) {
        if (PackageUtils.isPackageEnabled(this, "com.dama.paperartist")) {
            Intent intentPaperArtist = new Intent(Intent.ACTION_EDIT);
            intentPaperArtist
                    .setComponent(new ComponentName(
                            "com.dama.paperartist",
                            "com.dama.paperartist.PaperArtistActivity"));
            intentPaperArtist.setDataAndType(mImageUri, mMimeType);
            intentPaperArtist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentPaperArtist.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentPaperArtist.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentPaperArtist.putExtra(Intent.EXTRA_STREAM, mImageUri);
            intents.add(intentPaperArtist);
        }
    }

    /**
     * Built like the other two helpers, but it also passes a "service" string extra to the target.
     */
    private void addPhotoEditorIntent(ArrayList<Intent> intents) {
        if (PackageUtils.isPackageEnabled(this,
                "com.sec.android.mimage.photoretouching")) {
            Intent intentEditor = new Intent(Intent.ACTION_EDIT);
            intentEditor
                    .setComponent(new ComponentName(
                            "com.sec.android.mimage.photoretouching",
                            "com.sec.android.mimage.photoretouching.SPEActivity"));
            intentEditor.setDataAndType(mImageUri, mMimeType);
            intentEditor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentEditor.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentEditor.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentEditor.putExtra(Intent.EXTRA_STREAM, mImageUri);
            intentEditor.putExtra("service", "spe_crop");
            intents.add(intentEditor);
        }
    }

    /**
     * Third candidate, added only when its package is enabled.
     */
    private void addPsTouchIntent(ArrayList<Intent> intents) {
        if (PackageUtils.isPackageEnabled(this, "air.com.adobe.pstouch.oem1")) {
            Intent intentAir = new Intent(Intent.ACTION_EDIT);
            intentAir.setComponent(
                    new ComponentName("air.com.adobe.pstouch.oem1",
                            "air.com.adobe.pstouch.oem1.AppEntry"));
            intentAir.setDataAndType(mImageUri, mMimeType);
            intentAir.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentAir.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentAir.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentAir.putExtra(Intent.EXTRA_STREAM, mImageUri);
            intents.add(intentAir);
        }
    }

    @Override
    public void doAction() {
        super.doAction();

        // Cancelled first, so the notification is gone whether or not an editor opens.
        BaseNotification.cancelNotification(this);

        // Generic edit intent, used as the chooser's target and to query resolving activities. It
        // is never started on its own.
        Intent targetIntent = new Intent(Intent.ACTION_EDIT);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.setDataAndType(mImageUri, mMimeType);

        // A null title leaves the chooser with its default title.
        Intent intentChooser = Intent.createChooser(targetIntent, null);
        intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentChooser.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Every activity that handles the edit intent goes into the chooser's drop list
        ArrayList<ComponentName> componentNames = new ArrayList<>();
        PackageManager pm = getPackageManager();
        // If there is no package manager, an empty drop list is still attached.
        if (pm != null) {
            List<ResolveInfo> ril = pm.queryIntentActivities(targetIntent, 0);
            for (ResolveInfo r : ril) {
                // Entries without a package name are skipped.
                if (r.activityInfo.packageName != null) {
                    componentNames.add(new ComponentName(r.activityInfo.packageName,
                            r.activityInfo.name));
                }
            }
        }
        intentChooser.putParcelableArrayListExtra("extra_chooser_droplist", componentNames);

        ArrayList<Intent> intents = new ArrayList<>();

        // The order here sets the order of the alternates, and which one is launched when only one
        // exists.
        addPaperArtistIntent(intents);
        addPhotoEditorIntent(intents);
        addPsTouchIntent(intents);

        try {
            int count = intents.size();

            Log.d(TAG, "size = " + count);
            // Example: if only the second package is enabled, count is 1, so its intent is started
            // directly with no chooser.
            if (count == 1) {
                Intent intent = intents.get(0);
                Log.d(TAG, "launchImageEditor : " + "Single image edit app - "
                        + intent.getComponent().getPackageName());
                startActivity(intent);
            } else if (count > 1) {
                // Each alternate is a copy of a candidate intent, for the chooser's
                // EXTRA_ALTERNATE_INTENTS.
                Intent[] alternates = new Intent[count];
                for (int i = 0; i < count; i++) {
                    alternates[i] = new Intent(intents.get(i));
                }
                intentChooser.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, alternates);
                // The alternates are offered alongside the activities that resolve the generic
                // edit target.
                startActivity(intentChooser);
            } else {
                Log.e(TAG, "launchImageEditor()" + " No edit app? count = " + count);
                // Zero candidates is thrown as ActivityNotFoundException, so it shares the toast
                // path below with a failed launch.
                throw new ActivityNotFoundException();
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG,
                    "launchImageEditor()" + " ActivityNotFoundException occured. " + e);
            // The toast depends on the device mode. Emergency plus ultra power saving splits into
            // reserve-battery, maximum-power-saving display or a generic message. Emergency alone
            // names emergency mode. Otherwise a plain cannot-open message is shown.
            if (DeviceUtils.isEmergencyMode(this)) {
                if (DeviceUtils.isUltraPowerSavingMode(this)) {
                    if (DeviceUtils.isReserveBatteryForCallMode(this)) {
                        Toast.makeText(
                                this,
                                getString(R.string.cant_open_photo_editor_in_ps,
                                        getString(R.string.reserve_battery_mode)),
                                Toast.LENGTH_SHORT).show();
                    } else if (DeviceUtils.isDisplayAsMPSM()) {
                        Toast.makeText(
                                this,
                                getString(R.string.cant_open_photo_editor_in_ps,
                                        getString(R.string.maximum_power_saving_mode)),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(
                                R.string.unable_to_open_ps_in_upsm,
                                getString(R.string.photo_editor)),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,
                            getString(R.string.cant_open_photo_editor_in_ps,
                                    getString(R.string.emergency_mode)),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this,
                        getString(R.string.cant_open_ps,
                                getString(R.string.photo_editor)),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Reached after either a launch or a toast, so the activity never stays open.
        finish();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendNotificationSamsungAnalyticsLogging() {
        // Logs an edit event labelled by notification id. Ids outside the three cases send
        // nothing.
        switch (mNotificationId) {
            case 5756:
                SamsungAnalyticsUtils.sendEditEventLogInNotification("Smart select");
                break;
            case 5757:
                SamsungAnalyticsUtils.sendEditEventLogInNotification("Screen write");
                break;
            case 5758:
                SamsungAnalyticsUtils.sendEditEventLogInNotification("Screen capture");
                break;
            default:
                break;
        }
    }
}
