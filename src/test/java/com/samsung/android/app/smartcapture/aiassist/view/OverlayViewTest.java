/*
 * Places an OverlayView in a FrameLayout shown through EffectScreen and plays its background
 * animation with a single-colour screenshot. It then selects a rect and checks captured pixels
 * inside the rect, outside it and just past its edge.
 */
package com.samsung.android.app.smartcapture.aiassist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.samsung.android.sesl.visualeffect.EffectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewTest {
    /**
     * An opaque colour fills the whole screenshot, so any pixel that shows the shot unchanged
     * equals it exactly.
     */
    private static final int SHOT = 0xFF4080C0;

    /** As the activity of the newer layout uses it: the screenshot swept, then a block selected. */
    @Test
    public void selectNewRectOpensTheBlockWithAGlowingEdgeInTheDim() throws Exception {
        EffectScreen screen = new EffectScreen();
        FrameLayout root = new FrameLayout(screen.activity);
        OverlayView overlay = new OverlayView(screen.activity);
        root.addView(overlay);
        screen.show(root);
        // The root has been laid out after this advance, so its width and height can size the
        // screenshot.
        screen.advance(32);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        shot.eraseColor(SHOT);
        overlay.startBackgroundAnimation(shot);
        screen.advance(300);
        // Partway through the sweep, a point low on the screen already shows the shot.
        assertEquals(SHOT, screen.capture("OverlayView-sweep").getPixel(160, 420));
        screen.advance(3000);
        // Once the animation has settled, the centre shows the shot unchanged.
        assertEquals(SHOT, screen.capture("OverlayView-idle").getPixel(160, 250));

        // The rect is 200 × 200 with its centre at (160, 250).
        overlay.selectNewRect(new RectF(60, 150, 260, 350), false);
        screen.advance(1600);
        Bitmap selected = screen.capture("OverlayView");
        // The selected block's centre is fully transparent.
        assertEquals(0, Color.alpha(selected.getPixel(160, 250)));
        // (160, 100) lies above the rect's top of 150, so it is dimmed: red and blue come out at
        // about half, within 2.
        int dim = selected.getPixel(160, 100);
        assertEquals(Color.red(SHOT) / 2, Color.red(dim), 2);
        assertEquals(Color.blue(SHOT) / 2, Color.blue(dim), 2);
        // x = 58 lies two pixels left of the rect's left edge of 60, where the glow must be
        // bright, with a channel sum over 300.
        int edge = selected.getPixel(58, 250);
        assertTrue(Color.red(edge) + Color.green(edge) + Color.blue(edge) > 300);
    }
}
