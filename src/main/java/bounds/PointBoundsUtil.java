package bounds;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * The bounding box of a list of points.
 */
public class PointBoundsUtil {
    /**
     * null for no points.
     */
    public static RectF getBounds(List<PointF> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        RectF bounds = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF point : points) {
            bounds.union(point.x, point.y);
        }
        return bounds;
    }
}
