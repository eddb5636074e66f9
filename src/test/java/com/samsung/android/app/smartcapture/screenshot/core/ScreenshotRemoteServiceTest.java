/*
 * Checks that the remote screenshot service only binds once the device is set up, and that a
 * screenshot reported over its binder starts the toolbar service. The test binds with
 * device_provisioned at 0 and expects no binder, then at 1 wraps the binder with Stub.asInterface,
 * reports a screenshot, idles the main looper and checks the origin, file path and transaction id
 * extras on the started service's intent.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;
import com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService;
import com.samsung.android.app.smartcapture.screenshot.singlescreenshot.GlobalScreenshotInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotRemoteServiceTest {

    /**
     * The system binds the service (only once setup is done) and reports a screenshot; the
     * service starts the toolbar with the origin named from the trigger id, the file and the
     * transaction.
     */
    @Test
    public void screenshotStartedOverTheBinderStartsTheToolbar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // device_provisioned at 0 marks setup as not finished, and the test expects onBind to
        // return null.
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        assertNull(Robolectric.setupService(ScreenshotRemoteService.class).onBind(new Intent()));

        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        IScreenshotService service = IScreenshotService.Stub.asInterface(
                Robolectric.setupService(ScreenshotRemoteService.class).onBind(new Intent()));
        Bundle params = new Bundle();
        params.putInt("originId", GlobalScreenshotInterface.ORIGIN_ID_HARD_KEY);
        String path = "/sdcard/Pictures/Screenshots/Screenshot_1.jpg";
        // The call is expected to return true to accept the screenshot.
        assertTrue(service.onGlobalScreenshotStarted(7L, path, params));
        // Lets any work posted to the main looper run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotUiService.class.getName(), started.getComponent().getClassName());
        // ORIGIN_ID_HARD_KEY is expected to become the name hardKeyCapture.
        assertEquals("hardKeyCapture", started.getStringExtra("origin"));
        assertEquals(path, started.getStringExtra("capturedFilePath"));
        // The default of -1 makes a missing extra fail, since 7 is expected.
        assertEquals(7L, started.getLongExtra("transactionId", -1));
    }
}
