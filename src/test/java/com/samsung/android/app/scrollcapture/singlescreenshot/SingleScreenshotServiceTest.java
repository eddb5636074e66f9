/*
 * Tests SingleScreenshotService with two kinds of request. A quick-panel request must end with the
 * service stopping itself and the toolbar service started with the origin. A screen-write request
 * must be passed to the toolbar with its file path. Both checks read the last of all started
 * services, because other services may be started before the toolbar.
 */
package com.samsung.android.app.scrollcapture.singlescreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleScreenshotServiceTest {

    /**
     * The system asks for a screenshot from the quick panel: the service asks System UI, stops
     * itself on the reply, and the capture System UI saved comes to the toolbar with its origin. A
     * screen-write request goes to the toolbar UI service with its extras instead.
     */
    @Test
    public void screenshotRequestReachesSystemUiAndScreenWriteGoesToTheToolbar() {
        // Device.start(null) returns the application in which both services run and their starts
        // are recorded.
        Application application = Device.start(null);

        SingleScreenshotService service = Robolectric.buildService(SingleScreenshotService.class,
                new Intent().putExtra("origin", "quickPanel")).create().startCommand(0, 1).get();
        // The reply is delivered through the main looper, so idling lets it arrive and the
        // service's stop follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        List<Intent> startedServices = shadowOf(application).getAllStartedServices();
        // The last started service is the toolbar; earlier entries can belong to the exchange with
        // System UI.
        Intent toolbar = startedServices.get(startedServices.size() - 1);
        assertEquals(ScreenshotUiService.class.getName(), toolbar.getComponent().getClassName());
        assertEquals("quickPanel", toolbar.getStringExtra("origin"));

        // There is no idle after this start, so the forward to the toolbar must happen within
        // startCommand itself.
        Robolectric.buildService(SingleScreenshotService.class,
                new Intent().putExtra("origin", "screenWrite").putExtra("capturedFilePath", "/sdcard/shot.png"))
                .create().startCommand(0, 1);
        startedServices = shadowOf(application).getAllStartedServices();
        Intent started = startedServices.get(startedServices.size() - 1);
        assertEquals(ScreenshotUiService.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/shot.png", started.getStringExtra("capturedFilePath"));
    }
}
