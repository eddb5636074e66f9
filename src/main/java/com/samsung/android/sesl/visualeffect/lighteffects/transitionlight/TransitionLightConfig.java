package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig;

/**
 * Settings of a Transition Light effect. The light spreads from the edge the angle points away
 * from (degrees, 0 pointing right, 90 down) and reveals the view, or the image over it, within the
 * duration. VI_CONFIG_DEFAULT is one shared object, changed in place by whoever sets it.
 */
public class TransitionLightConfig extends BaseVibeEffectConfig {

    public static final TransitionLightConfig VI_CONFIG_DEFAULT = new TransitionLightConfig();

    /**
     * IMAGE mixes imageBitmap over the view as the light spreads; VIEW fades the view itself in.
     * The shader tests the ordinals, so the order matters.
     */
    public enum RevealMode {
        IMAGE,
        VIEW
    }

    private Bitmap imageBitmap;
    private Bitmap transMap;
    private PointF transPos = new PointF(0.5f, 0.5f);
    private float transScale = 0f;
    private float transAlpha = 1f;
    private float tintIntensity = 0.48f;
    private float tintSaturation = 1.2f;
    private RevealMode revealMode = RevealMode.VIEW;
    private long durationInMillis = 2000L;
    private float angle = 90f;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getTransMap() {
        return transMap;
    }

    public void setTransMap(Bitmap transMap) {
        this.transMap = transMap;
    }

    public PointF getTransPos() {
        return transPos;
    }

    public void setTransPos(PointF transPos) {
        this.transPos = transPos;
    }

    public float getTransScale() {
        return transScale;
    }

    public void setTransScale(float transScale) {
        this.transScale = transScale;
    }

    public float getTransAlpha() {
        return transAlpha;
    }

    public void setTransAlpha(float transAlpha) {
        this.transAlpha = transAlpha;
    }

    public float getTintIntensity() {
        return tintIntensity;
    }

    public void setTintIntensity(float tintIntensity) {
        this.tintIntensity = tintIntensity;
    }

    public float getTintSaturation() {
        return tintSaturation;
    }

    public void setTintSaturation(float tintSaturation) {
        this.tintSaturation = tintSaturation;
    }

    public RevealMode getRevealMode() {
        return revealMode;
    }

    public void setRevealMode(RevealMode revealMode) {
        this.revealMode = revealMode;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
