/*
 * Turns a focus block's corner list into a PolygonPoints target for the springs. It reads indexes
 * 0 to 3, so the list needs at least four points; any further points are ignored.
 */
package spring;

import android.graphics.PointF;

import app.overlay.PolygonPoints;

import java.util.List;

/** Builds the corner targets of the polygon springs from a focus block's points. */
public final class PolygonTargets {
    private PolygonTargets() {
    }

    /**
     * Takes the block's four points, listed clockwise from the top left, as copies, so clamping
     * the target leaves the block's own points as they are.
     */
    public static PolygonPoints createTarget(List<PointF> points) {
        // The block's points 3 and 2 are passed as the constructor's third and fourth arguments,
        // in that order.
        return new PolygonPoints(
                new PointF(points.get(0).x, points.get(0).y),
                new PointF(points.get(1).x, points.get(1).y),
                new PointF(points.get(3).x, points.get(3).y),
                new PointF(points.get(2).x, points.get(2).y));
    }
}
