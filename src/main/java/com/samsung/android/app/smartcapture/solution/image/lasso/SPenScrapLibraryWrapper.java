/*
 * Keeps a SmartClipLibrary that collects lasso points and builds clip paths from them, plus a
 * static routine that crops a bitmap along a path and refines the cut with outlines from
 * SmartClipEffectEngineJNI. Callers add points with addPoint, may adjust parameters, and then call
 * enhancePath, getSmartClipPath or getSimpleClipPath, which all read the stored points.
 * resetPoints starts a new list. cropImagePath uses no instance state: it clips the image to the
 * path, gets outlines of that result, resamples them, clips to their union, erases a thin stroke
 * along each outline and copies out the path's bounding box.
 */
package com.samsung.android.app.smartcapture.solution.image.lasso;

import bounds.PointBoundsUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.samm.spenscrap.SmartClipLibrary;
import com.samsung.samm.spenscrap.SmartClipParameter;
import com.samsung.samm.spenscrap.effectlibrary.SmartClipEffectEngineJNI;

import java.util.ArrayList;
import java.util.List;

public class SPenScrapLibraryWrapper extends BaseLassoEngineWrapper {

    private final static String TAG = "SPenScrapLibraryWrapper";

    protected SmartClipLibrary mSmartClipLibrary;
    /**
     * Index for getSimpleClipPath and setCustomSmartClipParameter. It shares the value 0 with
     * SMART_CLIP_OUTLINE_ENHANCE, so both name parameter slot 0.
     */
    public static final int SIMPLE_CLIP_ORIGINAL = 0;

    /**
     * These values double as parameter indices passed to SmartClipLibrary.getParameter through
     * getSmartClipPath.
     */
    public static final int SMART_CLIP_OUTLINE_ENHANCE = 0;
    public static final int SMART_CLIP_SHAPE_ELLIPSE = 2;
    public static final int SMART_CLIP_SHAPE_RECT = 3;

