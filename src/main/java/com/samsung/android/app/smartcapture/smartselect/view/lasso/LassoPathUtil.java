/*
 * Computes an integer bounding rectangle around one or two paths and pads it on every side. Each
 * path counts only when its flag is set, and a path whose flag is false is never touched. With
 * both flags set the result is the union of the two bounds. With neither set, every coordinate
 * stays 0 and the result is just the padding square around the origin.
 */
package com.samsung.android.app.smartcapture.smartselect.view.lasso;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public class LassoPathUtil {

    private static final String TAG = LassoPathUtil.class.getSimpleName();
    private static final boolean DEBUG = true;

    public static Rect getBoundsOfPath(boolean withStrokePoint, Path mainPath, boolean withStrokePathProxy, Path withStrokePath) {
        // These start at zero, which is why the second-path-only branch assigns its bounds
        // directly instead of comparing against them.
        int maxCoordX = 0, minCoordX = 0, maxCoordY = 0, minCoordY = 0;

        RectF boundsOfPath = new RectF();
        RectF boundsOfSecondPath = new RectF();

        // This padding is applied to each side, so the returned rectangle is twice this amount
        // wider and taller than the raw bounds.
        int dynamicStrokeWidth = LassoConstants.ESTIMATE_STROKE_WIDTH + (LassoConstants.ESTIMATE_START_CIRCLE_RADIUS);

        if (withStrokePoint) {
            mainPath.computeBounds(boundsOfPath, false);
            if (DEBUG)
                Log.d(TAG, "getBoundsOfPath() : boundsOfPath = " + boundsOfPath);
            // The int casts truncate toward zero, so a right edge of 10.7 becomes 10 before
            // padding is added.
            maxCoordX = (int) boundsOfPath.right;
            minCoordX = (int) boundsOfPath.left;
            maxCoordY = (int) boundsOfPath.bottom;
            minCoordY = (int) boundsOfPath.top;
        }

        if (withStrokePathProxy) {
            withStrokePath.computeBounds(boundsOfSecondPath, false);
            if (DEBUG)
                Log.d(TAG, "getBoundsOfPath() : boundsOfSecondPath = " + boundsOfSecondPath);
            // When both paths count, each edge moves outward only where the second path's bounds
            // reach past the first path's.
            if (withStrokePoint) {
                if (maxCoordX < boundsOfSecondPath.right) {
                    maxCoordX = (int) boundsOfSecondPath.right;
                }
                if (minCoordX > boundsOfSecondPath.left) {
                    minCoordX = (int) boundsOfSecondPath.left;
                }
                if (maxCoordY < boundsOfSecondPath.bottom) {
                    maxCoordY = (int) boundsOfSecondPath.bottom;
                }
                if (minCoordY > boundsOfSecondPath.top) {
                    minCoordY = (int) boundsOfSecondPath.top;
                }
            } else {
                maxCoordX = (int) boundsOfSecondPath.right;
                minCoordX = (int) boundsOfSecondPath.left;
                maxCoordY = (int) boundsOfSecondPath.bottom;
                minCoordY = (int) boundsOfSecondPath.top;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "getBoundsOfPath() : maxCoordX = " + maxCoordX + ", minCoordX = " + minCoordX);
            Log.d(TAG, "getBoundsOfPath() : maxCoordY = " + maxCoordY + ", minCoordY = " + minCoordY);
        }
        // Example: merged bounds (10, 20, 110, 220) with padding p give Rect(10-p, 20-p, 110+p,
        // 220+p).
        return new Rect(minCoordX - dynamicStrokeWidth, minCoordY - dynamicStrokeWidth, maxCoordX + dynamicStrokeWidth, maxCoordY + dynamicStrokeWidth);
    }
}
