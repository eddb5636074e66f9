/*
 * Coordinates the runtime permission check through static state shared with
 * PermissionCheckActivity. requestPermissions answers at once when CAMERA and RECORD_AUDIO are
 * both granted. Otherwise it launches the activity unless one is already running, and stores the
 * handler, which later receives the activity's outcome through onPermissionResult.
 * finishPermissionCheckActivity reaches the running activity through the abort listener that
 * activity registers.
 */
package com.samsung.android.app.smartcapture.screenrecorder.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.util.ArrayList;

public class PermissionManager {
    private static final String TAG = "PermissionManager";
    /**
     * Latest handler passed to requestPermissions; a second call while a check is running replaces
     * it, so only the newest caller gets the result.
     */
    private static ResultHandler mResultHandler;
    /**
     * Set by PermissionCheckActivity while it waits for the user; when it is null,
     * finishPermissionCheckActivity does nothing.
     */
    private static PermissionCheckAbortRequestListener mPermissionCheckAbortRequestListener;

    public static void setPermissionCheckAbortRequestListener(PermissionCheckAbortRequestListener listener) {
        mPermissionCheckAbortRequestListener = listener;
    }

    public interface ResultHandler {
        void onPermissionResult(boolean granted, boolean isShownAppInfoSettingPopup);
    }
    public interface PermissionCheckAbortRequestListener {
        void onAbortRequested();
    }


    /**
     * The full set checked by haveAllPermissions, regardless of the audio-only flag or the sound
     * option.
     */
    private static final String[] mRequiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    public static void finishPermissionCheckActivity() {
        if (mPermissionCheckAbortRequestListener != null) {
            mPermissionCheckAbortRequestListener.onAbortRequested();
        }
    }

    //To check android permission before requesting
    public static String[] getMissingPermissions(Context context) {
        // Collects the permissions not granted, in the order of mRequiredPermissions; the array is
        // empty when all are granted.
        String[] permissions = mRequiredPermissions;
        ArrayList<String> missingPermissionsList = new ArrayList<>();

        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissionsList.add(permission);
            }
        }

        String[] missingPermissionsArray = new String[missingPermissionsList.size()];
        return missingPermissionsList.toArray(missingPermissionsArray);
    }

    public static boolean haveAllPermissions(Context context) {
        return getMissingPermissions(context).length == 0;
    }

    public static boolean isPermissionCheckRunning(Context context) {
        return DeviceUtils.isActivityRunning(context, PermissionCheckActivity.class);
    }

    /**
     * Called from PermissionCheckActivity.onDestroy; the result is dropped if no handler was ever
     * stored.
     */
    public static void onPermissionResult(boolean granted, boolean isShownAppInfoSettingPopup) {
        Log.d(TAG, "onPermissionResult, hasPermission is " + granted);
        if (mResultHandler != null) {
            mResultHandler.onPermissionResult(granted, isShownAppInfoSettingPopup);
        }
    }

    public static void requestPermissions(final Context context, ResultHandler handler, boolean isRecordAudioOnly) {
        Log.d(TAG, "requestPermissions, isRecordAudioOnly : " + isRecordAudioOnly);
        if (haveAllPermissions(context)) {
            Log.d(TAG, "requestPermissions : All permissions are acquired");
            // Immediate reply with no dialog shown; mResultHandler is left unchanged in this
            // branch.
            handler.onPermissionResult(true, false);
        } else {
            if (!isPermissionCheckRunning(context)) {
                Intent intent = new Intent(context, PermissionCheckActivity.class);
                // CLEAR_TASK together with NEW_TASK clears any existing task the activity would
                // join before starting it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("recordAudioOnly", isRecordAudioOnly);
                context.startActivity(intent);
            }
            // Stored even when the activity is already running, so the running check reports to
            // this handler.
            mResultHandler = handler;
        }
    }
}
