/*
 * Stitches successive screen captures of a scrolling view into one tall bitmap held in a
 * preallocated composing buffer. Callers set the scale and buffer budget with init, may fix a crop
 * region once with setBaseCropRect, and then feed frames to one of two compose methods.
 * composeBitmapWithScrolledHeight places each frame from a known scroll distance.
 * composeBitmapWithOverlappedAreaDetection asks the native library which rows the new frame shares
 * with the previous one. Both paste through drawBitmapOnComposingArea, which records in
 * mLastComposedInfo where the last frame landed as the anchor for the next placement.
 * getComposedBitmap, getComposedBitmapThumbnail and setScale then read or resample the composed
 * rows.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.DebugImageFileUtil;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;

public class ScrollCaptureComposer {
    private static final String TAG = ScrollCaptureComposer.class.getSimpleName();
    private static final String LIB_NAME = "JniScrollCapture";

    /**
     * Bytes per ARGB_8888 pixel. Used both to size the default budget and to turn a byte budget
     * into a row count in createComposingBitmap.
     */
    private static final int BYTE_PER_PIXEL = 4;
    /**
     * The default budget holds six full-screen frames' worth of pixels.
     */
    private static final float DEFAULT_COMPOSING_BUFFER_PAGE_COUNT = 6.0f;

    /**
     * Static, so each new constructor overwrites it for every instance. When set, every paste also
     * draws a short blue marker at its destination row.
     */
    private static boolean DEBUG_MODE = false;

    /**
     * Codes returned by nativeFindOverlappedArea. convertFindOverlapResultToComposeResult maps
     * them one-to-one onto ComposeResult.
     */
    public static final int FIND_OVERLAP_RESULT_UNKNOWN = -1;
    public static final int FIND_OVERLAP_RESULT_SUCCESS = 0;
    public static final int FIND_OVERLAP_RESULT_NO_OVERLAPPED_AREA = 1;
    public static final int FIND_OVERLAP_RESULT_SAME_IMAGE = 2;

    public static final int FIND_OVERLAP_RESULT_BITMAP_SIZE_MISMATCH = 3;

    /**
     * Caps the composable height at screen height divided by this value, e.g. 2400 / 0.11 = 21818
     * rows, even when the buffer could hold more.
     */
    public static final float MIN_ZOOM_LIMIT = 0.11f;

    /**
     * Byte budget for the composing buffer. It is replaced by init with the caller's size, or with
     * the screen-based default when that size is not positive.
     */
    private int mMaxBitmapBuffSize = 10 * 1024 * 1024; // 10MB
    /**
     * Converts frame pixels to composing-buffer pixels. Rects stored in mLastComposedInfo stay in
     * unscaled frame coordinates and are multiplied by this value whenever they are read back.
     */
    private float mScale = 1f;

    private Bitmap mComposingBitmap;
    /**
     * Null means nothing has been composed yet, so the next frame is pasted whole at row 0.
     */
    private ComposeInfo mLastComposedInfo;
    private Context mContext;

    private Rect mBaseCropRect;
    /**
     * Output rects for the native overlap search, reused on every call. Rect 1 is read as the
     * matching region in the previous frame and rect 2 as the region in the current one;
     * drawBitmapOnComposingArea(Bitmap) then rewrites both in place.
     */
    private Rect mResultRectOfBmp1 = new Rect();
    private Rect mResultRectOfBmp2 = new Rect();

    /**
     * Counts successful composes. composeBitmapWithScrolledHeight treats the value 1 as "placing
     * the second frame".
     */
    private int mComposedCount = 0;

    /**
     * Extra rows pasted above the newly scrolled content so the seam falls inside content already
     * present. Zero means not yet computed. Both compose paths read and write it.
     */
    private int overScrollArea = 0;

    private static boolean DEBUG_SAVE_CAPTURED_IMAGE;

    private static boolean DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE;

    static {
        // A load failure is only logged; any later native call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary(LIB_NAME);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static native boolean nativeCompareImage(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect rect);

    private static native int nativeFindOverlappedArea(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect srcRect, Rect srcOverlapRect, Rect matchOverlapRect,
            int overlappedAreaThreshold,
            float grayScaleThreshold);

    private static native Rect nativeDetectScrolledArea(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect srcRect);

    private static native Rect nativeGetImageDiffRect(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect srcRect, int diffThreshold);

    private static native Bitmap nativeGetImageDiffMap(Bitmap srcBitmap, Bitmap matchBitmap,
            int diffThreshold);

    private static native void nativeInit();

    private static native void nativeRelease();

    public ScrollCaptureComposer(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived caller context.
        mContext = context.getApplicationContext();
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(mContext);

        // Status bar rows are trimmed from the output only when this setting is on and the bar is
        // visible; otherwise the height stays 0.
        if (DeviceUtils.isHideStatusNavigationBarEnabled(mContext)
                && StatusBarUtils.isStatusBarVisible()) {
            mStatusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            // Equal at this point because mScale starts at 1. setScale rescales mStatusBarHeight
            // from this unscaled copy.
            mUnscaledStatusBarHeight = mStatusBarHeight;
        }

        DEBUG_SAVE_CAPTURED_IMAGE = ScrollCaptureUtils.saveDebugImages();
        DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE = ScrollCaptureUtils.isScrollCaptureTest();
    }


    /**
     * The first five values mirror the native codes. COMPOSING_BUFFER_FULL and INCORRECT_BITMAP
     * come only from the Java-side checks in this class.
     */
    public enum ComposeResult {
        UNKNOWN, SUCCESS, NO_OVERLAPPED_AREA, SAME_IMAGE, BITMAP_SIZE_MISMATCH,
        COMPOSING_BUFFER_FULL, INCORRECT_BITMAP
    }

    private int mNextImageFileNo = 0;

    /**
     * Anchor for the next placement. mSrcBitmap is the cropped frame the next one is compared
     * against. Both rects are in unscaled coordinates, and scrolledHeight is written only by the
     * scrolled-height path.
     */
    public static class ComposeInfo {
        public Bitmap mSrcBitmap;
        public Rect mPastedRectOfSrcBitmap;
        public Rect mPastedRectOfComposedBitmap;
        public int scrolledHeight;
    }

    public static boolean compareImage(Bitmap srcBitmap, Bitmap matchBitmap, Rect rect) {
        return nativeCompareImage(srcBitmap, matchBitmap, rect);
    }

    public static int findOverlappedArea(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect srcRect, Rect srcOverlapRect, Rect matchOverlapRect,
            int overlappedAreaThreshold,
            float grayScaleThreshold) {
        int ret = nativeFindOverlappedArea(srcBitmap, matchBitmap, srcRect, srcOverlapRect,
                matchOverlapRect,
                overlappedAreaThreshold, grayScaleThreshold);

        return ret;
    }

    public static Rect getImageDiffRect(Bitmap srcBitmap, Bitmap matchBitmap, Rect srcRect,
            int diffThreshold) {
        return nativeGetImageDiffRect(srcBitmap, matchBitmap, srcRect, diffThreshold);
    }

    /**
     * Computed in float and then truncated. For example, a 1080x2400 screen gives 1080 * 2400 * 4
     * * 6 = 62,208,000 bytes.
     */
    public int getDefaultComposingBufferSize() {
        final Point screenSize = DeviceUtils.getScreenSize(mContext);
        return (int) (screenSize.x * screenSize.y * BYTE_PER_PIXEL
                * DEFAULT_COMPOSING_BUFFER_PAGE_COUNT);
    }

    /**
     * Returns 0 before the first paste, because the buffer is allocated lazily. Otherwise it
     * returns the smaller of the buffer's row count and the zoom cap.
     */
    public int getMaxComposableHeight() {
        if (mComposingBitmap == null) {
            return 0;
        }

        final Point screenSize = DeviceUtils.getScreenSize(mContext);
        return Math.min(mComposingBitmap.getHeight(),
                (int) (screenSize.y / MIN_ZOOM_LIMIT));
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Discards any previous composition first. No buffer is allocated here; that happens on the
     * first paste. The log truncates the size to whole MB, e.g. 62,208,000 bytes prints as 59MB.
     */
    public void init(float scale, int buffSize) {
        release();

        mScale = scale;
        if (buffSize > 0) {
            mMaxBitmapBuffSize = buffSize;
        } else {
            mMaxBitmapBuffSize = getDefaultComposingBufferSize();
        }

        final int mb = mMaxBitmapBuffSize / 1024 / 1024;
        Log.i(TAG, "init : scale=" + scale + "x  buffSize=" + mb + "MB");
    }

    public void release() {
        if (mLastComposedInfo != null) {
            mLastComposedInfo = null;
        }
        if (mComposingBitmap != null) {
            mComposingBitmap.recycle();
            mComposingBitmap = null;
        }
        mComposedCount = 0;
    }

    private Bitmap createComposingBitmap(int width) {
        // Uses as many rows as the budget allows at this width. For example, 62,208,000 / 1080 / 4
        // = 14,400 rows, or 28,800 rows at width 540.
        final int maxHeight = mMaxBitmapBuffSize / width / BYTE_PER_PIXEL;
        return Bitmap.createBitmap(width, maxHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Can be assigned only once per object, since release does not reset it. A second call with an
     * assigned rect fails the assertion and keeps the old rect. A copy is stored, so the caller's
     * rect is not affected when the clamping steps later shrink this one.
     */
    public synchronized void setBaseCropRect(Rect rect) {
        if (mBaseCropRect != null) {
            Log.e(TAG, "setBaseCropRect : Rect is alrady assigned!"
                    + " old=" + mBaseCropRect + ", new=" + rect);
            Assert.fail();
            return;
        }

        if (rect != null) {
            mBaseCropRect = new Rect(rect);
        } else {
            mBaseCropRect = null;
        }
    }

    /**
     * Places the frame using the caller's scroll distance instead of image matching. scrollRect is
     * in uncropped frame coordinates, and scrolledHeight is how far the content moved since the
     * previous frame.
     */
    public synchronized ComposeResult composeBitmapWithScrolledHeight(Bitmap bitmap,
            Rect scrollRect,
            int scrolledHeight) {
        if (bitmap == null) {
            Log.e(TAG, "composeBitmap : Bitmap is null!");
            return ComposeResult.INCORRECT_BITMAP;
        }

        // One-handed mode is reported as INCORRECT_BITMAP and nothing is drawn.
        if (DeviceUtils.isOneHandOperationMode(mContext)) {
            Log.e(TAG, "Do not compose as OneHandMode is running");
            return ComposeResult.INCORRECT_BITMAP;
        }

        if (DEBUG_SAVE_CAPTURED_IMAGE) {
            final String fileName = String.format("Compose_%02d", mNextImageFileNo);
            DebugImageFileUtil.saveToPngFile(mContext, bitmap, fileName);
            mNextImageFileNo++;
        }

        // Clamping changes the stored crop rect, so every later crop in this object uses the
        // clamped bounds. scrollRect is shifted into the cropped frame's coordinates.
        if (mBaseCropRect != null) {
            if (mBaseCropRect.right > bitmap.getWidth()) {
                mBaseCropRect.right = bitmap.getWidth();
            }
            if (mBaseCropRect.bottom > bitmap.getHeight()) {
                mBaseCropRect.bottom = bitmap.getHeight();
            }

            bitmap = Bitmap.createBitmap(bitmap, mBaseCropRect.left, mBaseCropRect.top,
                    mBaseCropRect.width(), mBaseCropRect.height());

            Rect offsetRect = new Rect(scrollRect);
            offsetRect.offset(-mBaseCropRect.left, -mBaseCropRect.top);
            scrollRect = offsetRect;
        }

        final long startTime = System.currentTimeMillis();

        ComposeResult result = ComposeResult.UNKNOWN;

        if (mLastComposedInfo == null) {
            final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawBitmapOnComposingArea(bitmap, srcRect, new Point(0, 0));
            result = ComposeResult.SUCCESS;
        } else {
            final int curWidth = bitmap.getWidth();
            final int lastWidth = mLastComposedInfo.mSrcBitmap.getWidth();
            if (curWidth != lastWidth) {
                Log.e(TAG, "composeBitmapWithScrolledHeight : Target composing image width is different!"
                        + " cur=" + curWidth + " last=" + lastWidth);
                result = ComposeResult.BITMAP_SIZE_MISMATCH;
            } else {
                // Set once, from the first later frame, as one fifth of the scroll area, e.g. a
                // 2000-row area gives 400. The overlap-detection path may have changed it already.
                if (overScrollArea == 0) {
                    overScrollArea = scrollRect.height() / 5;
                }

                // Pastes from the newly revealed rows plus the extra margin. With
                // scrollRect.bottom 2200, scrolledHeight 600 and margin 400, the slice starts at
                // row 1200 and runs to the frame bottom.
                Rect srcRect = new Rect(0, (scrollRect.bottom - scrolledHeight) - overScrollArea,
                        bitmap.getWidth(), bitmap.getHeight());
                int destY;
                // The first frame was pasted from row 0, so row bottom-margin of that frame sits
                // at the same composed row. Later frames were pasted from the slice top, so the
                // previous slice top plus the previous scroll distance lines up instead. For
                // example, 1800 + 600 = 2400.
                if (mComposedCount == 1) {
                    destY = scrollRect.bottom - overScrollArea;
                } else {
                    destY = mLastComposedInfo.mPastedRectOfComposedBitmap.top
                            + mLastComposedInfo.scrolledHeight;
                }

                Log.i(TAG,
                        "composeBitmapWithScrolledHeight:" + mLastComposedInfo.mPastedRectOfComposedBitmap.top + " srcbitmap " + mLastComposedInfo.mPastedRectOfSrcBitmap.top);

                // Composed rows are scaled, so the bottom is compared in buffer pixels. For
                // example, (2400 + 1200) * 0.5 = 1800 must not exceed getMaxComposableHeight().
                final int estimatedBottom = (int) ((destY + srcRect.height()) * mScale);
                if (estimatedBottom > getMaxComposableHeight()) {
                    Log.e(TAG,
                            "composeBitmapWithScrolledHeight : Exceeds max composable height! CurHeight = "
                                    + getComposedBitmapHeight() + "  MaxHeight="
                                    + getMaxComposableHeight() + " EstimatedBottom=" + (estimatedBottom));
                    result = ComposeResult.COMPOSING_BUFFER_FULL;
                } else {
                    drawBitmapOnComposingArea(bitmap, srcRect, new Point(0, destY));
                    result = ComposeResult.SUCCESS;
                }
            }
        }

        final long elapsed = System.currentTimeMillis() - startTime;
        Log.i(TAG,
                "composeBitmap : ScrolledHeight = " + scrolledHeight
                        + " Result = " + result.toString() + "  Elapsed = " + elapsed + "ms");

        // Runs for every outcome after the null-bitmap and one-hand checks, and the next call's
        // destY adds this value.
        mLastComposedInfo.scrolledHeight = scrolledHeight;

        if (result == ComposeResult.SUCCESS) {
            mComposedCount++;
        }

        return result;
    }

    /**
     * Places the frame by asking the native search where it overlaps the previous frame.
     * animationRect and isFullTop only change how the check area is shaped and how a failed match
     * is handled.
     */
    public synchronized ComposeResult composeBitmapWithOverlappedAreaDetection(Bitmap bitmap,
            Rect overlapCheckRect,
            int sideMargin,
            int overlapThreshold,
            float similarity,
            Rect animationRect,
            boolean isFullTop) {
        if (bitmap == null) {
            Log.e(TAG, "composeBitmap : Bitmap is null!");
            return ComposeResult.INCORRECT_BITMAP;
        }

        if (DEBUG_SAVE_CAPTURED_IMAGE) {
            String fileName = String.format("Compose_%02d", mNextImageFileNo);
            DebugImageFileUtil.saveToPngFile(mContext, bitmap, fileName);
            mNextImageFileNo++;
        }

        Bitmap croppedBitmap = bitmap;
        // Unlike the scrolled-height path, the crop rect is used without clamping here; it only
        // has bounds from earlier clamps if the other methods applied them.
        if (mBaseCropRect != null) {
            croppedBitmap = Bitmap.createBitmap(bitmap, mBaseCropRect.left, mBaseCropRect.top,
                    mBaseCropRect.width(), mBaseCropRect.height());
            if (overlapCheckRect != null) {
                Rect offsetRect = new Rect(overlapCheckRect);
                offsetRect.offset(-mBaseCropRect.left, -mBaseCropRect.top);
                overlapCheckRect = offsetRect;
            }
        }

        final long startTime = System.currentTimeMillis();

        ComposeResult result = ComposeResult.UNKNOWN;
        if (mLastComposedInfo == null) {
            final Rect srcRect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
            drawBitmapOnComposingArea(croppedBitmap, srcRect, new Point(0, 0));
            result = ComposeResult.SUCCESS;
        } else {
            final int curWidth = croppedBitmap.getWidth();
            final int lastWidth = mLastComposedInfo.mSrcBitmap.getWidth();
            if (curWidth != lastWidth) {
                Log.e(TAG, "composeBitmap : Target composing image width is different!"
                        + " cur=" + curWidth + " last=" + lastWidth);
                result = ComposeResult.BITMAP_SIZE_MISMATCH;
            } else {
                // With no check rect, the whole frame is compared. Otherwise the top is halved
                // unless isFullTop, e.g. a top of 300 becomes 150, which widens the compared area
                // upward.
                if (overlapCheckRect == null) {
                    overlapCheckRect = new Rect(0, 0, croppedBitmap.getWidth(),
                            croppedBitmap.getHeight());
                } else {
                    int padding = !isFullTop ? 2 : 1;
                    overlapCheckRect = new Rect(overlapCheckRect.left, overlapCheckRect.top / padding,
                            overlapCheckRect.right, overlapCheckRect.bottom);
                }

                // Trim the side margin off the area checked for overlap
                if (DeviceUtils.isLayoutRtl(mContext)) {
                    // In right-to-left layouts the margin is trimmed from the left edge; otherwise
                    // from the right.
                    if (overlapCheckRect.left < sideMargin) {
                        overlapCheckRect.left += sideMargin;
                    }
                } else {
                    if (overlapCheckRect.right > sideMargin) {
                        overlapCheckRect.right -= sideMargin;
                    }
                }

                // Clips the check rect to the frame so the native search never reads outside the
                // bitmap.
                if (overlapCheckRect.right > croppedBitmap.getWidth()
                        || overlapCheckRect.bottom > croppedBitmap.getHeight()) {
                    Log.i(TAG, "composeBitmapWithOverlappedAreaDetection : overlapCheckRect = "
                            + overlapCheckRect + " is bigger than bitmap ("
                            + croppedBitmap.getWidth() + "," + croppedBitmap.getHeight() + ")");
                    overlapCheckRect.intersect(0, 0, croppedBitmap.getWidth(),
                            croppedBitmap.getHeight());
                }
                // Compares the previous cropped frame with this one inside the check rect, and
                // passes the shared result rects for drawBitmapOnComposingArea(Bitmap) to read
                // next.
                int findOverlapResult = findOverlappedArea(mLastComposedInfo.mSrcBitmap,
                        croppedBitmap, overlapCheckRect, mResultRectOfBmp1, mResultRectOfBmp2,
                        overlapThreshold, similarity);
                // Test-only dump of both frames, plus one line of search parameters and one of the
                // result.
                if (DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE) {
                    DebugImageFileUtil.saveToPngFile(mContext, mLastComposedInfo.mSrcBitmap,
                            "Drag_01");
                    DebugImageFileUtil.saveToPngFile(mContext, croppedBitmap, "Drag_02");

                    DebugImageFileUtil.writeFile(overlapCheckRect.left + ",",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(overlapCheckRect.top + ",",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(overlapCheckRect.right + ",",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(overlapCheckRect.bottom + ",",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(overlapThreshold + ",",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(similarity + "\n",
                            "findOverlappedArea_parameters");
                    DebugImageFileUtil.writeFile(findOverlapResult + "\n",
                            "findOverlappedArea_result");
                }

                // The converted code stands if the fallback below does not apply.
                result = convertFindOverlapResultToComposeResult(findOverlapResult);
                if (findOverlapResult == FIND_OVERLAP_RESULT_SUCCESS) {
                    result = drawBitmapOnComposingArea(croppedBitmap);
                    Log.i(TAG, "composeBitmap :" + result);
                } else if (animationRect != null && SepWrapper.Build.VERSION.getSemPlatformInt() >= 130100
                        && findOverlapResult == FIND_OVERLAP_RESULT_NO_OVERLAPPED_AREA
                        && mResultRectOfBmp1.height() > 0) {
                    // Fallback for a failed match: if the changed region lines up with the
                    // reported animation rect, the frames differ only by that animation. Otherwise
                    // the frame is pasted using whatever rows the search left in the result rects.
                    if (isAnimationRectSimilarToDiffRect(croppedBitmap, overlapCheckRect, animationRect)) {
                        // This early return skips the timing log and the count update.
                        return ComposeResult.SAME_IMAGE;
                    }
                    result = drawBitmapOnComposingArea(croppedBitmap);
                    Log.i(TAG, "Guess composeBitmap :" + result);
                } else {
                    Log.e(TAG, "composeBitmap : Failed to compose bitmap. result=" + result);
                }
            }
        }

        final long elapsed = System.currentTimeMillis() - startTime;
        Log.i(TAG, "composeBitmap : Result = " + result.toString() + "  Elapsed = " + elapsed
                + "ms");

        if (result == ComposeResult.SUCCESS) {
            mComposedCount++;
        }

        return result;
    }

    /**
     * Scales the native diff rect by 0.25 and requires each edge to land within 20 pixels of the
     * animation rect. For example, diff (0,400,1080,1200) becomes (0,100,270,300), which matches
     * (5,90,260,310) because every gap is at most 10.
     */
    private boolean isAnimationRectSimilarToDiffRect(Bitmap croppedBitmap, Rect overlapCheckRect, Rect animationRect) {
        Rect diffRect = getImageDiffRect(mLastComposedInfo.mSrcBitmap, croppedBitmap, overlapCheckRect, 0);
        Log.i(TAG, "isAnimationRectSimilarToDiffRect animationRect=" + animationRect + " diffRect=" + diffRect);
        final float resizeRatio = 0.25f;
        final int spareValue = 20;
        return Math.abs((int) (diffRect.left * resizeRatio - animationRect.left)) <= spareValue
                && Math.abs((int) (diffRect.top * resizeRatio - animationRect.top)) <= spareValue
                && Math.abs((int) (diffRect.right * resizeRatio - animationRect.right)) <= spareValue
                && Math.abs((int) (diffRect.bottom * resizeRatio - animationRect.bottom)) <= spareValue;
    }

    /**
     * Allocates the buffer on the first paste at the scaled width of that frame. destRect is in
     * unscaled coordinates because the canvas scale maps it into buffer pixels.
     */
    private void drawBitmapOnComposingArea(Bitmap source, Rect srcRect, Point destPos) {
        if (mComposingBitmap == null) {
            mComposingBitmap = createComposingBitmap((int) (source.getWidth() * mScale));
        }

        final Canvas canvas = new Canvas(mComposingBitmap);
        final Rect destRect = new Rect(destPos.x, destPos.y, destPos.x + srcRect.width(),
                destPos.y + srcRect.height());

        canvas.scale(mScale, mScale);

        final Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(source, srcRect, destRect, paint);

        if (DEBUG_MODE) {
            // Draw a line to mark the destination position.
            paint.setColor(Color.BLUE);
            canvas.drawLine(0, destPos.y, 20, destPos.y, paint);
        }

        // Keeps only references to the source bitmap and the two rects, so the next placement
        // measures from exactly this paste.
        if (mLastComposedInfo == null) {
            mLastComposedInfo = new ComposeInfo();
        }

        mLastComposedInfo.mSrcBitmap = source;
        mLastComposedInfo.mPastedRectOfSrcBitmap = srcRect;
        mLastComposedInfo.mPastedRectOfComposedBitmap = destRect;
    }

    /**
     * Turns the native overlap result into a paste. Row SRect.top of the previous frame matches
     * row DRect.top of this frame. For example, with the previous frame pasted from row 0 at
     * composed row 0, SRect (800..2000) and DRect (200..1400), the margin is 300. The slice then
     * starts at row 500 of this frame and lands at composed row 0 + 1100 - 0 = 1100.
     */
    private ComposeResult drawBitmapOnComposingArea(Bitmap source) {
        Rect SRect = mResultRectOfBmp1;
        Rect DRect = mResultRectOfBmp2;
        // Widens both rects to the full frame width because only their vertical position is used.
        SRect.left = 0;
        SRect.right = source.getWidth();
        DRect.left = 0;
        DRect.right = source.getWidth();

        // A quarter of the overlap height is skipped on both sides, so the seam falls inside the
        // matched rows. The new value also replaces the margin used by the scrolled-height path.
        overScrollArea = SRect.height() / 4;
        SRect.top += overScrollArea;
        DRect.top += overScrollArea;

        Rect srcRect = new Rect(DRect.left, DRect.top, source.getWidth(), source.getHeight());
        // Converts previous-frame row SRect.top to composed coordinates through the previous
        // paste's offset.
        int destY =
                mLastComposedInfo.mPastedRectOfComposedBitmap.top + SRect.top
                        - mLastComposedInfo.mPastedRectOfSrcBitmap.top;

        final int estimatedBottom = (int) ((destY + srcRect.height()) * mScale);

        ComposeResult result;
        if (estimatedBottom > getMaxComposableHeight()) {
            Log.e(TAG,
                    "composeBitmap : Exceeds max composable height! CurHeight = "
                            + getComposedBitmapHeight() + "  MaxHeight=" + getMaxComposableHeight()
                            + " EstimatedBottom=" + (estimatedBottom));
            result = ComposeResult.COMPOSING_BUFFER_FULL;
        } else {
            Log.i(TAG,
                    "composeBitmap :  OverlapHeight=" + DRect.height() +
                            "  RectOfCur=" + DRect + "  RectOfLast=" + SRect + "  srcRect="
                            + srcRect + "  destY=" + destY);
            drawBitmapOnComposingArea(source, srcRect, new Point(0, destY));
            result = ComposeResult.SUCCESS;
        }
        return result;
    }

    /**
     * Unknown or unexpected codes map to UNKNOWN; unexpected ones are also logged.
     */
    private ComposeResult convertFindOverlapResultToComposeResult(int findOverlapResult) {
        ComposeResult result = ComposeResult.UNKNOWN;
        switch (findOverlapResult) {
            case FIND_OVERLAP_RESULT_UNKNOWN:
                break;
            case FIND_OVERLAP_RESULT_SUCCESS:
                result = ComposeResult.SUCCESS;
                break;
            case FIND_OVERLAP_RESULT_NO_OVERLAPPED_AREA:
                result = ComposeResult.NO_OVERLAPPED_AREA;
                break;
            case FIND_OVERLAP_RESULT_SAME_IMAGE:
                result = ComposeResult.SAME_IMAGE;
                break;
            case FIND_OVERLAP_RESULT_BITMAP_SIZE_MISMATCH:
                result = ComposeResult.BITMAP_SIZE_MISMATCH;
                break;
            default:
                Log.e(TAG,
                        "convertFindOverlapResultToComposeResult : Could not convert the findOverlapResult."
                                + " result=" + findOverlapResult);
                break;
        }
        return result;
    }

    public int getComposedCount() {
        return mComposedCount;
    }

    /**
     * The bottom of the last paste, scaled into buffer pixels. Returns 0 when nothing has been
     * composed or after clearComposingBitmap.
     */
    public int getComposedBitmapHeight() {
        if (mLastComposedInfo == null) {
            return 0;
        }
        return (int) (mLastComposedInfo.mPastedRectOfComposedBitmap.bottom * mScale);
    }

    /**
     * mStatusBarHeight is in buffer pixels and is updated by setScale; the unscaled copy is the
     * base for that update.
     */
    private int mStatusBarHeight = 0;
    private int mUnscaledStatusBarHeight = 0;

    public Bitmap getComposedBitmap() {
        final long startTime = System.currentTimeMillis();

        // Skips the status bar rows at the top, e.g. a composed height of 3600 with a 100-row bar
        // copies rows 100 to 3600.
        int h = getComposedBitmapHeight() - mStatusBarHeight;
        Bitmap bm = null;
        if (h > 0) {
            try {
                bm = Bitmap.createBitmap(mComposingBitmap, 0, mStatusBarHeight,
                        mComposingBitmap.getWidth(),
                        h);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "getComposedBitmap() OutOfMemoryError occurred. " + e);
                return null;
            }
        } else {
            Log.i(TAG, "getComposedBitmap : No composed image.");
            return null;
        }

        final long elapsed = System.currentTimeMillis() - startTime;
        Log.i(TAG, "getComposedBitmap : Elapsed = " + elapsed);

        return bm;
    }

    public Bitmap getComposedBitmapThumbnail(int width) {
        if (mComposingBitmap == null || mLastComposedInfo == null) {
            Log.i(TAG, "getComposedBitmapThumbnail : Empty composing buffer!");
            return null;
        }
        final long startTime = System.currentTimeMillis();

        int h = getComposedBitmapHeight();
        // Fits the buffer width to the requested width, e.g. 1080 to 270 gives 0.25, so 3600
        // composed rows become 900 thumbnail rows.
        float scale = (float) width / mComposingBitmap.getWidth();

        final Bitmap bitmap = Bitmap.createBitmap(width, (int) (h * scale), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        canvas.scale(scale, scale);

        // The status bar rows are left out of the source while the destination keeps the full
        // composed height.
        Rect src = new Rect(0, mStatusBarHeight, mComposingBitmap.getWidth(), h);
        Rect dest = new Rect(0, 0, mComposingBitmap.getWidth(), h);
        canvas.drawBitmap(mComposingBitmap, src, dest, paint);

        final long elapsed = System.currentTimeMillis() - startTime;
        Log.i(TAG, "getComposedBitmapThumbnail : Elapsed = " + elapsed);

        return bitmap;
    }

    /**
     * Empty means no paste is recorded, which also holds after clearComposingBitmap even though
     * the buffer still has pixels.
     */
    public boolean isEmpty() {
        return getComposedBitmapHeight() == 0;
    }

    /**
     * Replaces the reference frame for the next overlap comparison without moving the anchor, and
     * returns false if nothing has been composed. The new bitmap is cropped and clamped like an
     * incoming frame. With needDraw, it is repainted over the last paste using the same source
     * rows and position.
     */
    public boolean setLastComposedSrcBitmap(Bitmap bitmap, boolean needDraw) {
        synchronized (this) {
            if (mLastComposedInfo == null) {
                return false;
            }
            if (mBaseCropRect != null) {
                Log.i(TAG, "rect : " + mBaseCropRect + " bitmap.getWidth() : " + bitmap.getWidth()
                        + " bitmap.getHeight() : " + bitmap.getHeight());
                if (mBaseCropRect.right > bitmap.getWidth()) {
                    mBaseCropRect.right = bitmap.getWidth();
                }
                if (mBaseCropRect.bottom > bitmap.getHeight()) {
                    mBaseCropRect.bottom = bitmap.getHeight();
                }

                bitmap = Bitmap.createBitmap(bitmap, mBaseCropRect.left, mBaseCropRect.top,
                        mBaseCropRect.width(), mBaseCropRect.height());
            }

            mLastComposedInfo.mSrcBitmap = bitmap;

            if (needDraw) {
                Rect srcRect = mLastComposedInfo.mPastedRectOfSrcBitmap;
                Point destPos = new Point(mLastComposedInfo.mPastedRectOfComposedBitmap.left,
                        mLastComposedInfo.mPastedRectOfComposedBitmap.top);
                drawBitmapOnComposingArea(bitmap, srcRect, destPos);
            }

            return true;
        }
    }

    /**
     * Forgets the anchor but keeps the allocated buffer, so the next frame is pasted at row 0 over
     * the old pixels.
     */
    public void clearComposingBitmap() {
        mLastComposedInfo = null;
        mComposedCount = 0;
    }

    /**
     * Resamples the composed rows into a new buffer at the new scale. Before the first paste, only
     * the factor changes.
     */
    public void setScale(float scale) {
        if (mScale == scale) {
            Log.i(TAG, "setScale : No scale needs. scale=" + scale);
            return;
        }

        if (mComposingBitmap == null) {
            Log.i(TAG, "setScale : Composing bitmap is null.");
            mScale = scale;
            return;
        }

        // For example, going from 1.0 to 0.5 gives ratio 0.5 and a new width of 540 from 1080. The
        // new buffer's row count comes from the same byte budget.
        final float ratio = scale / mScale;
        final int newWidth = (int) (mComposingBitmap.getWidth() * ratio);
        Log.i(TAG, "setScale : Scaling " + mScale + " to " + scale + " NewWidth=" + newWidth);

        final Bitmap newBitmap = createComposingBitmap(newWidth);
        final Canvas canvas = new Canvas(newBitmap);
        canvas.scale(ratio, ratio);

        final int SCALING_BLOCK_HEIGHT = 2560;
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Copies in blocks of at most 2560 rows, e.g. 6000 rows go as 2560, 2560 and 880. The same
        // rect serves as source and destination because the canvas ratio does the shrinking.
        for (int posY = 0, h = getComposedBitmapHeight(); posY < h; ) {
            int blockHeight = Math.min(SCALING_BLOCK_HEIGHT, h - posY);
            Rect se = new Rect(0, posY, mComposingBitmap.getWidth(), posY + blockHeight);
            canvas.drawBitmap(mComposingBitmap, se, se, paint);
            posY += blockHeight;
        }

        mComposingBitmap.recycle();
        mComposingBitmap = newBitmap;
        // Stored rects are unscaled, so getComposedBitmapHeight matches the new buffer once the
        // factor is replaced.
        mScale = scale;
        // This multiplies the unscaled status bar height by the new absolute scale.
        mStatusBarHeight = (int) (mUnscaledStatusBarHeight * mScale);
    }
}
