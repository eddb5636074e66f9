/*
 * Checks whether a list holds a point by exact float equality of both coordinates. An empty list
 * gives false, and a NaN coordinate never matches.
 */
package pointutil;

import android.graphics.PointF;

import java.util.List;

/**
 * Point list queries.
 */
public class PointListUtil {
    /**
     * Whether a point of the list is at the same place.
     */
    public static boolean containsPoint(List<PointF> points, PointF point) {
        for (PointF candidate : points) {
            if (candidate.x == point.x && candidate.y == point.y) {
                return true;
            }
        }
        return false;
    }
}
