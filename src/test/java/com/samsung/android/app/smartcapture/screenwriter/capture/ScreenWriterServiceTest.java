package com.samsung.android.app.smartcapture.screenwriter.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.samsung.android.app.smartcapture.screenwriter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenWriterServiceTest {

    /**
     * J7: Air Command's action takes the screenshot 200 ms later, once storage has room; where the
     * window manager gives no screenshot (no vendor capture here) the user is told and the service
     * stops itself.
     */
    @Test
    public void screenWriteActionTakesTheScreenshotThenStops() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ServiceController<ScreenWriterService> controller = Robolectric.buildService(
                ScreenWriterService.class,
                new Intent("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE")).create();
        controller.startCommand(0, 1);
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(controller.get().getString(R.string.unable_to_capture_screen),
                ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
