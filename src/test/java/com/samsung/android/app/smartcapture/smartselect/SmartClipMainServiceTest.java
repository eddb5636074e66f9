/*
 * Drives the smart select service end to end under Robolectric with native graphics. A plain white
 * screen is set up and the service starts in rectangle mode. The test finds the toolbar's window
 * among the window manager's root views, taps the lasso button with a finger, and draws a full
 * circle with the stylus. It then polls until an activity start is recorded. Real sleeps alternate
 * with main-looper idling throughout, so timing checks based on the clock and work posted from
 * background threads both move forward.
 */
package com.samsung.android.app.smartcapture.smartselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartClipMainServiceTest {

    /**
     * The user taps the lasso button with a finger, then draws a closed loop with the pen in
     * real time (a sample each 16 ms): the lasso preview opens.
     */
    @Test
    public void aClosedPenLoopOpensTheLassoPreview() throws Exception {
        Bitmap screen = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        Application app = Device.start(screen);
        // The service gets flags 0 and start id 1, and the mode extra RECTANGLE; the lasso tap
        // below is what switches the selection shape.
        Robolectric.buildService(SmartClipMainService.class, new Intent(app, SmartClipMainService.class)
                .putExtra("select_mode", "RECTANGLE")).create().startCommand(0, 1);
        frames();
        View window = null;
        // Every root view is scanned, and the last one that holds the toolbar layout wins; if none
        // holds it, window stays null.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.findViewById(R.id.smart_select_toolbar_layout) != null) window = root;
        }
        View lasso = window.findViewById(R.id.smart_select_toolbar_layout).findViewById(R.id.lassoBtnContainer);
        int[] button = new int[2];
        lasso.getLocationInWindow(button);
        // Touches go to the root view, so the button's centre is taken in window coordinates
        // rather than screen coordinates.
        float x = button[0] + lasso.getWidth() / 2f, y = button[1] + lasso.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y, MotionEvent.TOOL_TYPE_FINGER);
        touch(window, MotionEvent.ACTION_UP, x, y, MotionEvent.TOOL_TYPE_FINGER);
        frames();

        // Forty-one samples at angle pi*i/20 run from 0 to 2*pi, so the last point lands on the
        // first and the loop closes: a circle of radius 300 around (350, 1000), e.g. i = 10 gives
        // (350, 1300).
        for (int i = 0; i <= 40; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 40 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(window, action, (float) (350 + 300 * Math.cos(Math.PI * i / 20)),
                    (float) (1000 + 300 * Math.sin(Math.PI * i / 20)), MotionEvent.TOOL_TYPE_STYLUS);
            Thread.sleep(16);
        }
        Intent started = null;
        // Waits at most 50 rounds of 100 ms, about five seconds, for the preview to be started.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100); // the clip is cut out on a background thread
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.samsung.android.app.smartcapture.smartselect.preview.LassoPreviewActivity",
                started.getComponent().getClassName());
    }

    /**
     * Two seconds pass in 16 ms frames, in real time too, so the toolbar's animations run to their
     * end and what background threads hand back runs.
     */
    private static void frames() throws InterruptedException {
        // 125 rounds of 16 ms make the two seconds.
        for (int i = 0; i < 125; i++) {
            Thread.sleep(16);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** One touch-screen sample of a finger or the pen. */
    private static void touch(View window, int action, float x, float y, int tool) {
        // Down time and event time are both the current uptime, so every sample, move or up,
        // carries its own time as its down time.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(Device.touch(now, now, action, x, y, tool));
    }
}
