/*
 * Builds the reusable state for drawing a shadow: the constructor creates one path, four paints
 * and three black shadow colors of falling alpha, while static arrays pair color slots with fixed
 * gradient stops.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * Shared by every instance; its three slots start at zero, one per stop in gradientPositions.
     */
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    /**
     * The first two stops both sit at 0.0, giving a hard edge at the start.
     */
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path outlinePath;
    public final Paint clearPaint;
    public final Paint ambientPaint;
    public final Paint blurPaint;
    public final Paint blurPaintCopy;
    public int ambientColor;
    public int spotColor;
    public int umbraColor;

    public ShadowPainter() {
        this.outlinePath = new Path();
        this.clearPaint = new Paint();
        this.ambientPaint = new Paint();
        // Black with the given alpha values
        int ambientColor = ColorUtils.setAlphaComponent(-16777216, 68);
        this.ambientColor = ambientColor;
        this.spotColor = ColorUtils.setAlphaComponent(-16777216, 20);
        this.umbraColor = ColorUtils.setAlphaComponent(-16777216, 0);
        this.ambientPaint.setColor(ambientColor);
        // Color 0 is fully transparent.
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // Copies blurPaint's current settings; later changes to blurPaint do not reach this copy.
        this.blurPaintCopy = new Paint(this.blurPaint);
    }
}
