/*
 * Checks that a reveal transition uncovers a 280 by 300 box from its top. Early on, only a pixel
 * near the top shows the exact box colour, and after the full duration the pixels near the bottom
 * do as well.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.samsung.android.sesl.visualeffect.EffectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionLightEffectTest {
    private static final int RESULT = 0xFFE0C040;

    private static boolean shows(Bitmap screen, int x, int y) {
        // Exact equality, so a pixel that is still covered or tinted by the light counts as not
        // shown.
        return screen.getPixel(x, y) == RESULT;
    }

    /** As the AI drawing result uses it: the view revealed from its top over 3 s at 84 degrees. */
    @Test
    public void startRevealsTheViewFromTheTopAndLeavesItWholeAtTheEnd() throws Exception {
        EffectScreen screen = new EffectScreen();
        View result = screen.showBox(RESULT, 280, 300);

        TransitionLightConfig config = new TransitionLightConfig();
        config.setRevealMode(TransitionLightConfig.RevealMode.VIEW);
        config.setDurationInMillis(3000);
        config.setAngle(84f);
        TransitionLightEffect effect = new TransitionLightEffect(screen.activity, result, config);
        effect.start();
        // 16 frames (256 ms), under a tenth of the 3 s duration.
        screen.advance(250);
        Bitmap partly = screen.capture("TransitionLight");
        assertTrue(shows(partly, 160, 25));
        // The box spans y 20 to 320, so y 310 is near its bottom; x 160 is its middle and x 25 its
        // left edge.
        assertFalse(shows(partly, 160, 310));
        assertFalse(shows(partly, 25, 310));

        // 188 more frames (3008 ms) on top of the 256 ms already run, which is past the configured
        // duration.
        screen.advance(3000);
        Bitmap whole = screen.capture("TransitionLight-end");
        assertTrue(shows(whole, 160, 310));
        assertTrue(shows(whole, 25, 310));
    }
}
