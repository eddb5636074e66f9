/*
 * Holds the shape, movement, light radius, reflLightRadius and global luminance of a Guiding Light
 * effect as plain mutable fields. Two public presets differ only in their numbers: the default
 * uses 0.5, 1.0 and 1.0, and the light one uses 0.35, 0.8 and 0.8, for the light radius,
 * reflLightRadius and global luminance. Setters change the object in place, so a change to a
 * preset is seen by every user of it.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig;

/**
 * Settings of a Guiding Light effect. Radii are fractions of the view's longer side. The two
 * presets are shared objects: an effect built from one writes its shape into it.
 */
public class GuidingLightConfig extends BaseVibeEffectConfig {

    public static final GuidingLightConfig VI_CONFIG_DEFAULT = new GuidingLightConfig();

    /**
     * A smaller, dimmer light, for buttons and capsules.
     */
    public static final GuidingLightConfig VI_CONFIG_DEFAULT_LIGHT = new GuidingLightConfig(0.35f, 0.8f, 0.8f);

    public enum Shape {
        RoundRect,
        Circle
    }

    /**
     * Which corners of the rounded rectangle keep their radius; the vector holds a factor per
     * corner, in the order top left, top right, bottom right, bottom left.
     */
    public enum RoundRectDirection {
        /**
         * UP keeps the two top corners and zeroes the bottom ones; DOWN is its mirror.
         */
        UP(1f, 1f, 0f, 0f),
        DOWN(0f, 0f, 1f, 1f),
        /**
         * LEFT keeps top left and bottom left; RIGHT keeps top right and bottom right.
         */
        LEFT(1f, 0f, 0f, 1f),
        RIGHT(0f, 1f, 1f, 0f),
        ALL(1f, 1f, 1f, 1f);

        private final float[] vector;

        RoundRectDirection(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            this.vector = new float[] {topLeft, topRight, bottomRight, bottomLeft};
        }

        public float[] getVector() {
            // Returns a copy, so a caller changing the array cannot change the constant that all
            // users share.
            return vector.clone();
        }
    }

    private Shape shape = Shape.RoundRect;
    private GuidingLightEffect.Movement lightMovement = GuidingLightEffect.Movement.DEFAULT;
    private float lightRadius;
    private float reflLightRadius;
    private float globalLuminance;

    public GuidingLightConfig() {
        // The public constructor gives the same values as VI_CONFIG_DEFAULT, with the RoundRect
        // shape and DEFAULT movement.
        this(0.5f, 1.0f, 1.0f);
    }

    /**
     * Private, so other radius and luminance values come only through the setters.
     */
    private GuidingLightConfig(float lightRadius, float reflLightRadius, float globalLuminance) {
        this.lightRadius = lightRadius;
        this.reflLightRadius = reflLightRadius;
        this.globalLuminance = globalLuminance;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public GuidingLightEffect.Movement getLightMovement() {
        return lightMovement;
    }

    public void setLightMovement(GuidingLightEffect.Movement lightMovement) {
        this.lightMovement = lightMovement;
    }

    public float getLightRadius() {
        return lightRadius;
    }

    public void setLightRadius(float lightRadius) {
        this.lightRadius = lightRadius;
    }

    public float getReflLightRadius() {
        return reflLightRadius;
    }

    public void setReflLightRadius(float reflLightRadius) {
        this.reflLightRadius = reflLightRadius;
    }

    public float getGlobalLuminance() {
        return globalLuminance;
    }

    public void setGlobalLuminance(float globalLuminance) {
        this.globalLuminance = globalLuminance;
    }
}
