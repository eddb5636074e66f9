/*
 * Starts the screen write service with its action intent on a solid blue screen. It polls until
 * the editor activity is started, decodes the file named in its savepath extra, checks the centre
 * pixel is still blue, and checks that the service stopped itself.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWriterServiceTest {

    /**
     * Air Command's action takes the screenshot 200 ms later through the window manager's
     * capture, saves it, opens the editor on the saved file and stops itself.
     */
    @Test
    public void screenWriteActionCapturesTheScreenAndOpensTheEditor() throws Exception {
        Bitmap screen = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.BLUE);
        Application app = Device.start(screen);
        ServiceController<ScreenWriterService> controller = Robolectric.buildService(
                ScreenWriterService.class,
                new Intent("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE")).create();
        controller.startCommand(0, 1);

        Intent started = null;
        // Each round sleeps 20 ms of real time and moves the looper 100 ms, so 50 rounds give 5
        // seconds of looper time, well past the 200 ms delay.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ScreenWriterActivity.class.getName(), started.getComponent().getClassName());
        // The editor's intent names the saved capture in savepath, the same extra the editor
        // reads.
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("savepath"));
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The screen's blue, as the JPEG keeps it.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) + Color.green(pixel) < 30);
        // isStoppedBySelf is true only if the service called stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
