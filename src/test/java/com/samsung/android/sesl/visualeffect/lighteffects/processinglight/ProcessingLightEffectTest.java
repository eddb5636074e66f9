/*
 * Follows a processing light's band down a 280 by 100 content box by scanning the middle column
 * for its brightest row. The test checks that there is no band before start and that a band
 * appears after start. It also checks that the band lies lower at a later capture and is gone
 * after stop.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.samsung.android.sesl.visualeffect.EffectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessingLightEffectTest {
    /**
     * Channel sum 0x60 + 0x6A + 0x78 = 96 + 106 + 120 = 322.
     */
    private static final int CONTENT = 0xFF606A78;

    private static int brightness(int pixel) {
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
    }

    /** Row of the content (20 to 120 on screen) where the light is brightest, or -1 with none. */
    private static int brightestRow(Bitmap screen) {
        int best = -1;
        // A row must be brighter than the bare content by more than 30 in channel sum to count;
        // with no such row, best stays -1.
        int bestLift = 30;
        // Rows 20 to 119 are the box's own rows, read at its middle column x 160.
        for (int y = 20; y < 120; y++) {
            int lift = brightness(screen.getPixel(160, y)) - brightness(CONTENT);
            // The strict comparison keeps the topmost of rows with equal lift.
            if (lift > bestLift) {
                bestLift = lift;
                best = y;
            }
        }
        return best;
    }

    /** As the loading screen of AI drawing uses it: added light, 2.5 s sweeps at 84 degrees. */
    @Test
    public void startSweepsABandOfLightDownTheContentAndStopEndsIt() throws Exception {
        EffectScreen screen = new EffectScreen();
        View content = screen.showBox(CONTENT, 280, 100);

        ProcessingLightConfig config = new ProcessingLightConfig();
        config.setBlendMode(ProcessingLightConfig.BlendMode.ADD);
        config.setDurationInMillis(2500);
        config.setAngle(84f);
        ProcessingLightEffect effect = new ProcessingLightEffect(screen.activity, content, config);
        screen.advance(100);
        assertEquals(-1, brightestRow(screen.capture("ProcessingLight-stopped")));

        effect.start();
        screen.advance(1000);
        int first = brightestRow(screen.capture("ProcessingLight"));
        // 400 ms is exactly 25 frames, so the captures fall at about 1.0 s and 1.4 s after start,
        // both inside one 2.5 s sweep, and a band moving down gives a larger row the second time.
        screen.advance(400);
        int second = brightestRow(screen.capture("ProcessingLight-later"));
        // Any row found is 20 or more, so this fails only when no row is found (-1).
        assertTrue(first > 0);
        assertTrue(second > first);

        effect.stop();
        screen.advance(50);
        assertEquals(-1, brightestRow(screen.capture("ProcessingLight-stopped-again")));
    }
}
