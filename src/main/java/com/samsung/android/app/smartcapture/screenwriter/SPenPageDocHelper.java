/*
 * Wraps one pen writing view and the note and page documents behind it, for annotating a captured
 * image. initPage or the debug path clears any earlier note document, loads page 0 with either an
 * in-memory bitmap or an image file as background, and then binds a fresh writing document to the
 * view. The loaded page's size is cached and drives the zoom, limit and crop maths, so those
 * methods give meaningful results only after a page has loaded. Undo, redo, erase and capture all
 * act on the current page, and touch blocking saves and restores the view's tool-type actions.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.constants.AliveShotConstants;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView;
import com.samsung.android.sdk.pen.engine.writingview.document.SpenWritingDocument;
import com.samsung.android.sdk.pen.engine.writingview.document.SpenWritingDocumentFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class SPenPageDocHelper {
    private static final String TAG = "SPenPageDocHelper";

    /**
     * Listener type accepted by the helper; it is registered on the page when a writing document
     * is built and deregistered when the note document is cleared.
     */
    public interface UndoRedoHistoryListener extends SpenPageDoc.HistoryListener {

    }

    /**
     * Null until setUndoRedoHistoryListener runs; the constructor sets it before any page is
     * loaded.
     */
    private UndoRedoHistoryListener mUndoRedoHistoryListener;

    /**
     * Both margins come from resources in setMargins; getMinRatio may halve the vertical one, and
     * it stays reduced until setMargins runs again.
     */
    private int mSpenSurfaceMarginVertical;
    private int mSpenSurfaceMarginHorizontal;
    /**
     * Cached from the loaded page by loadPageDoc and initPage, and zero before any page loads.
     */
    private int mPageDocWidth;
    private int mPageDocHeight;
    /**
     * Usable view area left after margins and insets, written only by getMinRatio.
     */
    private int mSpenViewWidth;
    private int mSpenViewHeight;
    /**
     * Starts as the view's own minimum zoom and is replaced by each getMinRatio call.
     */
    private float mMinZoomRatio;

    /**
     * Replaced, not copied, by setInsetMargin, so later changes to the caller's Rect show up here.
     */
    private Rect mInsetRect = new Rect();
    /**
     * Non-null exactly while touch is blocked; it holds the actions for tool types 1, 2 and 3 in
     * that order.
     */
    private int[] mBlockedToolTypeActions;

    /**
     * Upper clamp used by getMinRatio and returned by getMaxZoomRatio.
     */
    private static final float MAX_SPEN_ZOOM_LIMIT = 3.0f;
    // Minimum Spen-zoom scale limit (5%)
    public static final float MIN_SPEN_ZOOM_LIMIT = 0.0500001f;

    private Context mContext;

    private Bitmap mBitmap;
    private boolean mBitmapHasAlpha;

    private String mFilePath;

    private SpenNoteDoc mNoteDoc;
    private SpenPageDoc mPageDoc;
    private SpenWritingDocument mSpenWritingDocument;
    private SpenWritingView mSpenView;
    /**
     * Set only for an SDM load whose bitmap has alpha, and reset to null at the start of each
     * loadNoteFile.
     */
    private Bitmap mTransparentBackgroundBitmap;
    /**
     * Null means captured bitmaps keep whatever color space the view gives them.
     */
    private ColorSpace mColorSpace = null;

    /**
     * Context must be stored before setMargins, which reads resources through it; the tool-type
     * actions set here are the ones blockTouchInput later saves and clears.
     */
    public SPenPageDocHelper(SpenWritingView spenView, Context context, UndoRedoHistoryListener undoRedoHistoryListener) {
        mSpenView = spenView;
        mContext = context;

        mSpenView.setHapticSoundEnabled(true);
        mSpenView.setFrontBufferRenderingEnabled(true);
        mSpenView.setToolTypeAction(1, 2);
        mSpenView.setToolTypeAction(4, 8);
        mSpenView.setToolTypeAction(2, 2);
        mSpenView.setHoverScrollEnabled(false);

        setUndoRedoHistoryListener(undoRedoHistoryListener);
        this.mMinZoomRatio = spenView.getMinZoomScale();


        setMargins();
    }

    /**
     * Returns the largest scale at which the whole page fits the given area, that is the smaller
     * of the width and height ratios. For a 1000x2000 area and a 2000x1000 page, the ratios are
     * 0.5 and 2, so 0.5 is returned. A non-positive height gives 1.
     */
    private float calculateMinRatio(int viewWidth, int viewHeight) {
        if (viewHeight <= 0) {
            return 1;
        }

        float widthRatio = (float) viewWidth / (float) mPageDocWidth;
        float heightRatio = (float) viewHeight / (float) mPageDocHeight;

        float minRatio = Math.min(widthRatio, heightRatio);

        Log.d(TAG, "calculateMinRatio() ratio : " + minRatio);
        return minRatio;
    }

    /**
     * Reloads the page from the fixed debug file with isSDM false, so the background is read from
     * that path and not from mBitmap.
     */
    private void initDebugPage(int orientation, int overlayType) {
        clearPageDoc();

        mFilePath = AliveShotConstants.DEBUG_RED_FILE_PATH;
        loadPageDoc(orientation, overlayType, false);
    }

    /**
     * History is cleared before the listener is registered, so a newly loaded page starts with no
     * undo or redo steps and isAnnotated stays false until the user draws. The method always
     * returns true.
     */
    private boolean initWritingDocument() {
        mPageDoc.clearHistory();
        mPageDoc.registerHistoryListener(mUndoRedoHistoryListener);

        mSpenWritingDocument = SpenWritingDocumentFactory.createDocument(mPageDoc);
        mSpenView.setStrokeToShapeEnabled(true);
        mSpenView.setDocument(mSpenWritingDocument);
        updateBackgroundBitmap();

        Log.i(TAG, "Success to load noteDoc");

        return true;
    }

    /**
     * The two int parameters are passed through to SpenNoteDoc; from initPage they are the bitmap
     * width and height, which is why comparing them gives the orientation flag. Returns false when
     * the note document cannot be created, when the view is missing, when no page can be obtained,
     * or when the file background is rejected.
     */
    private boolean loadNoteFile(int orientation, int overlayType, boolean isSDM) {
        try {
            // Landscape when wider than tall
            mNoteDoc = new SpenNoteDoc(mContext, orientation > overlayType ? 1 : 0, orientation, overlayType);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return false;
        }

        if (mSpenView == null) {
            Log.e(TAG, "loadNoteFile() return false. mSpenView  null");
            return false;
        }

        // Cleared first so a transparent background from an earlier load cannot be applied to this
        // page.
        mTransparentBackgroundBitmap = null;
        // A new note document has no pages, so a page is appended and given a background;
        // otherwise the existing page 0 is reused with its own background.
        if (0 == mNoteDoc.getPageCount()) {
            mPageDoc = mNoteDoc.appendPage(0, null, 0);

            if (null == mPageDoc) {
                Log.e(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }

            // SDM mode uses the in-memory mBitmap as background; the other mode reads the image
            // from mFilePath.
            if (isSDM) {
                Log.d(TAG, "loadNoteFile() mBitmapHasAlpha : " + mBitmapHasAlpha);
                if (mBitmapHasAlpha) {
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                    Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
                    BitmapFactory.Options optionARGB = new BitmapFactory.Options();
                    optionARGB.inPreferredConfig = argbConfig;
                    // Decoded with ARGB_8888 preferred; when the decoder returns a different or
                    // unknown config, a converted copy replaces it and the original is recycled,
                    // so only an ARGB_8888 bitmap reaches the view.
                    mTransparentBackgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.screen_write_selected_bg, optionARGB);

                    if (mTransparentBackgroundBitmap.getConfig() == null
                            || mTransparentBackgroundBitmap.getConfig() != argbConfig) {
                        Log.d(TAG, "transparentBG is not ARGB_8888");
                        Bitmap convertedBg = mTransparentBackgroundBitmap.copy(argbConfig, false);
                        mTransparentBackgroundBitmap.recycle();
                        mTransparentBackgroundBitmap = convertedBg;
                    }
                } else {
                    Log.d(TAG, "loadNoteFile() using mBitmap");
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                }
            } else {
                try {
                    Log.d(TAG, "loadNoteFile() using filepath");
                    mPageDoc.setBackgroundImage(mFilePath);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.toString());
                    return false;
                }
                mPageDoc.setBackgroundImageMode(1);
            }
        } else {
            mPageDoc = mNoteDoc.getPage(0);

            if (null == mPageDoc) {
                Log.d(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }
        }

        mSpenView.setToolTipEnabled(true);

        return initWritingDocument();
    }

    /**
     * When loadNoteFile fails, a note document is still created through the other constructor, and
     * the writing document is rebuilt only when mPageDoc already holds a page and the view exists.
     * The cached page size is then taken from whatever page mPageDoc holds.
     */
    private void loadPageDoc(int orientation, int overlayType, boolean isSDM) {
        if (!loadNoteFile(orientation, overlayType, isSDM)) {
            try {
                mNoteDoc = new SpenNoteDoc(mContext, orientation, overlayType);

                if (mPageDoc != null && mSpenView != null) {
                    initWritingDocument();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }

        if (mPageDoc != null) {
            mPageDocWidth = mPageDoc.getWidth();
            mPageDocHeight = mPageDoc.getHeight();
        }
    }

    private void setMargins() {
        Resources resources = mContext.getResources();
        mSpenSurfaceMarginVertical = resources.getDimensionPixelSize(R.dimen.flash_annotate_edit_toolbar_margin_vertical);
        mSpenSurfaceMarginHorizontal = resources.getDimensionPixelSize(R.dimen.flash_annotate_edit_toolbar_margin_horizontal);
    }

    /**
     * Plain mutable holder for four float edges, used for view and image limits.
     */
    public static class RectFLimit {
        public float mLeft;
        public float mTop;
        public float mRight;
        public float mBottom;

        public RectFLimit(float left, float top, float right, float bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
        }
    }

    public void blockTouchInput() {
        Log.d(TAG, "blockTouchInput()");
        // Removes the drawing action for each tool type set here, so further touches no longer
        // draw. The actions are kept the first time so unblockTouchInput can put them back.
        if (mBlockedToolTypeActions == null) {
            mBlockedToolTypeActions = new int[] {mSpenView.getToolTypeAction(1),
                    mSpenView.getToolTypeAction(2), mSpenView.getToolTypeAction(3)};
        }
        mSpenView.setToolTypeAction(2, 0);
        mSpenView.setToolTypeAction(1, 0);
        mSpenView.setToolTypeAction(3, 0);
    }

    /**
     * Does nothing unless blockTouchInput ran; clearing the saved array afterwards makes
     * isTouchDisabled return false and lets the next block save fresh values.
     */
    public void unblockTouchInput() {
        Log.d(TAG, "unblockTouchInput()");
        if (mBlockedToolTypeActions != null) {
            mSpenView.setToolTypeAction(1, mBlockedToolTypeActions[0]);
            mSpenView.setToolTypeAction(2, mBlockedToolTypeActions[1]);
            mSpenView.setToolTypeAction(3, mBlockedToolTypeActions[2]);
            mBlockedToolTypeActions = null;
        }
    }

    public boolean isTouchDisabled() {
        return mBlockedToolTypeActions != null;
    }

    /**
     * Editing needs a writing document on the view, which exists once a page has been loaded.
     */
    public boolean isCanvasEditEnabled() {
        return mSpenWritingDocument != null;
    }

    /**
     * Grows the rect by the surface margins on every side, so it covers the whole view.
     */
    public RectFLimit expandRectByMargin(RectFLimit rect) {
        return new RectFLimit(rect.mLeft - mSpenSurfaceMarginHorizontal, rect.mTop - mSpenSurfaceMarginVertical,
                rect.mRight + mSpenSurfaceMarginHorizontal, rect.mBottom + mSpenSurfaceMarginVertical);
    }

    /**
     * Where the image's edges may stand at this zoom: in a direction where the zoomed image is
     * smaller than the limit, it is centred in it; otherwise the limit stays.
     */
    public RectFLimit getImageDeltaLimit(float zoom, RectFLimit limit, float deltaX, float deltaY) {
        RectFLimit imageLimit = new RectFLimit(limit.mLeft, limit.mTop, limit.mRight, limit.mBottom);
        float imageWidth = mPageDocWidth * zoom;
        float imageHeight = mPageDocHeight * zoom;
        if (imageWidth < limit.mRight - limit.mLeft) {
            imageLimit.mLeft = limit.mLeft + (limit.mRight - limit.mLeft - imageWidth) / 2;
            imageLimit.mRight = imageLimit.mLeft + imageWidth;
        }
        if (imageHeight < limit.mBottom - limit.mTop) {
            imageLimit.mTop = limit.mTop + (limit.mBottom - limit.mTop - imageHeight) / 2;
            imageLimit.mBottom = imageLimit.mTop + imageHeight;
        }
        return imageLimit;
    }

    /**
     * At the maximum zoom a pinch only pans; the image is pulled back so its left and top edges
     * do not pass the view's edges (the margins around the surface).
     */
    public void revertPan(float centerX, float centerY) {
        // Each delta component is capped at minus its margin: with margins 24 and 40, a delta of
        // (10, -100) becomes (-24, -100). The centre values are only logged.
        PointF delta = mSpenView.getDelta();
        Log.d(TAG, "revertPan() center : " + centerX + ", " + centerY + " delta : " + delta);
        mSpenView.setDelta(new PointF(Math.min(delta.x, -mSpenSurfaceMarginHorizontal),
                Math.min(delta.y, -mSpenSurfaceMarginVertical)));
    }

    /**
     * Page size times the view's current zoom, so both values change with every zoom.
     */
    public float getSpenImageWidth() {
        return mPageDocWidth * mSpenView.getZoomScale();
    }

    public float getSpenImageHeight() {
        return mPageDocHeight * mSpenView.getZoomScale();
    }

    /**
     * Every page's history listener is deregistered before removal, and the note document is
     * closed; a close failure is only logged, and mNoteDoc is nulled in all cases.
     */
    public void clearPageDoc() {
        if(mNoteDoc != null) {
            int pageCount = mNoteDoc.getPageCount();
            if(pageCount > 0) {
                SpenPageDoc tmpPage;
                for (int i = 0; i < pageCount; i++) {
                    tmpPage = mNoteDoc.getPage(i);
                    if (null != tmpPage) {
                        tmpPage.deregisterHistoryListener(mUndoRedoHistoryListener);
                    }
                    mNoteDoc.removePage(i);
                }
            }
            try {
                mNoteDoc.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
        mNoteDoc = null;
    }

    /**
     * Requires a loaded page; with mPageDoc null this call throws NullPointerException.
     */
    public void clearRedoHistory() {
        mPageDoc.clearRedoHistory();
    }

    /**
     * True only when tool type 1 is mapped to one of the four listed actions; the constructor maps
     * it to 2, so it starts as true.
     */
    public boolean isFingerDrawingEnabled() {
        int fingerAction = mSpenView.getToolTypeAction(1);
        return fingerAction == 2 ||
                fingerAction == 9 ||
                fingerAction == 8 ||
                fingerAction == 5;
    }

    /**
     * Acts only when the debug marker path exists and is a regular file; the page is then reloaded
     * from the debug image, and a null captureBounds also shows a toast.
     */
    public void drawDebugRedLine(Rect captureBounds, int orientation, int overlayType) {

        File file = new File(AliveShotConstants.DEBUG_ALIVE_SHOT);

        if (!file.exists() || file.isDirectory()) {
            return;
        }

        initDebugPage(orientation, overlayType);

        if (null == captureBounds) {
            Toast.makeText(mContext, "No Hero case", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void eraseAll() {
        // The removal is followed by a history commit, placing it in the same page history that
        // undo, redo and the listener use.
        mPageDoc.removeAllObject();
        mPageDoc.commitHistory(new SpenHistoryUpdateInfo());
    }

    /**
     * A null cropRect returns the whole captured page. Otherwise the page is compressed, as PNG
     * when it has alpha and JPEG at quality 100 when opaque, and the requested region is decoded
     * from those bytes. The region must lie inside the bitmap and have non-zero width and height,
     * or null is returned; a null cropBoundary gives an empty rect, which the zero-size check
     * rejects. An IOException also yields null.
     */
    public Bitmap getCropDrawBitmap(boolean isSDM, RectF cropRect, RectF cropBoundary) {
        try {
            Bitmap bmp = getCurrentPage(isSDM);
            if (cropRect == null) {
                return bmp;
            }
            if (bmp != null) {
                Log.i(TAG, "getCropDrawBitmap : bmp.dimensions = (" +
                        bmp.getWidth() + ", " + bmp.getHeight() + ") cropRect = " +
                        cropRect + " cropBoundary = " + cropBoundary);

                try (ByteArrayOutputStream bos = new ByteArrayOutputStream();) {
                    bmp.compress(bmp.hasAlpha() ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 100, bos);
                    try (InputStream bs = new ByteArrayInputStream(bos.toByteArray());) {
                        BitmapRegionDecoder deco = BitmapRegionDecoder.newInstance(bs, false);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        RectF drawRect = viewRectToSourceRect(cropRect, cropBoundary);
                        RectF bitmapBounds = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
                        if (!bitmapBounds.contains(drawRect)) {
                            Log.e(TAG, "getCropDrawBitmap : bounds mismatch" +
                                    ", drawRect = " + drawRect);
                            return null;
                        }
                        if (drawRect.width() == 0 || drawRect.height() == 0) {
                            Log.e(TAG, "getCropDrawBitmap : width or height is 0" +
                                    ", drawRect = " + drawRect);
                            return null;
                        }

                        // Float edges are truncated by the int casts, so a region from 10.7 to
                        // 20.9 decodes pixels 10 to 20.
                        Bitmap img = deco.decodeRegion(new Rect((int)drawRect.left, (int)drawRect.top,
                                (int)drawRect.right, (int)drawRect.bottom), options);
                        return img;
                    }
                }
            } else {
                Log.e(TAG, "getCropDrawBitmap() Failed to get composed bitmap!");
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "getCropDrawBitmap", e);
        }
        return null;
    }

    /**
     * Captures the full page area at page resolution; the flag passed depends on isSDM and,
     * outside SDM, on whether the loaded bitmap had alpha. Returns null if the capture returns
     * null or runs out of memory.
     */
    public Bitmap getCurrentPage(boolean isSDM) {
        Rect bitmapBound = null;
        Bitmap ret = null;
        try {
            bitmapBound = new Rect(0, 0, mPageDocWidth, mPageDocHeight);

            if (isSDM) {
                ret = mSpenView.captureContent(bitmapBound, mPageDocWidth, mPageDocHeight,
                        17);
            } else {
                if (mBitmapHasAlpha) {
                    ret = mSpenView.captureContent(bitmapBound, mPageDocWidth, mPageDocHeight,
                            268435473);
                } else {
                    ret = mSpenView.captureContent(bitmapBound, mPageDocWidth, mPageDocHeight,
                            285212689);
                    // The opaque path marks the result as having no alpha before prepareToDraw.
                    if (ret != null) {
                        ret.setHasAlpha(false);
                        ret.prepareToDraw();
                    }
                }
            }

            // Set color space
            if (ret != null && mColorSpace != null) {
                ret.setColorSpace(mColorSpace);
            }
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "getCurrentPage() OutOfMemoryError occured." + e);
        }
        return ret;
    }

    public float getMaxZoomRatio() {
        return MAX_SPEN_ZOOM_LIMIT;
    }


    /**
     * The usable area is the view size minus both margins on each axis and minus the insets. A
     * ratio below the minimum limit makes the loop halve the vertical margin and recompute both
     * ratios until the limit is reached or the margin hits zero; a ratio above MAX_SPEN_ZOOM_LIMIT
     * is clamped to 3. The result is stored as mMinZoomRatio, and the view size fields are
     * updated.
     */
    public float getMinRatio() {
        int viewHeight = mSpenView.getHeight() - mSpenSurfaceMarginVertical * 2;
        viewHeight = viewHeight - mInsetRect.top - mInsetRect.bottom;

        int viewWidth = mSpenView.getWidth() - mSpenSurfaceMarginHorizontal * 2;
        viewWidth = viewWidth - (mInsetRect.left + mInsetRect.right);
        mSpenViewWidth = viewWidth;
        mSpenViewHeight = viewHeight;

        float ratio = calculateMinRatio(viewWidth, viewHeight);

        // Halve the vertical margin until the ratio reaches the minimum zoom limit
        if(ratio < MIN_SPEN_ZOOM_LIMIT) {
            while(mSpenSurfaceMarginVertical>0
                    && Float.compare(MIN_SPEN_ZOOM_LIMIT, ratio)>0) {
                mSpenSurfaceMarginVertical /= 2;
                viewHeight = mSpenView.getHeight() - mSpenSurfaceMarginVertical * 2;
                viewHeight = viewHeight - (mInsetRect.top + mInsetRect.bottom);

                viewWidth = mSpenView.getWidth() - mSpenSurfaceMarginVertical * 2;
                mSpenViewHeight = viewHeight;
                mSpenViewWidth = viewWidth;

                float widthRatio = (float) viewWidth / (float) mPageDocWidth;
                float heightRatio = (float) viewHeight / (float) mPageDocHeight;
                ratio = Math.min(widthRatio, heightRatio);
            }
        } else if (ratio > MAX_SPEN_ZOOM_LIMIT) {
            ratio = MAX_SPEN_ZOOM_LIMIT;
        }

        Log.d(TAG, "calculateMinRatio() ratio : " + ratio);
        mMinZoomRatio = ratio;
        return ratio;
    }

    /**
     * Returns the last value from getMinRatio, or the view's own minimum if getMinRatio has not
     * run.
     */
    public float getMinZoomRatio() {
        return mMinZoomRatio;
    }

    public int getPageDocHeight() {
        return mPageDocHeight;
    }

    public int getPageDocWidth() {
        return mPageDocWidth;
    }

    public int getSpenImagePaddingHorizontal() {
        return mSpenSurfaceMarginHorizontal;
    }

    public int getSpenImagePaddingVerical() {
        return mSpenSurfaceMarginVertical;
    }

    public int getSpenViewHeight() {
        return mSpenViewHeight;
    }

    public int getSpenViewWidth() {
        return mSpenViewWidth;
    }

    /**
     * Any earlier note document is closed before the new inputs are stored, and loadPageDoc uses
     * the stored bitmap, alpha flag and path. The bitmap width and height go in as the two int
     * parameters of loadPageDoc.
     */
    public void initPage(Bitmap background, String bitmapFilePath,
                         int bitmapWidth, int bitmapHeight, boolean isSDM, boolean bitmapHasAlpha) {
        clearPageDoc();

        mBitmap = background;
        mBitmapHasAlpha = bitmapHasAlpha;
        mFilePath = bitmapFilePath;
        loadPageDoc(bitmapWidth, bitmapHeight, isSDM);

        if (mPageDoc != null) {
            mPageDocWidth = mPageDoc.getWidth();
            mPageDocHeight = mPageDoc.getHeight();
        }
    }

    /**
     * True when the page has any undo or redo step; false when no page is loaded.
     */
    public boolean isAnnotated() {
        if(mPageDoc != null) {
            return mPageDoc.isUndoable() || mPageDoc.isRedoable();
        }
        return false;
    }

    public boolean isRedoable() {
        return mPageDoc.isRedoable();
    }

    public boolean isUndoable() {
        return mPageDoc.isUndoable();
    }

    /**
     * Re-reading resources also restores a vertical margin that getMinRatio halved.
     */
    public void onConfigChanged() {
        setMargins();
    }

    /**
     * Returns an empty array rather than null when there is nothing to redo, so callers can
     * iterate the result directly; undo below does the same.
     */
    public SpenHistoryUpdateInfo[] redo() {
        if ( mPageDoc.isRedoable() == true) {
            return mPageDoc.redo();
        }
        return new SpenHistoryUpdateInfo[0];
    }

    /**
     * nameId is an index into ColorSpace.Named.values() in declaration order; an index out of
     * range throws ArrayIndexOutOfBoundsException. The color space is applied to later captures
     * from getCurrentPage.
     */
    public void setColorSpace(int nameId) {
        mColorSpace = ColorSpace.get(ColorSpace.Named.values()[nameId]);
    }

    public void setInsetMargin(Rect insets) {
        mInsetRect = insets;
    }

    public void setUndoRedoHistoryListener(UndoRedoHistoryListener undoRedoHistoryListener) {
        mUndoRedoHistoryListener = undoRedoHistoryListener;
    }

    /**
     * Steps the zoom by 0.2 around the view's pivot, for example 1.0 to 1.2; spenViewZoomOut steps
     * down by the same amount. Neither clamps against the limits here.
     */
    public void spenViewZoomIn() {
        if (mSpenView != null) {
            float zoomRatio = mSpenView.getZoomScale() + 0.2f;
            float pivotX = mSpenView.getPivotX();
            float pivotY = mSpenView.getPivotY();
            mSpenView.setZoomScale(zoomRatio, pivotX, pivotY);
        }
    }

    public void spenViewZoomOut() {
        if (mSpenView != null) {
            float zoomRatio = mSpenView.getZoomScale() + -0.2f;
            float pivotX = mSpenView.getPivotX();
            float pivotY = mSpenView.getPivotY();
            mSpenView.setZoomScale(zoomRatio, pivotX, pivotY);
        }
    }

    public SpenHistoryUpdateInfo[] undo() {
        if ( mPageDoc.isUndoable() == true) {
            return mPageDoc.undo();
        }
        return new SpenHistoryUpdateInfo[0];
    }

    /**
     * Needs both a view and a page. The transparent background is pushed only when an SDM load
     * with alpha has created it.
     */
    public void updateBackgroundBitmap() {
        if (mSpenView != null && mPageDoc != null) {
            mSpenView.setContentBackgroundBitmap(mPageDoc.getBackgroundImage(), 0, 0, 0, true);
            if (mTransparentBackgroundBitmap != null) {
                mSpenView.setContentTransparentBackgroundImage(mTransparentBackgroundBitmap, 0,
                        2);
            }
        }
    }

    /**
     * A null boundary returns an empty RectF; otherwise the boundary is not used, and the
     * conversion uses the view's delta and zoom with the cached page size.
     */
    public RectF viewRectToSourceRect(RectF viewRect, RectF viewBoundary) {
        if (viewBoundary == null) {
            return new RectF();
        }
        return ScreenWriterUtils.viewRectToSourceRect(viewRect,
                mSpenView.getDelta(), new Point(mPageDocWidth, mPageDocHeight),
                mSpenView.getZoomScale());
    }
}
