/*
 * Stitches successive screen captures of a scrolling view into one tall bitmap held in a
 * fixed-size buffer. Each compose call pastes the new frame below the last one. It finds the seam
 * either by native image matching of the overlap or from a known scroll distance. All calls share
 * the lazily allocated buffer, the record of the last pasted piece, the scale and an optional crop
 * applied to every incoming frame. The usual order is init (which frees any old buffer), an
 * optional one-time setBaseCropRect, repeated compose calls, then getComposedBitmap or a
 * thumbnail.
 */
package com.samsung.android.app.scrollcapture.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.DebugImageFileUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

public class ScrollCaptureComposer {
    private static final String LIB_NAME = "JniScrollCapture";
    private static final String TAG = ScrollCaptureComposer.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and is overwritten each time the constructor runs.
     */
    private static boolean DEBUG_MODE = false;
    private static boolean DEBUG_SAVE_CAPTURED_IMAGE = false;

    /**
     * Matches ARGB_8888, the only config used for the buffer. It turns the byte budget into a row
     * count.
     */
    private static final int BYTE_PER_PIXEL = 4;
    /**
     * The default budget is six screens of ARGB pixels; at scale 1 that holds about six
     * full-screen frames.
     */
    private static final float DEFAULT_COMPOSING_BUFFER_PAGE_COUNT = 6f;

    // To control the memory usage, default buffer size is set fixed value.
    // Exceeding this size, the scroll capturing will be stopped.
    private int mMaxBitmapBuffSize = (1024 * 1024 * 10) ; // bytes
    // Scale applied to the captured bitmaps when they are drawn into the composing buffer
    private float mScale = 1.0f;
    private Context mContext;
    /**
     * Null means nothing is composed yet. Its rects are in unscaled coordinates, because every
     * draw goes through a canvas scaled by mScale.
     */
    private ComposeInfo mLastComposedInfo;
    /**
     * Counts successful compose calls only. init and release leave it unchanged; only
     * clearComposingBitmap resets it.
     */
    private int mComposedCount = 0;
    /**
     * Created on first draw with a fixed width and height. Composing fails with
     * COMPOSING_BUFFER_FULL instead of growing it.
     */
    private Bitmap mComposingBitmap;
    private int mNextImageFileNo = 0;
    /**
     * Once set, it crops every incoming bitmap before use, including in setLastComposedSrcBitmap.
     * release does not reset it.
     */
    private Rect mBaseCropRect;

    static {
        // The native methods below resolve against this library. If it cannot be loaded, class
        // initialization fails.
        System.loadLibrary(LIB_NAME);
    }

    /**
     * UNKNOWN is the starting result of each compose call and is returned when no other case
     * applies.
     */
    public enum ComposeResult {
        UNKNOWN,
        SUCCESS,
        NO_OVERLAPPED_AREA,
        SAME_IMAGE,
        BITMAP_SIZE_MISMATCH,
        COMPOSING_BUFFER_FULL,
        INCORRECT_BITMAP,
    }

    /**
     * Codes returned by nativeFindOverlappedArea. convertFindOverlapResultToComposeResult maps
     * them onto ComposeResult.
     */
    public static final int FIND_OVERLAP_RESULT_UNKNOWN = -1;
    public static final int FIND_OVERLAP_RESULT_SUCCESS = 0;
    public static final int FIND_OVERLAP_RESULT_NO_OVERLAPPED_AREA = 1;
    public static final int FIND_OVERLAP_RESULT_SAME_IMAGE = 2;
    public static final int FIND_OVERLAP_RESULT_BITMAP_SIZE_MISMATCH = 3;

    /**
     * Describes the last pasted piece: its source bitmap (after base crop), the region of that
     * source that was drawn, and where it went in unscaled composed coordinates. The next compose
     * call reads all three to place the following frame.
     */
    static class ComposeInfo {
        public Bitmap mSrcBitmap;
        public Rect mPastedRectOfComposedBitmap;
        public Rect mPastedRectOfSrcBitmap;
    }

    /**
     * Keeps the application context so that debug saving and screen-size lookup do not hold an
     * activity.
     */
    public ScrollCaptureComposer(Context context) {
        mContext = context.getApplicationContext();
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(mContext);
    }

