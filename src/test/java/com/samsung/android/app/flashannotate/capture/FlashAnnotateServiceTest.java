package com.samsung.android.app.flashannotate.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashAnnotateServiceTest {

    /**
     * J7 old: the action takes the screenshot, saves it, opens the screen writer on the saved
     * file and stops the service.
     */
    @Test
    public void flashAnnotateActionSavesTheScreenshotAndOpensTheEditor() throws Exception {
        Application application = Device.start(null);
        ServiceController<FlashAnnotateService> controller = Robolectric.buildService(
                FlashAnnotateService.class,
                new Intent("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE")).create();
        controller.startCommand(0, 1);

        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity",
                started.getComponent().getClassName());
        assertEquals("flashannotatesvc", started.getStringExtra("from"));
        assertTrue(new File(started.getStringExtra("savepath")).length() > 0);
        // The editor shows the capture once its reveal has the thumbnail bounds and the bars.
        assertNotNull(started.getParcelableExtra("thumbnailBounds"));
        assertNotNull(started.getBundleExtra("globalScreenshotParams"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
