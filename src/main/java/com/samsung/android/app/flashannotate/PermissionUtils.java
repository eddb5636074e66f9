/*
 * Handles the runtime write-external-storage permission for an activity in two stages, and it is
 * the only permission the code tracks. The first isPermissionGranted overload checks it and, if it
 * is missing, asks the activity to request it under the caller's request code. The result comes
 * back through the activity's callback, where the array overload decides whether it was granted.
 * When it was denied and no system rationale will be shown, showPermissionPopup builds a dialog
 * with the permission group's icon and label that either opens the app details settings or
 * finishes the activity on cancel.
 */
package com.samsung.android.app.flashannotate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    public static final String TAG = "PermissionUtils";

    public interface OnCancelListener {
        void onCancel();
    }

    // Constants about permission
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE_BEFORE_INIT = 1;
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE_AFTER_INIT = 2;
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE_SAVE = 3;
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE_SHARE_VIA = 4;

    /**
     * Returns true without prompting when the permission is already held. Otherwise it starts the
     * asynchronous system request and returns false, so the caller must wait for the result
     * callback carrying requetCode before continuing.
     */
    public static boolean isPermissionGranted(Context context, Activity targetActivity, int requetCode) {
        boolean retVal;
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Track about WRITE_EXTERNAL_STORAGE permission
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.d(TAG, "Manifest.permission.WRITE_EXTERNAL_STORAGE is not granted.");
        } else {
            Log.d(TAG, "Manifest.permission.WRITE_EXTERNAL_STORAGE is granted.");
        }

        if (listPermissionsNeeded.size() > 0) {
            String[] params = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            targetActivity.requestPermissions(params, requetCode);
            retVal = false;
        } else {
            retVal = true;
        }

        return retVal;
    }

    // Check if all needed permissions are allowed
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults) {

        // The permission is seeded as granted, so arrays that do not mention it, including empty
        // ones, give true. An entry in the arrays overrides the seed, so a denied result of -1
        // gives false. The two arrays are read by the same index and must be of equal length.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        // Fill with actual results from user
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            Log.d(TAG, "isPermissionGranted() permissions[" + i + "]=" + permissions[i] + ", grantResults[" + i + "]=" + grantResults[i]);
        }

        // Check for Permissions
        return (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    // Show the permission popup
    public static boolean showPermissionPopup(
            final Context context, final Activity targetActivity,
            String[] permissions, int[] grantResults) {
        // Returns true only when it showed the dialog: storage must be among the requested
        // permissions and shouldShowRequestPermissionRationale must be false, which after a denial
        // usually means the user chose not to be asked again. The decision does not depend on
        // grantResults, so callers should call it only after a denial.
        boolean ret = false;

        List<String> requestedPermList = new ArrayList<>();

        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            requestedPermList.add(permissions[i]);
        }

        List<String> showShowRequestPermissions = new ArrayList<>();

        // Track about WRITE_EXTERNAL_STORAGE permission
        if (!shouldShowRequestWriteExternalPermissionRationale(targetActivity) &&
                requestedPermList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showShowRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (!showShowRequestPermissions.isEmpty()) {
            showPermissionPopup(context, targetActivity, showShowRequestPermissions,
                    new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling the dialog by button or back press finishes the target
                            // activity.
                            targetActivity.finish();
                        }
                    });
            ret = true;
        }

        return ret;
    }

    public static boolean shouldShowRequestWriteExternalPermissionRationale(Activity targetActivity) {
        return targetActivity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Resolves the permission's group through PackageManager and loads the drawable for the
     * group's icon id through this context's resources. If the permission or its group is unknown,
     * the stack trace is printed and null is returned, which leaves the ImageView empty.
     */
    private static Drawable getPermissionIcon(Context context, String permissionName) {
        Drawable retVal = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PermissionInfo info = packageManager.getPermissionInfo(permissionName,
                    PackageManager.GET_PERMISSIONS);
            PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(info.group,
                    PackageManager.GET_PERMISSIONS);
            retVal = context.getResources().getDrawable(groupInfo.icon, null);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return retVal;
    }

    /**
     * Same lookup as getPermissionIcon, but returns the group's label string; null on an unknown
     * permission or group, which leaves the name TextView blank.
     */
    private static String getPermissionGroupName(Context context, String permissionName) {
        String retVal = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PermissionInfo info = packageManager.getPermissionInfo(permissionName,
                    PackageManager.GET_PERMISSIONS);
            PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(info.group,
                    PackageManager.GET_PERMISSIONS);
            retVal = context.getResources().getString(groupInfo.labelRes);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return retVal;
    }

    /**
     * Builds and shows the dialog for the first permission in the list only, so the list must be
     * non-empty. The negative button and cancellation both route to onCancelListener, while the
     * positive button opens the app details settings in a new task and finishes the activity. The
     * shown dialog is returned to the caller.
     */
    private static AlertDialog showPermissionPopup(final Context context,
                                                   final Activity activity, final List<String> permissionList,
                                                   final OnCancelListener onCancelListener) {

        ScrollView customLayout =
                (ScrollView) View.inflate(activity,
                        R.layout.flash_annotate_permission_popup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The view set here is replaced by the later setView(customLayout) call, so customLayout
        // is what the dialog displays.
        alertDialogBuilder.setView(R.layout.permission_popup);
        TextView description = (TextView) customLayout.findViewById(R.id.description);
        // Inserts the app's label, wrapped in bold tags, into the body string, and Html.fromHtml
        // renders those tags as bold text.
        description.setText(Html.fromHtml(context.getString(R.string.permission_popup_body,
                "<B>" +
                        context.getString(context.getApplicationInfo().labelRes) +
                        "</B>")));
        String permissionName = permissionList.get(0);
        ((ImageView) customLayout.findViewById(R.id.icon1))
                .setImageDrawable(getPermissionIcon(context, permissionName));
        ((TextView) customLayout.findViewById(R.id.name1))
                .setText(getPermissionGroupName(context, permissionName));

        alertDialogBuilder.setView(customLayout);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.settings_caps,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The settings screen targets a fixed package name rather than
                        // context.getPackageName().
                        intent.setData(Uri.parse("package:" + "com.samsung.android.app.smartcapture"));
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a
                        // non-activity context, and EXCLUDE_FROM_RECENTS keeps it out of the
                        // recent tasks list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("hideInfoButton", true);
                        context.startActivity(intent);
                        activity.finish();
                    }
                });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        return dialog;
    }
}
