package app.vision.data;

import android.graphics.PointF;

/**
 * Plane geometry of points: distances, the distance of a point from a line, and angles in degrees.
 */
public class PointGeometryUtil {
    /**
     * The distance, or its square when squared is true.
     */
    public static float distance(PointF a, PointF b, boolean squared) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        float square = dx * dx + dy * dy;
        return squared ? square : (float) Math.sqrt(square);
    }

    /**
     * The distance of point from the line through a and b; the distance from a when a and b are
     * at one place.
     */
    public static float distanceToLine(PointF a, PointF b, PointF point) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return distance(a, point, false);
        }
        return Math.abs(dx * (a.y - point.y) - dy * (a.x - point.x)) / length;
    }

    /**
     * The direction from a to b, 0 to 360 degrees counted from the x axis toward y.
     */
    public static float angle(PointF a, PointF b) {
        float degree = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
        return degree < 0 ? degree + 360 : degree;
    }

    /**
     * The turn from the first direction to the second, -180 to 180 degrees.
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        double degree = Math.toDegrees(Math.atan2(y2, x2) - Math.atan2(y1, x1));
        while (degree > 180) {
            degree -= 360;
        }
        while (degree < -180) {
            degree += 360;
        }
        return (float) degree;
    }
}
