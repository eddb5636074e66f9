/*
 * Holds three parallel arrays, one entry per point, and keeps the inherited rect as the points'
 * bounding box whenever points are set. setRect either moves only the rect or remaps every point
 * onto the new rect, and getDrawnRect pads the rect by half the pen size. Points come in and go
 * out as copies.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A pen stroke: its points with the pressure and time of each, and the pen that drew it (the pen
 * plugin's name, size, color, curve smoothing and advanced setting). Its rect is the bounding box
 * of the points; moving or resizing the rect moves and scales the points.
 */
public class SpenObjectStroke extends SpenObjectBase {
    /**
     * Always the same length as mPressures and mTimeStamps; setPoints is the only place that
     * resizes them.
     */
    private PointF[] mPoints = new PointF[0];
    private float[] mPressures = new float[0];
    private int[] mTimeStamps = new int[0];
    private String mPenName = null;
    private float mPenSize = 1.0f;
    private int mColor = 0xFF000000;
    private boolean mCurveEnabled = true;
    private String mAdvancedPenSetting = "";

    public SpenObjectStroke() {
        super(TYPE_STROKE);
    }

    public SpenObjectStroke(String penName, PointF[] points, float[] pressures, int[] timeStamps) {
        this();
        mPenName = penName;
        setPoints(points, pressures, timeStamps);
    }

    /**
     * Missing pressures count as 1 and missing times as 0, so the three arrays keep one length.
     */
    public void setPoints(PointF[] points, float[] pressures, int[] timeStamps) {
        // A null array means no points: the arrays become empty and the rect null.
        int count = points == null ? 0 : points.length;
        mPoints = new PointF[count];
        mPressures = new float[count];
        mTimeStamps = new int[count];
        for (int i = 0; i < count; i++) {
            mPoints[i] = new PointF(points[i].x, points[i].y);
            // Example: three points with pressures {0.5} get {0.5, 1, 1}; pressures or times
            // beyond the point count are dropped.
            mPressures[i] = (pressures != null && i < pressures.length) ? pressures[i] : 1.0f;
            mTimeStamps[i] = (timeStamps != null && i < timeStamps.length) ? timeStamps[i] : 0;
        }
        // Calls the base directly, skipping this class's override, so the rect is reset to the new
        // points' box without remapping the points from the old rect.
        super.setRect(bounds(), true);
    }

    /**
     * The points in page coordinates, as copies; null for a stroke without points.
     */
    public PointF[] getPoints() {
        // Unlike getPressures and getTimeStamps, which return empty arrays, a stroke with no
        // points gives null here.
        if (mPoints.length == 0) {
            return null;
        }
        PointF[] points = new PointF[mPoints.length];
        for (int i = 0; i < mPoints.length; i++) {
            points[i] = new PointF(mPoints[i].x, mPoints[i].y);
        }
        return points;
    }

    public float[] getPressures() {
        return mPressures.clone();
    }

    public int[] getTimeStamps() {
        return mTimeStamps.clone();
    }

    public void setPenName(String penName) {
        mPenName = penName;
        changed();
    }

    public String getPenName() {
        return mPenName;
    }

    public void setPenSize(float size) {
        mPenSize = size;
        changed();
    }

    public float getPenSize() {
        return mPenSize;
    }

    public void setColor(int color) {
        mColor = color;
        changed();
    }

    public int getColor() {
        return mColor;
    }

    public void setCurveEnabled(boolean curve) {
        mCurveEnabled = curve;
        changed();
    }

    public boolean isCurveEnabled() {
        return mCurveEnabled;
    }

    public void setAdvancedPenSetting(String advancedSetting) {
        mAdvancedPenSetting = advancedSetting;
        changed();
    }

    public String getAdvancedPenSetting() {
        return mAdvancedPenSetting;
    }

    private RectF bounds() {
        if (mPoints.length == 0) {
            return null;
        }
        // Starts from the first point so the box does not include the origin; points (1,5) and
        // (4,2) give (1,2,4,5).
        RectF rect = new RectF(mPoints[0].x, mPoints[0].y, mPoints[0].x, mPoints[0].y);
        for (PointF point : mPoints) {
            rect.union(point.x, point.y);
        }
        return rect;
    }

    /**
     * Without regionOnly every point is mapped from the old rect onto the new one, so a stroke
     * made twice as wide has its x distances from the left edge doubled.
     */
    @Override
    public void setRect(RectF rect, boolean regionOnly) {
        // Read before the change, while the base still holds the old rect.
        RectF old = getRect();
        // With regionOnly true, or with no old or new rect, the points stay put, so after a
        // region-only move the rect no longer bounds them.
        if (!regionOnly && rect != null && old != null) {
            // Zero width or height keeps scale 1, so a vertical stroke puts all its points on the
            // new left edge.
            float sx = old.width() == 0 ? 1 : rect.width() / old.width();
            float sy = old.height() == 0 ? 1 : rect.height() / old.height();
            for (PointF point : mPoints) {
                // Example: old (10,10,20,20) moved to (30,10,40,20) gives sx 1 and takes point
                // (15,12) to (35,12).
                point.x = rect.left + (point.x - old.left) * sx;
                point.y = rect.top + (point.y - old.top) * sy;
            }
        }
        super.setRect(rect, regionOnly);
    }

    /**
     * The rect grown by half the pen size on every side, where the pen paints past the points.
     */
    @Override
    public RectF getDrawnRect() {
        RectF rect = getRect();
        if (rect != null) {
            // Negative insets grow the rect: pen size 10 turns (0,0,100,50) into (-5,-5,105,55).
            rect.inset(-mPenSize / 2, -mPenSize / 2);
        }
        return rect;
    }

    @Override
    public void copy(SpenObjectBase object) {
        super.copy(object);
        // A source that is not a stroke gives only the base data; the pen fields and points stay
        // as they were.
        if (object instanceof SpenObjectStroke) {
            SpenObjectStroke stroke = (SpenObjectStroke) object;
            mPenName = stroke.mPenName;
            mPenSize = stroke.mPenSize;
            mColor = stroke.mColor;
            mCurveEnabled = stroke.mCurveEnabled;
            mAdvancedPenSetting = stroke.mAdvancedPenSetting;
            // setPoints copies the points and resets the rect to their box, replacing the rect
            // super.copy took.
            setPoints(stroke.mPoints, stroke.mPressures, stroke.mTimeStamps);
        }
    }
}
