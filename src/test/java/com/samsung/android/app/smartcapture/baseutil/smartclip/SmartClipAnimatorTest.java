/*
 * Tests SmartClipAnimator on plain views. Each test queues moves, starts them, then calls end() on
 * the AnimatorSet so every animated value jumps straight to its final value. The first test
 * rebuilds the collapse geometry of a pinned clip; the second checks that cleanAnimation clears
 * queued moves before the animator is reused.
 */
package com.samsung.android.app.smartcapture.baseutil.smartclip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartClipAnimatorTest {
    /**
     * The pin's collapse: the frame (1356 px, the clip's 300 px container in its middle at 528) is
     * shrunk to the container and moved onto it before the animator runs, as FloatingWindow does;
     * the mini pin ends centred on the clip (centre 228 + 678 = 906), not 528 px to its right.
     */
    @Test
    public void collapseKeepsTheMiniPinCentredOnTheClip() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout window = new FrameLayout(context);
        FrameLayout frame = new FrameLayout(context);
        FrameLayout container = new FrameLayout(context);
        ImageView image = new ImageView(context);
        container.addView(image);
        frame.addView(container, new FrameLayout.LayoutParams(300, 192));
        // The frame is wider than the 1080 px window, and the 300 px container inside it defines
        // where the clip sits.
        window.addView(frame, new FrameLayout.LayoutParams(1356, 528));
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 2340);
        // With the frame at x 228, the container, and so the clip, sits at 228 + 528 = 756 on
        // screen.
        frame.setX(228);

        SmartClipAnimator animator = new SmartClipAnimator(context);
        // The collapse is set up while the frame still has its full width. The resize and the move
        // onto the container follow, in the order the test describes.
        animator.setCollapseChangeAnimator(frame, container, image, new Rect(0, 0, 192, 192), new Point(276, 168));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        params.width = 300;
        frame.setLayoutParams(params);
        // 228 + 528 = 756 puts the frame's left edge on the container.
        frame.setX(frame.getX() + 528);
        animator.startAnimation(null);
        // end() applies the final values at once, so no time has to pass for the assertion.
        animator.getAnimSet().end();

        // 192 / 2 = 96 is half the mini pin, so the frame's final x must be about 906 - 96 = 810.
        // The 1 px tolerance allows for rounding.
        assertEquals(906f, frame.getX() + 192 / 2f, 1f);
    }

    /**
     * An animator is used again after cleanAnimation: only the new move plays, the old one does
     * not replay.
     */
    @Test
    public void cleanAnimationDropsTheEarlierMoves() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        SmartClipAnimator animator = new SmartClipAnimator(context);
        animator.setX(view, 100);
        animator.startAnimation(null);
        animator.getAnimSet().end();
        // Without this call the earlier setX(100) would play again on the next start and leave x
        // at 100 instead of 0.
        animator.cleanAnimation(view);
        view.setX(0);

        animator.setY(view, 300);
        animator.startAnimation(null);
        animator.getAnimSet().end();

        // x stays at the 0 set by hand after the clean, and only the new y move takes effect.
        assertEquals(0f, view.getX(), 0f);
        assertEquals(300f, view.getY(), 0f);
    }
}
