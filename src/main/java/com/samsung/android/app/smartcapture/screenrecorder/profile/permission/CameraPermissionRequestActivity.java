/*
 * Asks for the camera permission and, once it is granted, starts the screen recorder service with
 * a picture-in-picture action, then closes. onCreate records whether a rationale should be shown
 * and then fires the system request. onRequestPermissionsResult checks the results and whether the
 * recorder service is running. A denial, or a recorder service that is not running, leads to one
 * of two outcomes, chosen by the rationale flag read before the request: a popup that sends the
 * user to this app's settings page, or an immediate finish.
 */
package com.samsung.android.app.smartcapture.screenrecorder.profile.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.pkg.PermissionAlertDialog;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraPermissionRequestActivity extends Activity {
    private static final String TAG = CameraPermissionRequestActivity.class.getSimpleName();
    /**
     * Must match between the request in onCreate and the check in onRequestPermissionsResult;
     * results carrying another code are only passed to the superclass.
     */
    private int PERMISSIONS_REQUEST_CODE = 100;
    private String[] mRequestPermissionList;
    /**
     * Read before requesting, so it reflects the state before the system dialog appears.
     */
    private boolean mShouldShowRationale = false;

    /**
     * Builds the settings popup: the body text shows the picture-in-picture label in bold and each
     * given permission is added to the dialog. Cancel only closes this activity, while Settings
     * opens the app details page and then closes it.
     */
    private void showPermissionRequestPopup(List<String> list) {
        View scrollView = (ScrollView) ScrollView.inflate(this, R.layout.permission_popup, null);
        TextView textView = scrollView.findViewById(R.id.description);
        String pipLabel = getString(R.string.floating_menu_pip);
        String string = getString(R.string.permission_popup_body, "<B>"+pipLabel+"</B>");
        // Flag 0 is the legacy HTML mode, so the bold tags wrapped around the label above become
        // styled text.
        textView.setText(Html.fromHtml(string, 0));

        LinearLayout linearLayout = scrollView.findViewById(R.id.contents);
        PermissionAlertDialog.Builder builder = new PermissionAlertDialog.Builder(this);
        for(String permission: list) {
            builder.addPermission(permission);
        }
        builder.addLayout(scrollView)
                .addContentView(linearLayout)
                .addThemeResId(R.style.DialogAlertTheme)
                .addTitle(getString(R.string.permission_popup_title))
                .addButtonListener(new PermissionAlertDialog.ButtonListener() {
                    @Override
                    public int getNegativeStringRes() {
                        return android.R.string.cancel;
                    }

                    @Override
                    public int getPositiveStringRes() {
                        return R.string.settings;
                    }

                    @Override
                    public void onNegativeSelected(List<String> list) {
                        CameraPermissionRequestActivity.this.finish();
                    }

                    @Override
                    public void onPositiveSelected(List<String> list) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Points the settings screen at this app's own package, e.g. "package:"
                        // followed by the running package name.
                        intent.setData(Uri.parse("package:" + CameraPermissionRequestActivity.this.getApplicationContext().getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("hideInfoButton", true);
                        CameraPermissionRequestActivity.this.startActivity(intent);
                        // The activity finishes at once; nothing here checks the permission again
                        // after the user returns from settings.
                        CameraPermissionRequestActivity.this.finish();
                    }
                }).build().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(Manifest.permission.CAMERA);
        // A one-element array holding only CAMERA, so a matching result has exactly one entry.
        mRequestPermissionList = (String[]) arrayList.toArray(new String[arrayList.size()]);

        // Sampled before requestPermissions, because the answer can change once the user responds
        // to the system dialog.
        mShouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        requestPermissions(mRequestPermissionList, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode + " /  grantResults.length : " + grantResults.length);
        // Only results for this activity's own request, with one entry per requested permission,
        // are handled; an empty result array fails the length check and is ignored.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length == mRequestPermissionList.length) {
            boolean allGranted = true;

            // Scans until the first result that is not 0 (PackageManager.PERMISSION_GRANTED); e.g.
            // results {0} leave allGranted true, while {-1} sets it false at index 0.
            int length = grantResults.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                } else if (grantResults[index] != 0) {
                    allGranted = false;
                    break;
                } else {
                    index++;
                }
            }

            // The service check runs even when the permission was denied, since either condition
            // alone sends control to the popup-or-finish branch.
            boolean serviceRunning = DeviceUtils.isServiceRunning(getApplicationContext(), ScreenRecorderService.class.getName());
            Log.i(TAG, "onRequestPermissionsResult, ServiceRunning is " + serviceRunning);

            if (!allGranted || !serviceRunning) {
                // Without a rationale before the request the settings popup is shown; with one,
                // the activity just closes.
                if (!mShouldShowRationale) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(Manifest.permission.CAMERA);
                    Log.d(TAG, "onRequestPermissionsResult showPermissionPopup for CAMERA");
                    showPermissionRequestPopup(arrayList);
                } else {
                    finish();
                }
            } else {
                // Both conditions hold here, so the recorder service receives the
                // picture-in-picture action and the activity closes.
                Intent intent = new Intent(getApplicationContext(), ScreenRecorderService.class);
                intent.setAction("com.samsung.android.app.screenrecorder.ACTION_PIP");
                startService(intent);
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
