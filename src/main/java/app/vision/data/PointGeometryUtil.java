/*
 * Collects static helpers: precondition checks that throw IllegalArgumentException or
 * NullPointerException, two volatile gRPC method descriptor slots, and plane geometry on PointF
 * values that returns distances and angles in degrees.
 */
package app.vision.data;

import android.graphics.PointF;

import io.grpc.MethodDescriptor;

/**
 * Static helpers merged into one holder: argument checks, the cached methods of the vision
 * service, and the point geometry of the smart clip recognizer (angles in degrees).
 */
public final class PointGeometryUtil {
    /**
     * Volatile so a descriptor stored by one thread is seen by others; both start as null.
     */
    public static volatile MethodDescriptor scsVisionStreamMethod;
    public static volatile MethodDescriptor unaryMethod;

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
    }

    /** The distance from a to b, or its square when squared is set. */
    public static float distance(PointF a, PointF b, boolean squared) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float square = dx * dx + dy * dy;
        return squared ? square : (float) Math.sqrt(square);
    }

    /** The distance from p to the line through a and b; to a itself when a and b coincide. */
    public static float distanceToLine(PointF a, PointF b, PointF p) {
        float length = distance(a, b, false);
        if (length == 0.0f) {
            return distance(a, p, false);
        }
        // Divides the cross product by the base length; worked example: a (0,0), b (2,0), p (1,3)
        // gives |2*(0-3) - (0-1)*0| / 2 = 3.
        return Math.abs((b.x - a.x) * (a.y - p.y) - (a.x - p.x) * (b.y - a.y)) / length;
    }

    /** The direction from a to b, in degrees from 0 up to 360. */
    public static float angle(PointF a, PointF b) {
        float degrees = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
        // Shifts the negative half of atan2 up by 360; worked example: a (0,0), b (0,-1) gives
        // -90, returned as 270.
        return degrees < 0.0f ? degrees + 360.0f : degrees;
    }

    /** The signed turn from the first vector to the second, in degrees from -180 to 180. */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        // Takes atan2 of the cross and dot products; worked example: (1,0) then (0,1) gives 90,
        // and the reverse order gives -90.
        return (float) Math.toDegrees(Math.atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2));
    }
}