    /**
     * Releases the current composing buffer and sets up new parameters.
     *
     * @param scale compose scale
     * @param maxBitmapBuffSize size in bytes of the composing buffer, if <= 0, then use default size
     */
    public void init (float scale, int maxBitmapBuffSize) {
        // The old buffer was sized for the previous scale and budget, so it is freed here and
        // recreated at the next draw.
        release();

        mScale = scale;
        if (maxBitmapBuffSize > 0) {
            mMaxBitmapBuffSize = maxBitmapBuffSize;
        } else {
            // A zero or negative budget falls back to six screens' worth of bytes.
            mMaxBitmapBuffSize = getDefaultComposingBufferSize(mContext);
        }
        Log.d(TAG,"init : scale=" + scale + "x "
                + " buffSize=" + (mMaxBitmapBuffSize / 1024 / 1024) + "MB");
    }

    /**
     * Frees the buffer and forgets the last piece. Afterwards the height reads 0, and the next
     * compose call starts a new image at the top.
     */
    public void release() {
        if (mLastComposedInfo != null) {
            mLastComposedInfo = null;
        }

        if (mComposingBitmap != null) {
            mComposingBitmap.recycle();
            mComposingBitmap = null;
        }
    }

    /**
     * Based on the last pasted rect rather than on the buffer. It is true after
     * clearComposingBitmap even while the buffer is still allocated.
     */
    public boolean isEmpty() {
        return (getComposedBitmapHeight() == 0);
    }

