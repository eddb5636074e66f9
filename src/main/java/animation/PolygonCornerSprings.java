/*
 * Animates the four corner springs with one self-reposting frame Runnable on the animator's view.
 * start() resets the clock and posts it once; each run steps every corner by the real elapsed
 * time, calls the animator's onUpdate, and reposts while any corner still moves. running and
 * lastFrameTime are shared between start() and the frame, and each corner receives this object at
 * construction.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.AnimationUtils;

import app.overlay.PolygonPoints;

import com.ralviria.android.vi.circletosearch.focuslightoverlay.model.polygon.spring.PolygonSpringAnimator;

import spring.AnimationType;
import spring.CornerSpring;

/**
 * The four corner springs of a polygon (corner1 top left, corner2 top right, corner3 bottom left,
 * corner4 bottom right), moved on each animation frame of the animator's view; the animator's
 * onUpdate runs after every frame.
 */
public final class PolygonCornerSprings {
    public final CornerSpring corner1;
    public final CornerSpring corner2;
    public final CornerSpring corner3;
    public final CornerSpring corner4;
    private final PolygonSpringAnimator animator;
    private boolean skipAnimation;
    private boolean running;
    private long lastFrameTime;

    /**
     * Steps follow wall time rather than frame rate: a 16 ms gap between runs gives each corner a
     * 0.016 second step, and Math.max keeps the step at zero if the clock reads earlier than
     * lastFrameTime.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            double seconds = Math.max(0, now - lastFrameTime) / 1000.0;
            lastFrameTime = now;
            // The non-short-circuit |= makes every corner step on every frame; with || a
            // still-moving corner1 would stop corners 2 to 4 from advancing.
            boolean moving = corner1.step(seconds);
            moving |= corner2.step(seconds);
            moving |= corner3.step(seconds);
            moving |= corner4.step(seconds);
            running = moving;
            if (animator.onUpdate != null) {
                animator.onUpdate.invoke();
            }
            if (moving) {
                animator.view.postOnAnimation(this);
            }
        }
    };

    public PolygonCornerSprings(PolygonPoints start, PolygonSpringAnimator animator) {
        this.animator = animator;
        this.corner1 = new CornerSpring(start.leftTop, this);
        this.corner2 = new CornerSpring(start.rightTop, this);
        this.corner3 = new CornerSpring(start.leftBottom, this);
        this.corner4 = new CornerSpring(start.rightBottom, this);
    }

    /**
     * SHOW places the corners; MOVE springs them toward their targets, or places them at once when
     * the animation is skipped.
     */
    public void setMode(AnimationType mode, boolean skipAnimation) {
        this.skipAnimation = mode == AnimationType.SHOW || skipAnimation;
    }

    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    /** Runs the frames until every corner rests; a placed corner still gets one frame. */
    public void start() {
        // A second start() while the loop runs returns here, so only one frame Runnable is ever
        // posted and no corner is stepped twice per frame.
        if (running) {
            return;
        }
        running = true;
        // Resetting the clock keeps the first step short; without it the first frame after a pause
        // would step by the whole pause.
        lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        animator.view.postOnAnimation(frame);
    }
}
