/*
 * Plain container with no logic. Its lists start null and errorSum starts at zero until the
 * fitting code fills them.
 */
package ellipse;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One RANSAC trial of an ellipse fit: the model, every point with its error, the sum of the
 * errors, and the points close enough to count as inliers.
 */
public class EllipseRansacResult {
    public EllipseCoefficients coefficients;
    public ArrayList<PointF> points;
    public ArrayList<Float> errors;
    public float errorSum;
    public ArrayList<PointF> inliers;
}