    /**
     * Composes the bitmap below the last composed one, finding the overlapped area by image matching.
     *
     * @return result of composing
     */
    public synchronized ComposeResult composeBitmapWithOverlappedAreaDetection(
            Bitmap croppedBitmap, Rect scrollArea, int scrollBarAreaWidth, int minOverlappedAreaHeight,
            float imgMatchTolerance) {

        // The flow is: crop the frame, paste the first frame whole, otherwise check the width,
        // have native matching locate the overlap, compute where the seam lands, then check the
        // buffer capacity before drawing.
        ComposeResult result;
        if (croppedBitmap == null) {
            Log.e(TAG, "composeBitmap : Bitmap is null!");
            result = ComposeResult.INCORRECT_BITMAP;

        } else {
            if (DEBUG_MODE && DEBUG_SAVE_CAPTURED_IMAGE) {
                // save current captured image with composing images
                DebugImageFileUtil.saveToPngFile(mContext, croppedBitmap, String.format("Compose_%02d", mNextImageFileNo));
                mNextImageFileNo++;
            }

            // The crop is applied before the width check, so both frames compared are cropped the
            // same way.
            if (mBaseCropRect != null) {
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, mBaseCropRect.left, mBaseCropRect.top,
                        mBaseCropRect.width(), mBaseCropRect.height());

                // Apply crop rect to the scroll area
                if (scrollArea != null) {
                    // A copy is taken so the caller's Rect is not shifted. The scroll area arrives
                    // in uncropped coordinates; with a crop top of 100, a scroll top of 300
                    // becomes 200.
                    scrollArea = new Rect(scrollArea);
                    scrollArea.offset(-mBaseCropRect.left, -mBaseCropRect.top);
                }
            }

            long startTime = System.currentTimeMillis();

            // default result value. (Accepts exception case if success result is not specified in below.)
            result = ComposeResult.UNKNOWN;

            // First frame: drawn whole at the origin. No overlap search is possible yet.
            if (mLastComposedInfo == null) {
                // no composed image
                Rect pastedRect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                drawBitmapOnComposingArea(croppedBitmap, pastedRect, new Point(0, 0));
                result = ComposeResult.SUCCESS;

            } else {
                // checks if the width of current image is the same with the last image.
                // If not, then the current image might be incorrect one.
                int curBmpWidth = croppedBitmap.getWidth();
                // This is compared with the previous cropped source. Pieces are pasted at x 0 into
                // a buffer of fixed width, so frames of a different width cannot be stitched.
                int lastBmpWidth = mLastComposedInfo.mSrcBitmap.getWidth();
                if ( curBmpWidth != lastBmpWidth) {
                    Log.e(TAG, "composeBitmap : Target composing image width is different! "
                            + "cur=" + curBmpWidth + " last=" + lastBmpWidth);
                    result = ComposeResult.BITMAP_SIZE_MISMATCH;

                } else {
                    Rect targetRectOfLastBitmap = new Rect();
                    Rect targetRectOfCurBitmap = new Rect();

                    // area to search for the overlap
                    Rect overlapCheckRect;
                    if (scrollArea == null) {
                        overlapCheckRect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                    } else {
                        overlapCheckRect = new Rect(scrollArea);
                    }

                    // exclude scrollbar
                    if (overlapCheckRect.right > scrollBarAreaWidth) {
                        // Trims the scrollbar strip from the right edge so it does not disturb
                        // matching, e.g. right 1080 with a 20 px bar gives 1060. It is skipped
                        // when the bar is wider than the area.
                        overlapCheckRect.right = overlapCheckRect.right - scrollBarAreaWidth;
                    }

                    if (overlapCheckRect.left < 0 || overlapCheckRect.top < 0
                            || overlapCheckRect.right > croppedBitmap.getWidth() || overlapCheckRect.bottom > croppedBitmap.getHeight()) {
                        // scroll area exceeds image bounds
                        Log.d(TAG, "composeBitmapWithOverlappedAreaDetection : overlapCheckRect exceeds bitmap." + overlapCheckRect);
                        // Clamps the search area to the bitmap. Rect.intersect leaves the rect
                        // unchanged if there is no intersection at all.
                        overlapCheckRect.intersect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                    }

                    // The native call fills both target rects in place with the matching bands in
                    // the last and current frames. It returns one of the FIND_OVERLAP codes.
                    int findOverlapResult = findOverlappedArea(mLastComposedInfo.mSrcBitmap,
                            croppedBitmap, overlapCheckRect, targetRectOfLastBitmap,
                            targetRectOfCurBitmap, minOverlappedAreaHeight, imgMatchTolerance);

                    // On success this is already SUCCESS, so the draw below does not need to set
                    // it.
                    result = convertFindOverlapResultToComposeResult(findOverlapResult);

                    if (findOverlapResult == FIND_OVERLAP_RESULT_SUCCESS) {
                        // expand to both sides with edge
                        targetRectOfLastBitmap.left = 0;
                        // Only the vertical extent of the match is used. Both rects are widened to
                        // the full frame width so the whole row band is pasted.
                        targetRectOfLastBitmap.right = croppedBitmap.getWidth();
                        targetRectOfCurBitmap.left = 0;
                        targetRectOfCurBitmap.right = croppedBitmap.getWidth();

                        // found overlapped area. Compose the new bitmap
                        // except for overlapped area
                        Rect srcBitmapRectToCompose = new Rect(targetRectOfCurBitmap.left, targetRectOfCurBitmap.top,
                                croppedBitmap.getWidth(), croppedBitmap.getHeight());

                        // Maps the overlap's top row in the last frame into composed space. For
                        // example, last piece at composed top 1000 from source top 200, overlap
                        // top 900 in the last frame: 1000 + 900 − 200 = 1700. The current frame
                        // from its own overlap top down is drawn there, over the old overlap rows.
                        int pastePosY = mLastComposedInfo.mPastedRectOfComposedBitmap.top
                                + targetRectOfLastBitmap.top -
                                mLastComposedInfo.mPastedRectOfSrcBitmap.top;

                        Log.d(TAG, "composeBitmap :  OverlapHeight=" + targetRectOfCurBitmap.height()
                                + "  RectOfCur=" + targetRectOfCurBitmap
                                + "  RectOfLast=" + targetRectOfLastBitmap
                                + "  srcRect=" + srcBitmapRectToCompose
                                + "  destY=" + pastePosY);

                        // The bottom of the new piece in buffer pixels. For example, y 1700 plus a
                        // 1500-row source at scale 0.5 gives (1700 + 1500) × 0.5 = 1600, which is
                        // compared with the buffer row count.
                        int estimatedImageHeight
                                = (int)((pastePosY + srcBitmapRectToCompose.height()) * mScale);

                        if (estimatedImageHeight > getMaxComposableHeight()) {
                            Log.e(TAG, "composeBitmap : Exceeds max composable height! "
                                    + "CurHeight = " + getComposedBitmapHeight() + "  MaxHeight=" + getMaxComposableHeight()
                                    + " EstimatedBottom=" + estimatedImageHeight);
                            // Nothing is drawn and the last-piece record stays as it was, so the
                            // image composed so far remains valid.
                            result = ComposeResult.COMPOSING_BUFFER_FULL;

                        } else {
                            // Drawing also makes this frame and region the new last piece for the
                            // next call.
                            drawBitmapOnComposingArea(croppedBitmap, srcBitmapRectToCompose,
                                    new Point(0, pastePosY));
                        }
                    } else {
                        // On a failed match the buffer and last piece are untouched. The caller
                        // may retry with another frame.
                        Log.e(TAG, "composeBitmap : Failed to compose bitmap. result=" + result);
                    }
                }
            }

            Log.d(TAG, "composeBitmap : Result = " + result.toString()
                    + "  Elapsed = " + (System.currentTimeMillis() - startTime) + "ms");


            // Only successful pastes are counted.
            if (result == ComposeResult.SUCCESS) {
                mComposedCount ++;
            }
        }

