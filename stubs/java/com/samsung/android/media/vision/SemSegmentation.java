// Stand-in for the device's native object-segmentation engine (com.samsung.android.media.vision).
// Here the marker itself decides the object: a foreground loop (its points in the image with a
// 40-px margin round it, as the smart select preview hands them) gives the region inside it, a
// foreground stroke adds a band around the stroke, a background stroke takes one away. Each
// process call leaves the region's outline in Result.segmentContour and a mask in
// Result.maskBitmap that is opaque outside the object; the steps can be undone and redone.
package com.samsung.android.media.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class SemSegmentation {
    private static final float STROKE_WIDTH = 24.0f;
    /** A loop's points lie in the image with this margin round it (its callers shift them by it). */
    private static final int LOOP_MARGIN = 40;

    private final int mWidth;
    private final int mHeight;
    private Region mRegion = new Region();
    private final ArrayDeque<Region> mUndo = new ArrayDeque<>();
    private final ArrayDeque<Region> mRedo = new ArrayDeque<>();

    public enum Mode {
        NONE,
        AUTO_WITH_FG_LOOP_MARKER,
        MANUAL_WITH_FG_STROKE_MARKER,
        MANUAL_WITH_BG_STROKE_MARKER
    }

    public static class Result {
        public static ArrayList<Path> segmentContour = new ArrayList<>();
        public static Bitmap maskBitmap;
    }

    private SemSegmentation(Bitmap image) {
        mWidth = image.getWidth();
        mHeight = image.getHeight();
    }

    public static SemSegmentation getInstance(Bitmap image) {
        return new SemSegmentation(image);
    }

    /**
     * points holds x, y pairs: a stroke's in image pixels, a loop's in the image with a margin of
     * LOOP_MARGIN round it.
     */
    public void process(Mode mode, int[] points) {
        if (mode == null || mode == Mode.NONE || points == null || points.length < 2) {
            return;
        }
        int shift = mode == Mode.AUTO_WITH_FG_LOOP_MARKER ? LOOP_MARGIN : 0;
        Path marker = new Path();
        marker.moveTo(points[0] - shift, points[1] - shift);
        for (int i = 2; i + 1 < points.length; i += 2) {
            marker.lineTo(points[i] - shift, points[i + 1] - shift);
        }
        Region clip = new Region(0, 0, mWidth, mHeight);
        Region area = new Region();
        if (mode == Mode.AUTO_WITH_FG_LOOP_MARKER) {
            marker.close();
            area.setPath(marker, clip);
        } else {
            Path band = new Path();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.getFillPath(marker, band);
            area.setPath(band, clip);
        }
        mUndo.push(new Region(mRegion));
        mRedo.clear();
        Region next = new Region(mRegion);
        if (mode == Mode.AUTO_WITH_FG_LOOP_MARKER) {
            next = area;
        } else if (mode == Mode.MANUAL_WITH_FG_STROKE_MARKER) {
            next.op(area, Region.Op.UNION);
        } else {
            next.op(area, Region.Op.DIFFERENCE);
        }
        mRegion = next;
        publish();
    }

    public boolean canUndo() {
        return !mUndo.isEmpty();
    }

    public boolean canRedo() {
        return !mRedo.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            mRedo.push(mRegion);
            mRegion = mUndo.pop();
            publish();
        }
    }

    public void redo() {
        if (canRedo()) {
            mUndo.push(mRegion);
            mRegion = mRedo.pop();
            publish();
        }
    }

    public void reset() {
        mRegion = new Region();
        mUndo.clear();
        mRedo.clear();
        publish();
    }

    public void release() {
        mUndo.clear();
        mRedo.clear();
    }

    private void publish() {
        ArrayList<Path> contour = new ArrayList<>();
        if (!mRegion.isEmpty()) {
            contour.add(mRegion.getBoundaryPath());
        }
        Result.segmentContour = contour;
        Bitmap mask = Bitmap.createBitmap(Math.max(mWidth, 1), Math.max(mHeight, 1), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        if (!mRegion.isEmpty()) {
            Paint clear = new Paint();
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            new Canvas(mask).drawPath(mRegion.getBoundaryPath(), clear);
        }
        Result.maskBitmap = mask;
    }
}
