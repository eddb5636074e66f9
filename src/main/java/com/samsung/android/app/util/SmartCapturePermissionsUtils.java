/*
 * Builds a dialog that lists the given permissions by their labels and returns the user's answer
 * through ButtonListener with the same list. Each label comes from PackageManager, and the raw
 * permission name is used when the permission is unknown. The positive button calls
 * onPositiveSelected, while both the negative button and cancelling call onNegativeSelected, so
 * backing out and pressing cancel look the same to the listener.
 */
package com.samsung.android.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup shown when a permission was denied for good: it names the permissions and offers to
 * open the app's settings (positive) or to give up (negative, also on cancel).
 */
public class SmartCapturePermissionsUtils {
    /**
     * Both methods receive the list that was passed to showPermissionPopup.
     */
    public interface ButtonListener {
        void onPositiveSelected(List<String> permissions);

        void onNegativeSelected(List<String> permissions);
    }

    public static void showPermissionPopup(Context context, final ButtonListener listener,
            final List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                // Flag 0 asks for no extra metadata; loadLabel then gives the name shown to users.
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // The permission's own name stands in for a label.
            }
            labels.add(label.toString());
        }
        // The message is the body formatted with the app's label, then one permission label per
        // line; an empty list leaves only the body and a trailing newline.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.permission_popup_body,
                        context.getApplicationInfo().loadLabel(pm)) + "\n"
                        + TextUtils.join("\n", labels))
                .setPositiveButton(R.string.settings_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveSelected(permissions);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeSelected(permissions);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onNegativeSelected(permissions);
                    }
                })
                .show();
    }
}
