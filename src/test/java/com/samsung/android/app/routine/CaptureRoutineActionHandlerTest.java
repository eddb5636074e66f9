/*
 * Queries the routines provider. is_supported names the supported actions, and perform_action runs
 * the screenshot action, which must send exactly one broadcast to the screenshot executor with
 * capturedOrigin set to 5. Unknown tags fail.
 */
package com.samsung.android.app.routine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureRoutineActionHandlerTest {
    @Test
    public void screenshotActionAsksForABixbyOriginCaptureAndUnknownTagsFail() {
        // The routines app reaches the handler the Application registered through the SDK's provider.
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse("content://com.samsung.android.app.smartcapture.routines");
        // Screen recording is reported as supported too, though only the screenshot action is
        // performed here.
        assertEquals("SUPPORTED", resolver.call(uri, "is_supported", "action_screenshot", null).getString("support_status"));
        assertEquals("SUPPORTED", resolver.call(uri, "is_supported", "action_screen_recorder", null).getString("support_status"));
        assertEquals("NOT_SUPPORTED", resolver.call(uri, "is_supported", "action_unknown", null).getString("support_status"));

        assertEquals("SUCCESS", resolver.call(uri, "perform_action", "action_screenshot", null).getString("result_code"));
        assertEquals("FAIL_NOT_AVAILABLE", resolver.call(uri, "perform_action", "action_unknown", null).getString("result_code"));

        // Only the screenshot call sends a broadcast; the failed unknown action sends none, so the
        // list holds exactly one.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.samsung.android.capture.ScreenshotExecutor", sent.get(0).getAction());
        // 0 is the fallback when the extra is missing, so this check fails if capturedOrigin is
        // absent.
        assertEquals(5, sent.get(0).getIntExtra("capturedOrigin", 0));
    }
}
