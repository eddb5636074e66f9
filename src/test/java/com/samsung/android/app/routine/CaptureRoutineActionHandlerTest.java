package com.samsung.android.app.routine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.SupportStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureRoutineActionHandlerTest {
    @Test
    public void screenshotActionAsksForABixbyOriginCaptureAndUnknownTagsFail() {
        Application app = RuntimeEnvironment.getApplication();
        CaptureRoutineActionHandler handler = new CaptureRoutineActionHandler();
        assertEquals(SupportStatus.SUPPORTED, handler.isSupported(app, "action_screenshot"));
        assertEquals(SupportStatus.NOT_SUPPORTED, handler.isSupported(app, "action_screen_recorder"));

        List<ActionResult> results = new ArrayList<>();
        handler.onPerformAction(app, "action_screenshot", new ParameterValues(), 1, results::add);
        handler.onPerformAction(app, "action_unknown", new ParameterValues(), 2, results::add);
        assertEquals(ActionResult.ResultCode.SUCCESS, results.get(0).getResultCode());
        assertEquals(ActionResult.ResultCode.FAIL_NOT_AVAILABLE, results.get(1).getResultCode());

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.samsung.android.capture.ScreenshotExecutor", sent.get(0).getAction());
        assertEquals(5, sent.get(0).getIntExtra("capturedOrigin", 0));
    }
}
