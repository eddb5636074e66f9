/*
 * Checks that an internal restrictions-changed broadcast copies the screenshot restriction's value
 * into the "enable_smart_capture" system setting. The helper sets the restriction through Device,
 * sends the broadcast and idles the main looper so the receiver runs before each check. All three
 * calls act on the same setting in order, so each check depends on the one before it.
 */
package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnoxRestrictionsReceiverTest {

    /**
     * When the Knox restrictions change, the screenshot restriction's value is copied into
     * the toolbar setting; a value other than "0" or "1" leaves the setting as it is.
     */
    @Test
    public void restrictionValueIsMirroredIntoTheToolbarSetting() {
        Application app = Device.start(null);
        // The setting starts at 1 so the first change to 0 can be seen.
        Settings.System.putInt(app.getContentResolver(), "enable_smart_capture", 1);

        restrict(app, "0");
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));

        restrict(app, "yes");
        // The "0" call left the setting at 0, and since "yes" is ignored it stays 0.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));

        restrict(app, "1");
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));
    }

    private static void restrict(Application app, String value) {
        Device.restrict(app, "com.android.settings", "screenshots_and_screen_recorder", value);
        app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL"));
        // The broadcast is delivered through the main looper, so idling lets the receiver run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
