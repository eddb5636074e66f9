package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnoxRestrictionsReceiverTest {

    /**
     * J22: when the Knox restrictions change, the screenshot restriction's value is copied into
     * the toolbar setting; a value other than "0" or "1" leaves the setting as it is.
     */
    @Test
    public void restrictionValueIsMirroredIntoTheToolbarSetting() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "enable_smart_capture", 1);

        restrict(app, "0");
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));

        restrict(app, "yes");
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));

        restrict(app, "1");
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "enable_smart_capture", -1));
    }

    private static void restrict(Application app, String value) {
        Bundle entry = new Bundle();
        entry.putString("value", value);
        Bundle restrictions = new Bundle();
        restrictions.putBundle("screenshots_and_screen_recorder", entry);
        shadowOf(app.getSystemService(UserManager.class)).setApplicationRestrictions("com.android.settings", restrictions);
        app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
