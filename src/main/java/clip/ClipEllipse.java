package clip;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * An ellipse fitted to a drawn outline: centre, radii and rotation (degrees), and how well it
 * fits. narrowRate is the mean distance of the outline from the ellipse relative to its radius
 * (0 on the ellipse); wideRate is the share of the ellipse's turn the outline covers (1 all
 * around). An outline that covers nearly the whole turn is a full ellipse; otherwise it is an arc
 * from the outline's first point to its last, and isExternalArc tells that the arc runs the
 * positive way round the centre.
 */
public class ClipEllipse {
    private static final float FULL_ELLIPSE_RATE = 0.9f;
    private static final int COVERAGE_SECTORS = 36;

    public PointF center;
    public float radiusX;
    public float radiusY;
    public float rotateAngle;
    public float narrowRate;
    public float wideRate;
    public boolean isFullEllipse;
    public PointF startPoint;
    public PointF endPoint;
    public boolean isExternalArc;

    public void set(float radiusX, float radiusY, PointF center, float rotateAngle, ArrayList<PointF> points) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.center = new PointF(center.x, center.y);
        this.rotateAngle = rotateAngle;
        narrowRate = Float.MAX_VALUE;
        wideRate = 0;
        isFullEllipse = false;
        if (points == null || points.isEmpty() || radiusX <= 0 || radiusY <= 0) {
            return;
        }
        double radians = Math.toRadians(rotateAngle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float error = 0;
        boolean[] covered = new boolean[COVERAGE_SECTORS];
        double turned = 0;
        double previous = Double.NaN;
        for (PointF point : points) {
            double dx = point.x - center.x;
            double dy = point.y - center.y;
            // into the ellipse's own axes (the path is rotated by -rotateAngle when drawn)
            double u = dx * cos - dy * sin;
            double v = dx * sin + dy * cos;
            double r = Math.hypot(u / radiusX, v / radiusY);
            error += Math.abs(r - 1);
            double angle = Math.atan2(v / radiusY, u / radiusX);
            covered[(int) ((angle + Math.PI) / (2 * Math.PI) * COVERAGE_SECTORS) % COVERAGE_SECTORS] = true;
            if (!Double.isNaN(previous)) {
                double step = angle - previous;
                while (step > Math.PI) step -= 2 * Math.PI;
                while (step < -Math.PI) step += 2 * Math.PI;
                turned += step;
            }
            previous = angle;
        }
        narrowRate = error / points.size();
        int count = 0;
        for (boolean sector : covered) {
            if (sector) {
                count++;
            }
        }
        wideRate = (float) count / COVERAGE_SECTORS;
        isFullEllipse = wideRate >= FULL_ELLIPSE_RATE;
        startPoint = new PointF(points.get(0).x, points.get(0).y);
        endPoint = new PointF(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
        isExternalArc = turned > 0;
    }
}
