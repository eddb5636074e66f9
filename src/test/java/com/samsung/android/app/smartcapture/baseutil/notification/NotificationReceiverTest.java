/*
 * Checks that NotificationReceiver creates the "samsung_capture" notification channel on a locale
 * change and not on other broadcasts, reading the channel back through the app's
 * NotificationManager after each broadcast.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @Test
    public void localeChangeCreatesTheScreenshotChannelAgain() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        new NotificationReceiver().onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // This null shows that the timezone broadcast did not create the channel. The later
        // not-null check depends on the channel being absent at this point, so it proves that the
        // locale broadcast is what creates it.
        assertNull(manager.getNotificationChannel("samsung_capture"));

        new NotificationReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertNotNull(manager.getNotificationChannel("samsung_capture"));
    }
}
