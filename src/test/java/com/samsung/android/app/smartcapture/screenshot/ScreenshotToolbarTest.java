package com.samsung.android.app.smartcapture.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenshotToolbarTest {

    private static Application screenshotOf(String... lines) throws Exception {
        Bitmap screen = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(64);
        for (int i = 0; i < lines.length; i++) {
            new Canvas(screen).drawText(lines[i], 80, 300 + 110 * i, text);
        }
        Application app = Device.start(screen);
        Device.userAcceptsPrompts(app);
        Device.takeScreenshot(app, 1);
        ShadowLooper.idleMainLooper();
        Intent toolbar = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ScreenshotUiService.class, toolbar).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return app;
    }

    /** Runs the looper while the text extraction works on its own thread, until the view shows. */
    private static View awaitShown(int id) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // On a busy machine the window may not be added yet.
            String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
            View view = names.length == 0 ? null : WindowManagerGlobal.getInstance().getRootView(names[0]).findViewById(id);
            if (view != null && view.isShown()) return view;
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + id);
    }

    /** A screenshot the system saved brings the toolbar over it, with its draw and share buttons. */
    @Test
    public void toolbarShowsOverTheCapture() throws Exception {
        screenshotOf("Meeting notes today");

        assertTrue(awaitShown(R.id.scroll_capture_action_button_stand_alone_container).isShown());
        assertTrue(awaitShown(R.id.tool_button_drawing).isShown());
        assertTrue(awaitShown(R.id.tool_button_share).isShown());
    }

    /**
     * The toolbar's text button opens text extraction on the capture's words; the phone
     * number is found as an entity, and its capsule dials it.
     */
    @Test
    public void textButtonShowsTheWordsWithTheNumbersAction() throws Exception {
        Application app = screenshotOf("Meeting notes today", "Call me at", "212-555-0147");
        awaitShown(R.id.vision_text_button).performClick();
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertNotNull(started);
        OcrResult ocr = started.getParcelableExtra("ocr", OcrResult.class);
        assertTrue(ocr.getBlockInfoList().get(0).getString().contains("Meeting"));
        assertEquals("212-555-0147", ocr.getEntityInfoList().get(0).getText());
        assertEquals("Call", ocr.getEntityInfoList().get(0).getActions().get(0));

        CaptureTextExtractionActivity activity =
                Robolectric.buildActivity(CaptureTextExtractionActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // More options lists the number; tapping it dials the number.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.capsule_layout).findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        found.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "212-555-0147", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:212-555-0147", dial.getDataString());
    }

    /**
     * Screen write's scroll capture, on an app that does not scroll, ends with the capture's
     * thumbnail on screen and no progress shown over the Scroll and Done buttons.
     */
    @Test
    public void screenWriteScrollCaptureEndsWithItsThumbnail() throws Exception {
        // The windows draw their frames, as on the device (the main UI waits for a drawn frame).
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
        try {
            Bitmap screen = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            screen.eraseColor(Color.WHITE);
            Application app = Device.start(screen);
            java.io.File shot = new java.io.File(app.getCacheDir(), "shot.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent intent = new Intent(app, ScreenshotUiService.class).putExtra("origin", "screenWrite")
                    .putExtra("capturedFilePath", shot.getPath()).putExtra("bottomToolbarHeight", 0)
                    .putExtra("bottomToolbarTextLineCount", 1);
            Robolectric.buildService(ScreenshotUiService.class, intent).create().startCommand(0, 1);
            View thumb = awaitShown(R.id.thumb_animation_view);
            for (int i = 0; i < 50 && ((RevealImageView) thumb).getImageBitmap() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            Rect end = ((RevealImageView) thumb).getEndRect();
            assertTrue(end.height() > 0 && end.top >= 0 && end.bottom <= thumb.getRootView().getHeight());
            assertFalse(thumb.getRootView().findViewById(R.id.progress_container).isShown());
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** The toolbar's share chooser opens without the activity animation. */
    @Test
    public void shareChooserOpensWithoutAnimation() {
        Intent chooser = ShareUtils.createChooserIntentWithoutAnimation(
                new Intent(Intent.ACTION_SEND), "Share via", "scroll_capture", null, null);

        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