        return result;
    }

    /**
     * Same pasting as the matching variant, but the overlap comes from a known scroll distance
     * instead of native matching. scrollArea must be non-null here, since its height is read
     * directly.
     */
    public synchronized ComposeResult composeBitmapWithScrolledHeight(
            Bitmap croppedBitmap, Rect scrollArea, int scrolledHeight) {

        ComposeResult result;
        if (croppedBitmap == null) {
            Log.e(TAG, "composeBitmap : Bitmap is null!");
            result = ComposeResult.INCORRECT_BITMAP;

        } else {
            if (DEBUG_MODE && DEBUG_SAVE_CAPTURED_IMAGE) {
                // save current captured image with composing images
                DebugImageFileUtil.saveToPngFile(mContext, croppedBitmap, String.format("Compose_%02d", mNextImageFileNo));
                mNextImageFileNo++;
            }

            if (mBaseCropRect != null) {
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, mBaseCropRect.left, mBaseCropRect.top,
                        mBaseCropRect.width(), mBaseCropRect.height());

                // Apply crop rect to the scroll area
                scrollArea = new Rect(scrollArea);
                // Shifts the scroll area into cropped coordinates, as in the matching variant.
                scrollArea.offset(-mBaseCropRect.left, -mBaseCropRect.top);
            }

            long startTime = System.currentTimeMillis();

            // default result value. (Accepts exception case if success result is not specified in below.)
            result = ComposeResult.UNKNOWN;

            // The first frame is drawn whole at the origin, exactly as in the matching variant.
            if (mLastComposedInfo == null) {
                // no composed image
                Rect pastedRect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                drawBitmapOnComposingArea(croppedBitmap, pastedRect, new Point(0, 0));
                result = ComposeResult.SUCCESS;

            } else {
                // checks if the width of current image is the same with the last image.
                // If not, then the current image might be incorrect one.
                int curBmpWidth = croppedBitmap.getWidth();
                int lastBmpWidth = mLastComposedInfo.mSrcBitmap.getWidth();
                // Width must match the last piece, because all pieces share the buffer width and x
                // 0.
                if ( curBmpWidth != lastBmpWidth) {
                    Log.e(TAG, "composeBitmap : Target composing image width is different! "
                            + "cur=" + curBmpWidth + " last=" + lastBmpWidth);
                    result = ComposeResult.BITMAP_SIZE_MISMATCH;

                } else {
                    // calculate overlapped area using predicted scrolled height
                    int overlappedHeight = scrollArea.height() - scrolledHeight;
                    // Half the overlap minus 50 px is trimmed from each side, leaving a band about
                    // 100 px tall in the middle of the overlap. If the overlap is under 100 px,
                    // the margin is negative and the bands grow instead.
                    int marginForTolerance = (overlappedHeight / 2) - 50;

                    // last bitmap
                    Rect targetRectOfLastBitmap = new Rect(scrollArea);
                    targetRectOfLastBitmap.left = 0;
                    targetRectOfLastBitmap.right = croppedBitmap.getWidth();
                    // The rows shared with the next frame are the bottom overlappedHeight rows of
                    // the scroll area in the last frame.
                    targetRectOfLastBitmap.top = targetRectOfLastBitmap.bottom - overlappedHeight;

                    // current bitmap
                    Rect targetRectOfCurBitmap = new Rect(targetRectOfLastBitmap);
                    // After scrolling, the same content sits scrolledHeight rows higher in the
                    // current frame. Example: a scroll area from 200 to 2200 with 1500 scrolled
                    // gives overlap 500 and margin 200; the last band is 1900–2000 and the current
                    // band is 400–500.
                    targetRectOfCurBitmap.offset(0, -scrolledHeight);

                    // shrink both rects by the margin
                    targetRectOfLastBitmap.top = targetRectOfLastBitmap.top + marginForTolerance;
                    targetRectOfLastBitmap.bottom = targetRectOfLastBitmap.bottom - marginForTolerance;
                    targetRectOfCurBitmap.top = targetRectOfCurBitmap.top + marginForTolerance;
                    targetRectOfCurBitmap.bottom = targetRectOfCurBitmap.bottom - marginForTolerance;

                    // except for overlapped area
                    Rect srcBitmapRectToCompose = new Rect(targetRectOfCurBitmap.left, targetRectOfCurBitmap.top,
                            croppedBitmap.getWidth(), croppedBitmap.getHeight());

                    // Same placement as the matching variant: the seam row of the last frame in
                    // composed space. The current frame from its band top is drawn starting there.
                    int pastePosY = mLastComposedInfo.mPastedRectOfComposedBitmap.top
                            + targetRectOfLastBitmap.top -
                            mLastComposedInfo.mPastedRectOfSrcBitmap.top;

                    Log.d(TAG, "composeBitmap :  ScrollArea=" + scrollArea
                            + "  RectOfCur=" + targetRectOfCurBitmap
                            + "  RectOfLast=" + targetRectOfLastBitmap
                            + "  srcRect=" + srcBitmapRectToCompose
                            + "  destY=" + pastePosY);

                    // Worked as in the matching variant: the new bottom in buffer pixels, checked
                    // against the buffer rows before drawing.
                    int estimatedImageHeight
                            = (int)((pastePosY + srcBitmapRectToCompose.height()) * mScale);

                    if (estimatedImageHeight > getMaxComposableHeight()) {
                        Log.e(TAG, "composeBitmap : Exceeds max composable height! "
                                + "CurHeight = " + getComposedBitmapHeight() + "  MaxHeight=" + getMaxComposableHeight()
                                + " EstimatedBottom=" + estimatedImageHeight);
                        result = ComposeResult.COMPOSING_BUFFER_FULL;

                    } else {
                        drawBitmapOnComposingArea(croppedBitmap, srcBitmapRectToCompose,
                                new Point(0, pastePosY));
                        // Unlike the matching variant, success here is set only after the draw.
                        result = ComposeResult.SUCCESS;
                    }
                }
            }

            Log.d(TAG, "composeBitmap : ScrolledHeight = " + scrolledHeight + " Result = " + result.toString()
                    + "  Elapsed = " + (System.currentTimeMillis() - startTime) + "ms");

            if (result == ComposeResult.SUCCESS) {
                mComposedCount ++;
            }
        }

        return result;
    }


    /**
     * Any code outside the known set is logged and treated as UNKNOWN.
     */
    private ComposeResult convertFindOverlapResultToComposeResult(int findOverlapResult) {
        ComposeResult composeResult;
        switch (findOverlapResult) {
            case FIND_OVERLAP_RESULT_BITMAP_SIZE_MISMATCH:
                composeResult = ComposeResult.BITMAP_SIZE_MISMATCH;
                break;

            case FIND_OVERLAP_RESULT_NO_OVERLAPPED_AREA:
                composeResult = ComposeResult.NO_OVERLAPPED_AREA;
                break;

            case FIND_OVERLAP_RESULT_SUCCESS:
                composeResult = ComposeResult.SUCCESS;
                break;

            case FIND_OVERLAP_RESULT_SAME_IMAGE:
                composeResult = ComposeResult.SAME_IMAGE;
                break;

            case FIND_OVERLAP_RESULT_UNKNOWN:
                composeResult = ComposeResult.UNKNOWN;
                break;

            default:
                Log.e(TAG, "convertFindOverlapResultToComposeResult : Could not convert the findOverlapResult. result=" + findOverlapResult);
                composeResult = ComposeResult.UNKNOWN;
                break;
        }

        return composeResult;
    }

    public int getComposedCount() {
        return mComposedCount;
    }

    /**
     * Copies the used top rows of the buffer into a new bitmap. It returns null when nothing is
     * composed or when the copy runs out of memory.
     */
    public Bitmap getComposedBitmap() {
        long startTime = System.currentTimeMillis();
        Bitmap composedBitmap = null;

        int composedImageHeight = getComposedBitmapHeight();

        if (composedImageHeight > 0) {
            try {
                composedBitmap = Bitmap.createBitmap(mComposingBitmap, 0, 0,
                        mComposingBitmap.getWidth(), composedImageHeight);

                Log.d(TAG, "getComposedBitmap : Elapsed = " + (System.currentTimeMillis() - startTime));
            } catch (OutOfMemoryError e) {
                Log.d(TAG, "getComposedBitmap() OutOfMemoryError occured. " + e);
            }
        } else {
            Log.d(TAG, "getComposedBitmap : No composed image.");
        }

        return composedBitmap;
    }

    /**
     * Draws the used part of the buffer scaled to thumbnailWidth. For example, a 1080-wide buffer
     * with 8000 used rows gives a factor of 0.25 for a 270-wide thumbnail, so its height is 2000.
     * The canvas does the scaling, so the source and destination rects are the same.
     */
    public Bitmap getComposedBitmapThumbnail(int thumbnailWidth) {
        Bitmap thumbnail = null;
        // Both fields are checked because clearComposingBitmap keeps the buffer but drops the last
        // piece.
        if (mComposingBitmap == null || mLastComposedInfo == null) {
            Log.d(TAG, "getComposedBitmapThumbnail : Empty composing buffer!");
            return thumbnail;
        }

        long startTime = System.currentTimeMillis();
        int composedImageHeight = getComposedBitmapHeight();
        float scaleFactor = (float)thumbnailWidth / (float)mComposingBitmap.getWidth();
        int thumbnailHeight = (int)((float)composedImageHeight * scaleFactor);

        thumbnail = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.scale(scaleFactor, scaleFactor);
        Rect area = new Rect(0, 0, mComposingBitmap.getWidth(), composedImageHeight);
        canvas.drawBitmap(mComposingBitmap, area, area, paint);

        Log.d(TAG, "getComposedBitmapThumbnail : Elapsed = " + (System.currentTimeMillis() - startTime));

        return thumbnail;
    }

    /**
     * The pasted bottom is in unscaled units, so it is multiplied by the scale. For example,
     * bottom 4000 at scale 0.5 gives 2000 buffer rows.
     */
    public int getComposedBitmapHeight() {
        return (mLastComposedInfo == null) ? 0 : (int) (((float)mLastComposedInfo.mPastedRectOfComposedBitmap.bottom) * mScale);
    }

    /**
     * Capacity in buffer rows. It is 0 until the first draw allocates the buffer.
     */
    public int getMaxComposableHeight() {
        return (mComposingBitmap == null) ? 0 : mComposingBitmap.getHeight();
    }

    /**
     * Replaces the last frame and repaints its pasted region from the new bitmap, at the same
     * source region and position. The next overlap search then compares against it. It returns
     * false when nothing is composed.
     */
    public synchronized boolean setLastComposedSrcBitmap(Bitmap bitmap) {
        if (mLastComposedInfo == null) {
            return false;
        }

        if (mBaseCropRect != null) {
            // Cropped the same way as the compose calls, so the stored region indices still apply.
            bitmap = Bitmap.createBitmap(bitmap, mBaseCropRect.left, mBaseCropRect.top,
                    mBaseCropRect.width(), mBaseCropRect.height());
        }

        mLastComposedInfo.mSrcBitmap = bitmap;

        // redraw the last pasted area with the new source bitmap
        drawBitmapOnComposingArea(mLastComposedInfo.mSrcBitmap,
                mLastComposedInfo.mPastedRectOfSrcBitmap,
                new Point(mLastComposedInfo.mPastedRectOfComposedBitmap.left,
                        mLastComposedInfo.mPastedRectOfComposedBitmap.top));

        return true;
    }

    /**
     * Allowed once per instance. A second call is logged and Assert.fail is called even if the
     * rect is null. A null rect while none is set leaves it unset. The stored rect is a copy.
     */
    public synchronized void setBaseCropRect(Rect rect) {
        if (mBaseCropRect != null) {
            Log.e(TAG, "setBaseCropRect : Rect is alrady assigned! old=" + mBaseCropRect + ", new=" + rect);
            Assert.fail();

        } else {
            if (rect != null) {
                mBaseCropRect = new Rect(rect);
            } else {
                mBaseCropRect = null;
            }
        }
    }

    public int getDefaultComposingBufferSize(Context context) {
        // Reads the screen size from the stored application context. For example, 1080 × 2400 × 4
        // × 6 = 62,208,000 bytes.
        Point screenSize = ScrollCaptureUtils.getScreenSize(mContext);
        int composingBuffSize = (int)(screenSize.x * screenSize.y * BYTE_PER_PIXEL
                * DEFAULT_COMPOSING_BUFFER_PAGE_COUNT);

        return composingBuffSize;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Rescales content that is already composed into a new buffer. The last-piece rects are in
     * unscaled units, so they stay valid and only the scale field changes.
     */
    public void setScale(float newScale) {
        if (mScale == newScale) {
            Log.d(TAG, "setScale : No scale needs. scale=" + newScale);
            return;
        }

        if (mComposingBitmap == null) {
            Log.d(TAG, "setScale : Composing bitmap is null.");
            mScale = newScale;
            return;
        }

        // For example, going from scale 1 to 0.5 gives ratio 0.5, so a 1080-wide buffer becomes
        // 540 wide. Because the byte budget is the same, the new buffer has twice as many rows.
        float resizeRatio = newScale / mScale;
        int newWidth = (int) (mComposingBitmap.getWidth() * resizeRatio);
        Log.d(TAG, "setScale : Scaling " + mScale + " to " + newScale + " NewWidth=" + newWidth);

        // create new bitmap which has new scale
        Bitmap newComposingBitmap = createComposingBitmap(newWidth);

        Canvas canvas = new Canvas(newComposingBitmap);
        canvas.scale(resizeRatio, resizeRatio);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);

        // copy composed bitmap content to new bitmap chunk by chunk, resizing with canvas.
        int START_POS = 0;
        int chunkHeight = 0;
        final int MIN_CHUNK_HEIGHT = 2560;
        // Measured in current buffer rows, using the old scale, so it is read before mScale
        // changes.
        int totalHeightToCopy = getComposedBitmapHeight();
        int remainHeight;
        for (int totalCopiedHeight = 0; totalCopiedHeight < totalHeightToCopy;
                totalCopiedHeight += chunkHeight) {
            remainHeight = totalHeightToCopy - totalCopiedHeight;
            // Copies at most 2560 source rows per draw. Each chunk uses the same source and
            // destination rect, and the canvas scale maps it into the new buffer.
            chunkHeight = Math.min(MIN_CHUNK_HEIGHT, remainHeight);

            Rect area = new Rect(START_POS, totalCopiedHeight,
                    mComposingBitmap.getWidth(), totalCopiedHeight + chunkHeight);
            canvas.drawBitmap(mComposingBitmap, area, area, paint);
        }

        // replace bitmap
        mComposingBitmap.recycle();
        // The old buffer is recycled only after all rows are copied, and the scale is updated
        // last.
        mComposingBitmap = newComposingBitmap;
        mScale = newScale;
    }

    /**
     * Forgets the composed content without freeing the buffer. The next compose starts at the top,
     * overwriting old rows in a buffer whose width and scale are unchanged.
     */
    public void clearComposingBitmap() {
        mLastComposedInfo = null;
        mComposedCount = 0;
    }

    /**
     * Finds the overlapped area of two bitmaps.
     *
     * @return one of FIND_OVERLAP_RESULT_XXX
     */
    public static int findOverlappedArea(Bitmap baseBitmap, Bitmap newBitmap, Rect rectToCompare,
            Rect resultRectOfBaseBitmap, Rect resultRectOfNewBitmap, int minOverlappedHeight,
            float imgMatchTolerance) {

        // A static wrapper that uses no instance state. The two result rects are filled in place
        // by the native code.
        return nativeFindOverlappedArea(baseBitmap, newBitmap, rectToCompare,
                resultRectOfBaseBitmap, resultRectOfNewBitmap, minOverlappedHeight, imgMatchTolerance);
    }

    /**
     * Passes straight through to native diffing of the two images within rectToCompare, using the
     * given pixel threshold.
     */
    public static Rect getImageDiffRect(Bitmap image1, Bitmap image2, Rect rectToCompare, int pixelDiffThreshold) {
        return nativeGetImageDiffRect(image1, image2, rectToCompare, pixelDiffThreshold);
    }

    /**
     * Passes straight through to the native equality check over rectToCompare.
     */
    public static boolean compareImage(Bitmap image1, Bitmap image2, Rect rectToCompare) {
        return nativeCompareImage(image1, image2, rectToCompare);
    }

    private Bitmap createComposingBitmap(int width) {
        // The row count is the byte budget divided by the bytes per row, using integer division;
        // width must be positive. For example, 10 MiB at width 1080 gives 10485760 / 1080 / 4 =
        // 2427 rows.
        final int height = mMaxBitmapBuffSize / width / BYTE_PER_PIXEL;
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Every draw goes through here, and each one records its bitmap, region and destination as the
     * new last piece.
     */
    private void drawBitmapOnComposingArea(Bitmap bitmap, Rect bitmapRegion, Point destPos) {

        if (mComposingBitmap == null) {
            // The buffer width comes from the first frame drawn, times the scale. Later frames
            // must match that width, which the compose calls check.
            mComposingBitmap = createComposingBitmap((int)((float)bitmap.getWidth() * mScale));
        }

        Canvas canvas = new Canvas(mComposingBitmap);
        // destRect is in unscaled coordinates, the same size as the source region. The canvas
        // scale maps it onto buffer pixels.
        Rect destRect = new Rect(destPos.x, destPos.y,
                destPos.x + bitmapRegion.width(), destPos.y + bitmapRegion.height());

        // Set after destRect is built, so stored rects stay unscaled while pixels land at scale.
        canvas.scale(mScale, mScale);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, bitmapRegion, destRect, paint);

        if (DEBUG_MODE) {
            // mark a start position for checking margins
            paint.setColor(Color.BLUE);
            // In debug mode, a short blue tick at the left edge marks where this piece begins.
            canvas.drawLine(0,  destPos.y, 20, destPos.y, paint);
        }

        // update composed info
        if (mLastComposedInfo == null) {
            mLastComposedInfo = new ComposeInfo();
        }
        // These references are stored, not copied. Later calculations read the caller's Rect
        // objects passed in here.
        mLastComposedInfo.mSrcBitmap = bitmap;
        mLastComposedInfo.mPastedRectOfSrcBitmap = bitmapRegion;
        mLastComposedInfo.mPastedRectOfComposedBitmap = destRect;
    }

    //
    // native method list...
    //
    private static native void nativeInit();

    private static native void nativeRelease();

    /**
     * Fills resultCurrentImage and resultNextImage with the matching bands. It returns a
     * FIND_OVERLAP code, as used by findOverlappedArea.
     */
    private static native int nativeFindOverlappedArea(Bitmap currentImage, Bitmap nextImage,
            Rect comparisonArea, Rect resultCurrentImage, Rect resultNextImage,
            int minOverlappedAreaHeight, float imgMatchTolerance);

    private static native Rect nativeDetectScrolledArea(Bitmap currentImage, Bitmap nextImage, Rect scrollableArea);

    private static native Bitmap nativeGetImageDiffMap(Bitmap baseBitmap, Bitmap newBitmap, int pixelDiffThreshold);

    /**
     * Backs getImageDiffRect, with the same arguments passed straight through.
     */
    private static native Rect nativeGetImageDiffRect(Bitmap currentImage, Bitmap nextImage, Rect comparisonArea, int pixelDiffThreshold);

    /**
     * Checks if two images are same
     */
    private static native boolean nativeCompareImage(Bitmap currentImage, Bitmap nextImage, Rect comparisonArea);
}