    /**
     * Returns null when the bitmap is null, the path is null or empty, or outline extraction
     * returns null. The result is sized to the truncated width and height of the path's bounds, so
     * bounds under one pixel wide or tall make Bitmap.createBitmap throw IllegalArgumentException.
     */
    static public Bitmap cropImagePath(Bitmap imageBitmap, Path path) {
        Bitmap croppedBitmap = null;
        Canvas c1;
        if (imageBitmap != null) {
            if (path != null && !path.isEmpty()) {
                boolean DEBUG = true;

                RectF boundsOfRegionClipPath = new RectF();

                path.computeBounds(boundsOfRegionClipPath, false);

                // The full-size composite; it stays in source-image coordinates until the final
                // copy into croppedBitmap.
                Bitmap commonBitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas commonCanvas = new Canvas(commonBitmap);

                // The source image clipped to the lasso path and transparent elsewhere; this is
                // the only image the outline engine sees.
                Bitmap new_image = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas result_canvas = new Canvas(new_image);
                result_canvas.clipPath(path);
                result_canvas.drawBitmap(imageBitmap, 0, 0, null);


                List<Path> pathOutlines = null;

                pathOutlines = getOutlinePaths(new_image, SMART_CLIP_OUTLINE_ENHANCE);

                if (pathOutlines != null) {
                    // Once outlines exist only the paths are needed, so the clipped image is freed
                    // here.
                    new_image.recycle();
                    new_image = null;

                    if (DEBUG) {
                        Log.d("ClipImageLibrary", "pathOutlines.size() : " + pathOutlines.size());
                    }
                    for (int i = 0; i < pathOutlines.size(); i++) {
                        Path original_path = pathOutlines.get(i);
                        // With forceClosed true the measured length includes the closing segment
                        // back to the start.
                        PathMeasure pathMeasure = new PathMeasure(original_path, true);
                        int gap = 1;
                        float[] point = {0, 0}; // x, y
                        // With gap 1, loop is the whole-number part of the length. A length of
                        // 250.7 gives 250, so j runs 0..250 and takes 251 evenly spaced samples. A
                        // length under 1 gives loop 0, and the float division 0/0 then makes the
                        // distance NaN.
                        int loop = (int) pathMeasure.getLength() / gap;

                        // Each outline gets its own library, so its points are never mixed with
                        // those of another outline.
                        SmartClipLibrary smartClipLibrary = new SmartClipLibrary();

                        for (int j = 0; j <= loop; j++) {

                            pathMeasure.getPosTan((float) j / loop * pathMeasure.getLength(), point, null);
                            float p0 = point[0];
                            float p1 = point[1];
                            smartClipLibrary.points.add(new PointF(p0, p1));
                        }

                        // Slot 0 of the fresh library is tuned for resampling: curve summit points
                        // kept, middle points not removed, a 45 angle threshold and an average
                        // count of 5.
                        SmartClipParameter mResampleParam = smartClipLibrary.getParameter(0);
                        if (mResampleParam != null) {
                            mResampleParam.summitCurvePoint = true;
                        }

                        mResampleParam.middleRemove = false;
                        mResampleParam.angleThreshold = 45;
                        mResampleParam.averageCount = 5;


                        Path resample_path = smartClipLibrary.createPath(mResampleParam);

                        // The outline is replaced in place, so the union clip and the erase stroke
                        // below both use the resampled path.
                        pathOutlines.set(i, resample_path);
                    }

                    // Clip Standard
                    if (pathOutlines.size() > 0) {
                        // The outlines are joined by union into one path, which then sets the
                        // clip.
                        Path unionPath = new Path(pathOutlines.get(0));
                        // Each further outline is merged with Path.Op.UNION, so overlapping
                        // outlines form one clip region.
                        for (int i = 1; i < pathOutlines.size(); i++) {
                            unionPath.op(pathOutlines.get(i), Path.Op.UNION);
                        }
                        commonCanvas.clipPath(unionPath);
                    }

                    // The source is drawn through the outline union, not the original lasso path.
                    // The lasso only limits what the engine sees and the final crop window.
                    commonCanvas.drawBitmap(imageBitmap, 0, 0, null);


                    if (DEBUG) {
                        Paint pointpaint = new Paint();
                    }


                    // With PorterDuff CLEAR, drawing sets covered pixels to transparent whatever
                    // the paint color. The 4-pixel stroke therefore removes about 2 pixels on each
                    // side of every outline.
                    Paint outlinePaint = new Paint();
                    outlinePaint.setAntiAlias(true);
                    outlinePaint.setDither(true);
                    outlinePaint.setColor(android.R.color.white);

                    outlinePaint.setStyle(Paint.Style.STROKE);
                    outlinePaint.setStrokeJoin(Paint.Join.ROUND);
                    outlinePaint.setStrokeCap(Paint.Cap.ROUND);

                    outlinePaint.setStrokeWidth(4);

                    outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                    for (int i = 0; i < pathOutlines.size(); i++) {
                        commonCanvas.drawPath(pathOutlines.get(i), outlinePaint);
                    }

                    // Example: bounds (100.6, 50.2, 300.9, 250.4) give a 200x200 bitmap, and the
                    // source Rect(100, 50, 300, 250) is copied 1:1 to its origin.
                    croppedBitmap = Bitmap.createBitmap((int) (boundsOfRegionClipPath.width()), (int) (boundsOfRegionClipPath.height()), Bitmap.Config.ARGB_8888);
                    c1 = new Canvas(croppedBitmap);
                    c1.drawBitmap(commonBitmap,
                            new Rect((int) (boundsOfRegionClipPath.left), (int) (boundsOfRegionClipPath.top), (int) (boundsOfRegionClipPath.right), (int) (boundsOfRegionClipPath.bottom)),
                            new Rect(0, 0, (int) (boundsOfRegionClipPath.width()), (int) (boundsOfRegionClipPath.height())), null);
                } else {
                    // In this branch croppedBitmap stays null and is returned as null.
                    Log.d("ClipImageLibrary", "getOutlinePaths Error");
                }
            }
        }
        return croppedBitmap;
    }

