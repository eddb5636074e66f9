package clip;

import android.graphics.PointF;

/**
 * A point of a smart clip outline: where it is, its index among the sampled points (-1 for an
 * added point), and whether it is a corner, a curve point, or stands for a fitted ellipse.
 */
public class ClipPoint {
    public PointF point;
    public int index;
    public boolean isCorner;
    public boolean isCurve;
    public boolean isEllipse;
    public ClipEllipse ellipse;
}
