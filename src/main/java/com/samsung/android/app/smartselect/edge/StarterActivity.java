/*
 * Relays a tap on the edge panel to the main smart select service, then closes. onCreate passes
 * its launching intent to startSmartClipEdgeService, which reads the focused user id and select
 * mode and starts SmartClipMainService as that user with startFromEdge set to true.
 * createUserHandle builds the UserHandle by reflection and falls back to SemUserHandle.SEM_CURRENT
 * if that fails. The activity finishes right after the start request.
 */
package com.samsung.android.app.smartselect.edge;

import android.app.Activity;
import android.content.Intent;
import android.content.SemContext;
import android.os.Bundle;
import android.os.SemUserHandle;
import android.os.UserHandle;
import android.util.Log;

import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

import java.lang.reflect.Constructor;

public class StarterActivity extends Activity {
    private final static String TAG = StarterActivity.class.getSimpleName();
    private static final String REFLECTION_CLASS_NAME = "android.os.UserHandle";
    private static final String MAIN_SERVICE_CLASS_NAME =
            "com.samsung.android.app.smartcapture.smartselect.SmartClipMainService";
    private static final String SMARTSELECT_EDGE_PACKAGE_NAME =
            "com.samsung.android.app.smartcapture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        startSmartClipEdgeService(intent);
        // Finishes in onCreate whether or not the service started, because the activity exists
        // only to forward the request.
        finish();
    }

    /**
     * Starts the main service as the focused user, passing on the select mode.
     */
    private void startSmartClipEdgeService(Intent intent) {
        // Any exception is only printed, and no service is started in that case.
        try {
            // Defaults to user 0 when the launching intent has no sem_focused_uid extra.
            int focuededUserId = intent.getIntExtra("sem_focused_uid", 0);
            Log.d(TAG, "focusedUserId : " + focuededUserId);

            UserHandle userId = createUserHandle(focuededUserId);

            Intent startIntent = new Intent();
            startIntent.setClassName(
                    SMARTSELECT_EDGE_PACKAGE_NAME, MAIN_SERVICE_CLASS_NAME);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // If the intent carries no extras, getExtras returns null and the exception is caught
            // below.
            bundle.putString("select_mode",
                    intent.getExtras().getString("select_mode"));
            bundle.putBoolean("startFromEdge", true);
            startIntent.putExtras(bundle);
            SemContext.semStartServiceAsUser(this, startIntent, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up UserHandle by name and calls its int constructor. Any failure, such as a missing or
     * inaccessible constructor, is logged and returns SemUserHandle.SEM_CURRENT, so the caller
     * never receives null.
     */
    private UserHandle createUserHandle(int userId) {
        Class<?> clazz;
        UserHandle newHandle = null;
        try {
            clazz = ReflectionUtils.getClassByName(REFLECTION_CLASS_NAME);
            Constructor<?> constructor = clazz.getConstructor(new Class[]{int.class});
            newHandle = (UserHandle) constructor.newInstance(new Object[]{userId});
        } catch (Exception e) {
            Log.e(TAG, "createUserHandle : e=" + e, e);
            newHandle = SemUserHandle.SEM_CURRENT;
        }
        return newHandle;
    }
}
