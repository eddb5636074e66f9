/*
 * A static broker that gathers callers waiting for the read and write external storage
 * permissions. requestPermissions runs the caller's handler at once when nothing is missing.
 * Otherwise it queues the handler and starts PermissionRequestActivity unless that activity is
 * already running. The activity calls onPermissionResult when it is destroyed, and that drains the
 * queue. The static handler list is shared by every caller in the process.
 */
package com.samsung.android.app.scrollcapture.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();

    public interface ResultHandler {
        public void onPermissionResult();
    }

    /**
     * Handlers waiting for the current permission flow; requestPermissions appends to it and
     * onPermissionResult empties it.
     */
    private static ArrayList<ResultHandler> mResultHandlerTable = new ArrayList<ResultHandler>();

    private static final String[] mRequiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The context argument is not used; every call returns the same static array.
     */
    public static String[] getRequiredPermissions(Context context) {
        return mRequiredPermissions;
    }

    /**
     * Returns the required permissions that are not granted, in the order of mRequiredPermissions;
     * for example, with only read denied the result is {READ_EXTERNAL_STORAGE}, and with both
     * granted it is empty.
     */
    public static String[] getMissingPermissions(Context context) {
        String[] permissionsToCheck = getRequiredPermissions(context);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < permissionsToCheck.length; i++) {
            String curPermission = permissionsToCheck[i];
            if (context.checkSelfPermission(curPermission) != PackageManager.PERMISSION_GRANTED) {
                result.add(curPermission);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public static boolean haveAllPermissions(Context context) {
        String[] missingPermissions = getMissingPermissions(context);
        return missingPermissions.length == 0;
    }

    public static void requestPermissions(Context context, ResultHandler resultHandler) {
        Log.d(TAG, "requestPermissions");
        // The application context is used for the checks and the launch, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK to start from outside an activity.
        Context appContext = context.getApplicationContext();
        if(haveAllPermissions(appContext)) {
            Log.d(TAG, "requestPermissions : All permissions are acquired");
            // When nothing is missing, the handler runs synchronously on the caller's thread and
            // is never queued.
            resultHandler.onPermissionResult();
            return;
        }
        // A second caller arriving while the request activity is up only joins the queue, so one
        // prompt serves everyone waiting.
        if (!isPermissionCheckRunning(appContext)) {
            Intent intent = new Intent(appContext, PermissionRequestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
        }
        // Handlers are told only that the flow ended, not whether access was granted, so each one
        // has to check the permissions again itself.
        mResultHandlerTable.add(resultHandler);
    }
    private static boolean isPermissionCheckRunning(Context context) {
        return SmartClipUtils.isActivityRunning(context, PermissionRequestActivity.class);
    }
    /**
     * Each queued handler runs exactly once; the queue is emptied first so it is ready for the next request.
     */
    public static void onPermissionResult(Context context) {
        Log.d(TAG, "onPermissionResult : Handler cnt = " + mResultHandlerTable.size());
        // Because the loop runs over a copy, a handler that calls requestPermissions again is
        // queued for the next round and not run in this loop.
        ArrayList<ResultHandler> handlers = new ArrayList<ResultHandler>(mResultHandlerTable);
        mResultHandlerTable.clear();
        for (ResultHandler curHandler : handlers) {
            curHandler.onPermissionResult();
        }
    }
}
