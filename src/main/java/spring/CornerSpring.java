/*
 * Animates one polygon corner as two independent one-dimensional springs. setTarget changes the
 * goal, or jumps straight there when the holder skips animation, and then asks the holder to
 * start. The holder then calls step with the elapsed seconds until it returns false. An axis that
 * has settled snaps exactly onto its target with zero velocity.
 */
package spring;

import android.graphics.PointF;

import animation.PolygonCornerSprings;

import springconfig.SpringConstants;

/** One corner of the polygon: a damped spring for its x and one for its y. */
public final class CornerSpring {
    public final Axis xSpring;
    public final Axis ySpring;
    private final PolygonCornerSprings springs;

    public CornerSpring(PointF start, PolygonCornerSprings springs) {
        this.springs = springs;
        // A new corner rests at its start point with its target equal to it, so it doesn't move
        // until a target is set.
        this.xSpring = new Axis(start.x);
        this.ySpring = new Axis(start.y);
    }

    /**
     * Springs toward the point from where the corner is now; when the holder skips the animation
     * the corner is placed there at once.
     */
    public void setTarget(PointF target) {
        if (springs.isSkipAnimation()) {
            setValue(target);
        } else {
            xSpring.target = target.x;
            ySpring.target = target.y;
        }
        // start runs in both branches, so the holder is told even when the corner was placed at
        // once.
        springs.start();
    }

    /** Places the corner at the point and stops it there. */
    public void setValue(PointF value) {
        xSpring.place(value.x);
        ySpring.place(value.y);
    }

    /** Moves both coordinates on by the given seconds; true while either is still moving. */
    public boolean step(double seconds) {
        boolean xMoving = xSpring.step(seconds);
        boolean yMoving = ySpring.step(seconds);
        // Both axes are always stepped, even when x has already settled, so y keeps moving.
        return xMoving || yMoving;
    }

    /** A damped spring of unit mass pulling one coordinate toward its target. */
    public static final class Axis {
        public final State state = new State();
        public double target;

        Axis(double value) {
            state.value = value;
            target = value;
        }

        void place(double value) {
            // Zeroing the velocity and matching the target leaves no spring force, so a placed
            // axis stays put.
            state.value = value;
            state.velocity = 0;
            target = value;
        }

        boolean step(double seconds) {
            double stiffness = SpringConstants.STIFFNESS;
            // Critical damping is 2·sqrt(k·m); with unit mass and ratio 0.8 this gives
            // 2·0.8·sqrt(500), about 35.8.
            double damping = 2 * SpringConstants.DAMPING_RATIO * Math.sqrt(stiffness);
            double left = seconds;
            // Small steps keep the integration stable on long frames.
            while (left > 0) {
                // Sub-steps are capped at 4 ms, so a 16 ms frame runs four updates. Zero or
                // negative seconds skip the loop, but the rest check below still runs.
                double dt = Math.min(left, 0.004);
                double acceleration =
                        -stiffness * (state.value - target) - damping * state.velocity;
                // Velocity is updated before position, and the position then uses the new velocity
                // (semi-implicit Euler).
                state.velocity += acceleration * dt;
                state.value += state.velocity * dt;
                left -= dt;
            }
            // Being both close and slow ends the motion. For example, 0.5 px away at 0.3 px/s
            // snaps onto the target instead of creeping on forever.
            if (Math.abs(state.value - target) < SpringConstants.BASE_VALUE
                    && Math.abs(state.velocity) < SpringConstants.BASE_VALUE) {
                place(target);
                return false;
            }
            return true;
        }
    }

    /** Where a coordinate is and how fast it moves, in pixels and pixels a second. */
    public static final class State {
        public double value;
        public double velocity;
    }
}
