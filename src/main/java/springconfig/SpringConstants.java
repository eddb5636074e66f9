/*
 * Tuning constants for CornerSpring.Axis, which widens these floats to double on every step. One
 * threshold of 1 serves both for distance in pixels and for speed in pixels a second.
 */
package springconfig;

/** Settings of the corner springs that move the focus block's polygon. */
public final class SpringConstants {
    /**
     * The smallest change in pixels that shows on screen: a spring closer than this to its target
     * and slower than this many pixels a second comes to rest on the target.
     */
    public static final float BASE_VALUE = 1f;

    /** Stiffness of each coordinate's spring, per unit of mass. */
    public static final float STIFFNESS = 500f;

    /** Damping ratio of each coordinate's spring; below 1 the corners overshoot a little. */
    public static final float DAMPING_RATIO = 0.8f;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private SpringConstants() {
    }
}