    /**
     * Returns null when the device check fails, the bitmap is null, the engine returns null, or it
     * returns fewer than 3 ints. The model names "google_sdk" and "sdk" skip the check. Any other
     * model passes only if Build.BRAND or Build.MANUFACTURER equals the expected vendor string,
     * ignoring case. A null brand or manufacturer fails.
     */
    static private List<Path> getOutlinePaths(Bitmap smartClipImage, int paramMode) {
        //get outline paths
        List<Path> outlinePaths = null;
        String deviceBrand = "SAMSUNG_SAMMFORMAT";
        String deviceModel = Build.MODEL;

        // Emulators are accepted without a brand check
        if (deviceModel.compareToIgnoreCase("google_sdk") != 0 && deviceModel.compareToIgnoreCase("sdk") != 0) {
            String deviceBrandHour = Build.BRAND;
            String deviceManufacture = Build.MANUFACTURER;
            if (deviceBrandHour != null && deviceManufacture != null) {
                String deviceName = Build.DEVICE;
                if (deviceBrandHour.compareToIgnoreCase("Samsung") != 0 && deviceManufacture.compareToIgnoreCase("Samsung") != 0) {
                    Log.e("SmartClipEffectEngine", "Device(" + deviceName + "), Model(" + deviceModel + "), Brand(" + deviceBrandHour + ")" + ", Manufacturer(" + deviceManufacture + ")" + " is not a Saumsung device.");
                    deviceBrand = null;
                }
            } else {
                Log.e("SmartClipEffectEngine", "Unknown Brand/Manufacturer Device");
                deviceBrand = null;
            }
        }
        if (deviceBrand != null) {
            char[] strModel = deviceBrand.toCharArray();
            if (strModel != null) {
                // Called on every request, right before getOutlinePath, with the fixed string as a
                // char array and its length.
                SmartClipEffectEngineJNI.setCheckSupportingModel(strModel, strModel.length);
                int[] extractedPoints = null;
                if (smartClipImage != null) {
                    extractedPoints = SmartClipEffectEngineJNI.getOutlinePath(smartClipImage, paramMode);
                } else
                    return null;
                if (extractedPoints != null) {
                    Log.d("SmartClipEffectEngine", "array length : " + extractedPoints.length);
                    // The engine output is read as (flag, x, y) triples, and any leftover ints
                    // beyond a multiple of three are skipped by the loop. The first triple's flag
                    // must be 0; otherwise there is no path to extend and get(-1) throws
                    // IndexOutOfBoundsException.
                    if (extractedPoints.length >= 3) {
                        outlinePaths = new ArrayList<>();
                        int pointA = extractedPoints[1];
                        int pointB = extractedPoints[2];
                        int valIdx = 0;

                        while (valIdx < extractedPoints.length / 3) {
                            // Flag 0 starts a new subpath with moveTo and records its point as the
                            // previous point.
                            if (extractedPoints[valIdx * 3] == 0) // get point x,y
                            {
                                int x, y;

                                Path path = new Path();
                                outlinePaths.add(path);
                                x = extractedPoints[valIdx * 3 + 1];
                                pointA = x;
                                y = extractedPoints[valIdx * 3 + 2];
                                pointB = y;
                                outlinePaths.get(outlinePaths.size() - 1).moveTo(x, y);
                            } else {
                                int x, y;
                                x = extractedPoints[valIdx * 3 + 1];
                                y = extractedPoints[valIdx * 3 + 2];
                                // Midpoint smoothing: the previous point is the control point and
                                // the segment ends halfway to the current point. A previous point
                                // (10, 10) and current (20, 30) give quadTo(10, 10, 15, 20).
                                outlinePaths.get(outlinePaths.size() - 1).quadTo(pointA, pointB, (pointA + x) / 2.0f, (pointB + y) / 2.0f);
                                pointA = x;
                                pointB = y;
                            }
                            valIdx++;
                        }
                        // Because each quadTo stops at a midpoint, this line carries the last path
                        // on to the final x, y in the array.
                        outlinePaths.get(outlinePaths.size() - 1).lineTo(extractedPoints[extractedPoints.length - 2], extractedPoints[extractedPoints.length - 1]);
                    }
                }
            }
        }
        return outlinePaths;
    }


    /**
     * One library per wrapper, so points accumulate across addPoint calls until resetPoints.
     */
    public SPenScrapLibraryWrapper() {
        mSmartClipLibrary = new SmartClipLibrary();
    }

    public void addPoint(int x, int y) {
        mSmartClipLibrary.points.add(new PointF(x, y));
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // nothing to do
    }

