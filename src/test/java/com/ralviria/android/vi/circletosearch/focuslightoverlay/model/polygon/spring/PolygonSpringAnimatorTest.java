/*
 * Checks that PolygonSpringAnimator moves the four corners of a quadrilateral from one focus
 * block's rectangle to another, on the view's animation frames, and outlines them as a fillable
 * Path. The targets come from a FocusBlock's points through PolygonTargets. show places the
 * corners at once; animateTo springs toward new corners, or jumps there when its flag is true.
 * With the choreographer paused, each 16 ms idle delivers one frame, so the path can be checked
 * after one frame, after the springs settle, and after they stop asking for frames.
 */
package com.ralviria.android.vi.circletosearch.focuslightoverlay.model.polygon.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.ralviria.android.vi.circletosearch.focuslightoverlay.model.focusblock.FocusBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.overlay.PolygonPoints;
import spring.PolygonTargets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolygonSpringAnimatorTest {

    /**
     * Fills the path into a Region clipped to 0..1000 on both axes and asks whether pixel (x, y)
     * is inside. Anything beyond the clip always reads as uncovered, so every probe here stays
     * under 1000.
     */
    private static boolean covers(Path path, int x, int y) {
        Region clip = new Region(0, 0, 1000, 1000);
        Region region = new Region();
        region.setPath(path, clip);
        return region.contains(x, y);
    }

    @Test
    public void cornersSpringFromTheShownBlockToTheNewOneAndOutlineIt() {
        // The springs run on the view's animation frames, which come once it is in a window. Left
        // unpaused, Robolectric moves the clock on by a frame for each frame asked, so one short
        // idle would run the whole spring; paused, a frame comes each 16 ms of clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // The count is a one-element array because the lambda may only capture effectively final
        // locals; it records how often the animator calls back.
        int[] updates = {0};
        PolygonSpringAnimator animator = new PolygonSpringAnimator(view, () -> {
            updates[0]++;
            return null;
        });
        FocusBlock block = new FocusBlock(new RectF());
        block.updateBounds(new RectF(100, 100, 300, 200));
        PolygonPoints shown = PolygonTargets.createTarget(block.points);
        animator.show(shown);
        // The outline is the rectangle itself: its middle and the middle of each edge's inside.
        Path path = animator.buildPath();
        assertTrue(covers(path, 200, 150));
        assertTrue(covers(path, 200, 190));
        assertTrue(covers(path, 110, 150));

        block.updateBounds(new RectF(400, 500, 600, 700));
        animator.animateTo(PolygonTargets.createTarget(block.points), false);
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // One frame on, the top left corner has left its place but the block is far from the new one.
        assertFalse(covers(animator.buildPath(), 105, 105));
        assertFalse(covers(animator.buildPath(), 500, 600));
        // A frame each 16 ms for a second and a half (one long idle would give one long frame).
        for (int frame = 0; frame < 90; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(covers(animator.buildPath(), 500, 600));
        assertTrue(covers(animator.buildPath(), 500, 690));
        assertFalse(covers(animator.buildPath(), 200, 150));
        assertTrue(updates[0] > 2);
        // At rest the corners ask for no more frames.
        int atRest = updates[0];
        ShadowLooper.idleMainLooper(160, TimeUnit.MILLISECONDS);
        assertEquals(atRest, updates[0]);

        // A skipped animation places the corners at once.
        block.updateBounds(new RectF(0, 0, 50, 50));
        animator.animateTo(PolygonTargets.createTarget(block.points), true);
        assertTrue(covers(animator.buildPath(), 25, 25));
        // shown was built from the first rectangle (100,100 to 300,200) and keeps those values
        // after later targets are made, so its bottom left corner is (left 100, bottom 200).
        assertEquals(100f, shown.leftTop.x, 0f);
        assertEquals(200f, shown.rightBottom.y, 0f);
        assertEquals(new PointF(100, 200), shown.leftBottom);
    }
}
