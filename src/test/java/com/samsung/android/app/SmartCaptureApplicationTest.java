/*
 * Checks that the application Robolectric creates is a SmartCaptureApplication, that its companion
 * returns the same application context, and that the start of the process has given the CommandSdk
 * singleton a SamsungCaptureCommandActionHandler.
 */
package com.samsung.android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.app.settings.SamsungCaptureCommandActionHandler;
import com.samsung.android.sdk.command.CommandSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartCaptureApplicationTest {
    @Test
    public void processStartKeepsTheContextAndRegistersTheCommandHandler() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartCaptureApplication);
        assertSame(app.getApplicationContext(), SmartCaptureApplication.Companion.getAppContext());
        assertTrue(CommandSdk.getInstance().getHandler() instanceof SamsungCaptureCommandActionHandler);
    }
}
