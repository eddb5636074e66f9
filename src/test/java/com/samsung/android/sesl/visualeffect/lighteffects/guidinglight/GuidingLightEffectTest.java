/*
 * Checks, by reading one pixel just inside the top edge of a button box, that a guiding light
 * brightens that edge only while it is shown. Each test builds its own EffectScreen, places a 280
 * by 100 box at (20, 20) and attaches the effect to it. It then steps the clock and compares the
 * captured pixel with the bare button colour.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.samsung.android.sesl.visualeffect.EffectScreen;
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode gives Bitmap, Canvas and PixelCopy real rendering, which
 * EffectScreen.capture needs to return drawn pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidingLightEffectTest {
    /**
     * Channels 0x30, 0x3A and 0x50 sum to 48 + 58 + 80 = 186, the baseline that lift subtracts.
     */
    private static final int BUTTON = 0xFF303A50;

    /** Brightness gained at the button's top edge, in the sum of the three channels. */
    private static int lift(Bitmap screen) {
        // x 160 is the middle of the box, which spans x 20 to 300, and y 22 is two pixels below
        // its top edge at y 20.
        int pixel = screen.getPixel(160, 22);
        // 0 means the pixel is exactly the button colour, and a pixel darker than BUTTON gives a
        // negative lift.
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)
                - Color.red(BUTTON) - Color.green(BUTTON) - Color.blue(BUTTON);
    }

    /** As the generate button uses it: built stopped, shown with the size animation, hidden. */
    @Test
    public void showLightsTheButtonOutlineAndHideTakesItOff() throws Exception {
        EffectScreen screen = new EffectScreen();
        View button = screen.showBox(BUTTON, 280, 100);

        // With the last argument true, the stopped check below expects nothing to be drawn until
        // show is called.
        GuidingLightEffect effect = new GuidingLightEffect(screen.activity, button, GuidingLightConfig.VI_CONFIG_DEFAULT_LIGHT, true);
        effect.setCornerRadiusPixel(40f);
        effect.setColorState(PresetEffectColor.State.Processing);
        effect.setDefaultTouchInteraction(true);
        // 100 ms is seven 16 ms frames, so anything the setup calls draw has reached the screen
        // before the stopped check.
        screen.advance(100);
        assertEquals(0, lift(screen.capture("GuidingLight-stopped")));

        effect.show(GuidingLightEffect.ShowAnimationType.SIZE);
        // 1000 ms runs 63 frames (1008 ms). The test expects the size animation to have lit the
        // edge by then, raising the channel sum by more than 60, which is above 246 in all.
        screen.advance(1000);
        assertTrue(lift(screen.capture("GuidingLight")) > 60);

        effect.hide(GuidingLightEffect.HideAnimationType.NONE);
        // Four frames are enough only because a hide with HideAnimationType.NONE is expected to
        // take the light off without a fade.
        screen.advance(50);
        assertEquals(0, lift(screen.capture("GuidingLight-hidden")));
    }

    /** Shown again while the luminance hide still fades: the light stays on. */
    @Test
    public void showDuringALuminanceHideKeepsTheLightOn() throws Exception {
        EffectScreen screen = new EffectScreen();
        View button = screen.showBox(BUTTON, 280, 100);

        GuidingLightEffect effect = new GuidingLightEffect(screen.activity, button, GuidingLightConfig.VI_CONFIG_DEFAULT_LIGHT, true);
        effect.setCornerRadiusPixel(40f);
        effect.show(GuidingLightEffect.ShowAnimationType.NONE);
        screen.advance(100);

        effect.hide(GuidingLightEffect.HideAnimationType.LUMINANCE);
        screen.advance(100);
        // Comes 100 ms into the luminance hide, while it is expected to be still fading; the light
        // must end up lit, not finish the hide.
        effect.show(GuidingLightEffect.ShowAnimationType.NONE);
        screen.advance(100);
        assertTrue(lift(screen.capture("GuidingLight-shown-again")) > 60);
    }
}
