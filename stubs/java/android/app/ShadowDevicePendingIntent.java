/*
 * A shadow that answers PendingIntent.getActivityAsUser through getActivity, ignoring the user
 * argument, unlike the platform.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Stands in for the activity manager's answer to the hidden PendingIntent.getActivityAsUser, a
 * Robolectric shadow registered in robolectric.properties: the device has one user, so it is the
 * caller's own PendingIntent for the activity, as on the device.
 */
@Implements(PendingIntent.class)
public class ShadowDevicePendingIntent extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getActivityAsUser(Context context, int requestCode, Intent intent,
            int flags, Bundle options, UserHandle user) {
        return PendingIntent.getActivity(context, requestCode, intent, flags, options);
    }
}