    /**
     * Builds the path from the accumulated points and ignores clippingPath. On a low-resolution
     * device, outline enhancement falls back to the raw point polyline. Types 2 and 3 use their
     * own parameter slots, and any other value, such as 1, uses slot 0 like outline enhancement.
     */
    @Override
    public Path enhancePath(int parameterType, Context context, Path clippingPath) {
        switch (parameterType) {
            case SMART_CLIP_OUTLINE_ENHANCE:
                if (DeviceUtils.isLowResolutionDevice(context)) {
                    com.samsung.android.app.smartcapture.baseutil.log.Log.d(TAG, "enhancePath : Device has low resolution screen. Using original crop path..");
                    return getSimpleClipPath(SIMPLE_CLIP_ORIGINAL);
                }
                return getSmartClipPath(SMART_CLIP_OUTLINE_ENHANCE);
            case SMART_CLIP_SHAPE_RECT:
                return getSmartClipPath(SMART_CLIP_SHAPE_RECT);
            case SMART_CLIP_SHAPE_ELLIPSE:
                return getSmartClipPath(SMART_CLIP_SHAPE_ELLIPSE);
            default:
                return getSmartClipPath(SMART_CLIP_OUTLINE_ENHANCE);
        }
    }

    /**
     * Returns false for 0, 2 and 3 and true for any other mode, such as 1.
     */
    public boolean getAntiAliasingMode(int lassoMode) {
        return !(lassoMode == SMART_CLIP_OUTLINE_ENHANCE || lassoMode == SMART_CLIP_SHAPE_ELLIPSE || lassoMode == SMART_CLIP_SHAPE_RECT);
    }

    public SmartClipParameter getCustomSmartClipParameter(int index) {
        return mSmartClipLibrary.getParameter(index);
    }

    /**
     * These indices differ from the SMART_CLIP_SHAPE_* values: 0 joins the raw points, 1 is an
     * oval and 2 is a rectangle over the point bounds. Any other index, or null bounds, returns
     * null.
     */
    public Path getSimpleClipPath(int index) {
        if (index == 0) {
            return SmartClipLibrary.pointsToPath(mSmartClipLibrary.points, false);
        } else if (index == 1) {
            RectF bounds = PointBoundsUtil.getBounds(mSmartClipLibrary.points);
            if (bounds != null) {
                Path path = new Path();
                path.addOval(bounds, Path.Direction.CW);
                return path;
            }
        } else if (index == 2) {
            RectF bounds = PointBoundsUtil.getBounds(mSmartClipLibrary.points);
            if (bounds != null) {
                Path path = new Path();
                path.addRect(bounds, Path.Direction.CW);
                return path;
            }
        }
        return null;
    }

    /**
     * Logs an error and returns null when the library has no parameter for the index.
     */
    public Path getSmartClipPath(int index) {
        SmartClipParameter mParameter = mSmartClipLibrary.getParameter(index);
        if (mParameter != null) {
            return mSmartClipLibrary.createPath(mParameter);
        } else {
            Log.e("SmartClipLibrary", "Invalid Smart Clip Shape : " + index);
        }
        return null;
    }


    /**
     * Replaces the list object rather than clearing it, so later addPoint calls fill the new list.
     */
    public void resetPoints() {
        mSmartClipLibrary.points = new ArrayList<>();
    }

    /**
     * Indices 0 to 5 set the matching style field; any other index is ignored without notice.
     */
    public void setCustomSmartClipParameter(int index, SmartClipParameter parameter) {
        if (index == 0) {
            mSmartClipLibrary.style0Parameter = parameter;
        } else if (index == 1) {
            mSmartClipLibrary.style1Parameter = parameter;
        } else if (index == 2) {
            mSmartClipLibrary.style2Parameter = parameter;
        } else if (index == 3) {
            mSmartClipLibrary.style3Parameter = parameter;
        } else if (index == 4) {
            mSmartClipLibrary.style4Parameter = parameter;
        } else if (index == 5) {
            mSmartClipLibrary.style5Parameter = parameter;
        }
    }

    /**
     * Slot 0's parameter is changed in place and then stored back into style0Parameter, which
     * affects getSmartClipPath(0) and outline enhancement in enhancePath.
     */
    public void setSegmentParameter() {
        SmartClipParameter parameter = getCustomSmartClipParameter(SPenScrapLibraryWrapper.SIMPLE_CLIP_ORIGINAL);
        if (parameter != null) {
            parameter.summitCurvePoint = false;
            parameter.simpleEllipseCheck = true;
            parameter.straightLine = false;
            parameter.middleRemove = true;
            setCustomSmartClipParameter(SIMPLE_CLIP_ORIGINAL, parameter);
        }
    }
}
