/*
 * An ImageView that shows a captured image and lets the user pinch-zoom, drag and select
 * recognised text and barcodes drawn over it. initVTHelper decodes the image from its content URI
 * and works out where the drawable sits in the view. It then creates a selection draw helper,
 * gives it the OCR result and any barcodes found, and may show a help snackbar. Each touch goes
 * first to the scale detector, then through a small state machine that separates long press, drag
 * and tap, and is finally forwarded to the helper once text is selected or a long press has fired.
 * setHostActivity must run before initVTHelper, because the helper and capsule layout are obtained
 * through mActivity. Touch handling relies on the handler and touch slop that initVTHelper sets.
 */
package com.samsung.android.app.smartcapture.toolbar.view.textextraction;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.app.sdk.deepsky.barcode.BarcodeProvider;
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.toolbar.R;
import com.samsung.android.app.smartcapture.toolbar.model.TextExtractionConfiguration;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonNull;

public class TextExtractionCustomView extends ImageView {

    private static final String TAG = TextExtractionCustomView.class.getSimpleName();

    /**
     * Bounds for the cumulative zoom in onScale; for example 4.0 × 1.5 = 6.0 is clamped to 5.0.
     */
    private static final float ZOOM_MIN = 1.0f;
    private static final float ZOOM_MAX = 5.0f;
    /**
     * Source value for which the bitmap starts out flagged as scaled.
     */
    private static final String FROM_CAPTURE = "capture";

    private Activity mActivity = null;

    private Context mContext;

    /**
     * Decoded again on every setBitmapRect call, including each layout once an OCR result exists.
     */
    private Uri mImageUri;

    private Bitmap mBitmap;

    private TextExtractionDrawHelper mTextExtractionDrawHelper;

    /**
     * Where the drawable appears in view coordinates after the image matrix; the base for zoom and
     * pan limits.
     */
    private RectF mBitmapRect = new RectF();
    /**
     * Mirrors the flag last passed to the helper's setBitmap, so applyTextScale calls it only when
     * the value changes.
     */
    private boolean mIsBitmapScaled = false;

    /**
     * View-local down position, used for the slop test and as the long-press selection point.
     */
    private float mLastMotionX = 0;

    private float mLastMotionY = 0;
    /**
     * Stays zero until initVTHelper runs, so before then any movement counts as beyond slop.
     */
    private float mTouchSlop;

    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cumulative pinch zoom, kept within ZOOM_MIN..ZOOM_MAX and applied to the view's own
     * scaleX/scaleY.
     */
    private float mScaleFactor = 1.0f;

    /**
     * mBitmapRect scaled by mScaleFactor; only its width and height matter, for the pan limits in
     * scaleView.
     */
    private RectF mZoomImageRect = new RectF();
    /**
     * Offset from the finger's raw position to the view's position; adding raw coordinates to it
     * gives a view position that keeps the finger over the same spot.
     */
    private PointF mDownPoint = new PointF();
    /**
     * Set after a pinch or a drag so that the following up event is not treated as a tap.
     */
    private boolean mIgnoreTouchUp = false;
    /**
     * Created in initVTHelper; until then no long-press check is posted.
     */
    private Handler mHandler;
    private CheckForLongPress mPendingCheckForLongPress;
    /**
     * True once the long press fired in this gesture; the scale detector is then bypassed.
     */
    private boolean mHasPerformedLongPress;
    /**
     * Whether the helper consumed the previous event; while true, movement does not pan the view.
     */
    private boolean mEventHandled = false;
    /**
     * A drag is in progress, which blocks both the long press and tap selection.
     */
    private boolean mIsTranslating = false;
    private float mLastTranslationX = 0;
    private float mLastTranslationY = 0;
    private Snackbar mSnackbar;
    private OcrResult mOcrResult = null;

    /**
     * Posted on down and removed on a move past slop, on up or cancel, or on a second pointer; if
     * it still runs and no drag is under way, it starts selection at the down point.
     */
    public final class CheckForLongPress implements Runnable {
        private CheckForLongPress() {
            Log.d(TAG, "create CheckForLongPress");
        }

        @Override
        public void run() {
            Log.d(TAG, "CheckForLongPress run mLastMotionX=" + mLastMotionX + " mLastMotionY=" +
                    "" + mLastMotionY);
            if (!mIsTranslating && performLongClick(mLastMotionX, mLastMotionY)) {
                mHasPerformedLongPress = true;
            }
        }
    }

    public TextExtractionCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Only the pinch listener is set here; the helper used in onScaleBegin and onScaleEnd exists
     * only after initVTHelper.
     */
    private void init() {
        mScaleGestureDetector = new ScaleGestureDetector(mContext,
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor multiplies, then clamps; setScaleX/Y zoom the whole view, the
                        // drawn selection included.
                        mScaleFactor *= detector.getScaleFactor();
                        android.util.Log.i(TAG, "onScale: mScaleFactor=" + mScaleFactor);
                        mScaleFactor = Math.max(ZOOM_MIN, Math.min(mScaleFactor, ZOOM_MAX));
                        setScaleX(mScaleFactor);
                        setScaleY(mScaleFactor);
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        Log.i(TAG, "onScaleBegin()");
                        // 1 tells the helper a pinch is in progress and 0 that it ended.
                        mTextExtractionDrawHelper.setOnScaleState(1);
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        Log.i(TAG, "onScaleEnd()");
                        mTextExtractionDrawHelper.setOnScaleState(0);
                        // Lifting the fingers after a pinch must not select text as a tap would.
                        mIgnoreTouchUp = true;
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged orientation="+newConfig.orientation);
        // The helper is relaid out only when the feature is supported and initVTHelper has created
        // it.
        if (DeviceUtils.isSupportCaptureAiFeature() && mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.onConfigurationChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // dispatchDraw runs after onDraw, so the selection is painted over the image.
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.drawSelection(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The OCR result is set only in initVTHelper, just before the helper is created. Each
        // layout re-decodes the image, recomputes its rect, re-checks the scaled flag against the
        // new size and moves the selection to the new rect.
        if (mOcrResult != null) {
            setBitmapRect();
            applyTextScale(right - left, bottom - top);
            mTextExtractionDrawHelper.updateTextSelection(mBitmapRect);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Flags the bitmap as scaled when the drawn rect reaches the view size in either dimension;
     * with a 1080×2000 view, a rect 1080 wide counts as scaled. Before first layout both sizes are
     * zero, so the flag is set, and onLayout checks it again.
     */
    private void applyTextScale(int measuredWidth, int measuredHeight) {
        if (mBitmapRect.width() >= measuredWidth || mBitmapRect.height() >= measuredHeight) {
            if (!mIsBitmapScaled) {
                mIsBitmapScaled = true;
                mTextExtractionDrawHelper.setBitmap(mBitmap, true);
            }
        } else {
            if (mIsBitmapScaled) {
                mIsBitmapScaled = false;
                mTextExtractionDrawHelper.setBitmap(mBitmap, false);
            }
        }
    }

    /**
     * The delay is the system long-press timeout minus the time already elapsed; onTouchEvent
     * passes 0, so the full timeout applies.
     */
    private void postCheckForLongClick(int longPressTimeout) {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPress();
        }
        if (mHandler != null) {
            mHandler.postDelayed(mPendingCheckForLongPress,
                    ViewConfiguration.getLongPressTimeout() - longPressTimeout);
        }
    }

    /**
     * A long press starts text selection at view coordinates with the flag true, and always
     * reports the click handled.
     */
    @Override
    public boolean performLongClick(float x, float y) {
        mTextExtractionDrawHelper.startTextSelectionWithCoordinate(x, y, true);
        return true;
    }

    private void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null && mHandler != null) {
            mHandler.removeCallbacks(mPendingCheckForLongPress);
        }
    }

    /**
     * Always returns true so that the view receives the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHasPerformedLongPress) {
            // Once a long press fired, pinch detection stops so that selection dragging cannot
            // zoom.
            mScaleGestureDetector.onTouchEvent(event);
        }
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                hideSnackBar();
                mEventHandled = false;
                mHasPerformedLongPress = false;
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                mLastTranslationX = getX();
                mLastTranslationY = getY();
                // Example: view at x=0, finger raw x=300 gives offset -300; a later raw x=350
                // moves the view to 50 before clamping.
                mDownPoint.set(getX() - event.getRawX(), getY() - event.getRawY());
                postCheckForLongClick(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                final int xDiff = Math.abs((int) (mLastMotionX - x));
                final int yDiff = Math.abs((int) (mLastMotionY - y));
                // Crossing slop before the long press fires cancels it and starts a drag; after it
                // fires, the movement belongs to the selection.
                if ((xDiff >= mTouchSlop || yDiff >= mTouchSlop)) {
                    if (!mHasPerformedLongPress) {
                        removeLongPressCallback();
                        mIgnoreTouchUp = true;
                        mIsTranslating = true;
                        mTextExtractionDrawHelper.setOnTranslationState(1);
                    }
                }
                // Pans only when the helper did not consume the previous event.
                if (!mEventHandled) scaleView(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap counts only without a long press, pinch or drag; it tries barcode
                // selection, then text selection, at the lift point.
                if (!mHasPerformedLongPress) {
                    removeLongPressCallback();
                    if (mIgnoreTouchUp) {
                        mIgnoreTouchUp = false;
                    } else if (!mIsTranslating) {
                        mTextExtractionDrawHelper.startBarcodeSelection(event.getX(), event.getY());
                        mTextExtractionDrawHelper.startTextSelectionWithCoordinate(event.getX(), event.getY(), false);
                    }
                }

                if (mIsTranslating) {
                    mIsTranslating = false;
                    mTextExtractionDrawHelper.setOnTranslationState(0);
                }
                // Refreshes the zoomed size with the final scale for the next pan.
                mZoomImageRect.set(mBitmapRect.left * mScaleFactor,
                        mBitmapRect.top * mScaleFactor,
                        mBitmapRect.right * mScaleFactor,
                        mBitmapRect.bottom * mScaleFactor);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The offset is re-anchored to the remaining pointer (index 1 if pointer 0 lifted,
                // else 0) so the view does not jump.
                final int pointerIndex = event.getActionIndex() == 0 ? 1 : 0;
                mDownPoint.set(getX() - event.getRawX(pointerIndex), getY() - event.getRawY(pointerIndex));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the pending long press is dropped.
                removeLongPressCallback();
                break;
            default:
                break;
        }

        if (mTextExtractionDrawHelper != null) {
            // The helper gets the event only once text is selected or a long press fired; its
            // result decides whether the next move pans.
            mEventHandled = (mTextExtractionDrawHelper.isTextSelected() || mHasPerformedLongPress)
                    && mTextExtractionDrawHelper.handleTouchEvent(event);
        }

        return true;
    }

    /**
     * Pan limits are half the width the zoom adds: a 1000-wide rect at scale 2 is 2000 wide, so x
     * is held within -500..500. At scale 1 the limit is 0 and the view stays put.
     */
    private void scaleView(float x, float y) {
        mZoomImageRect.set(mBitmapRect.left * mScaleFactor,
                mBitmapRect.top * mScaleFactor,
                mBitmapRect.right * mScaleFactor,
                mBitmapRect.bottom * mScaleFactor);

        mTextExtractionDrawHelper.setScaleFactor(mScaleFactor);
        x += mDownPoint.x;
        y += mDownPoint.y;

        final float alowWidthDiff = (mZoomImageRect.width() - mBitmapRect.width()) / 2;
        if (x <= -alowWidthDiff) {
            setX(-alowWidthDiff);
        } else {
            setX(Math.min(x,  alowWidthDiff));
        }
        final float alowHeightDiff = (mZoomImageRect.height() - mBitmapRect.height()) / 2;
        if (y <= -alowHeightDiff) {
            setY(-alowHeightDiff);
        } else {
            setY(Math.min(y, alowHeightDiff));
        }

        // The drag counts as translation once the moved distance times the scale exceeds slop.
        if (Math.abs(mLastTranslationY - getY()) * mScaleFactor > mTouchSlop
                || Math.abs(mLastTranslationX - getX()) * mScaleFactor > mTouchSlop) {
            mIsTranslating = true;
            mTextExtractionDrawHelper.setOnTranslationState(1);
        }
    }

    /**
     * Resets the zoomed rect to the unscaled one; onTouchEvent and scaleView later rescale it.
     */
    private void setBitmapRect() {
        mBitmap = getBitmapFromUri();
        Rect rect = getBitmapRectFromImageView(mBitmap);
        mBitmapRect.left = rect.left;
        mBitmapRect.top = rect.top;
        mBitmapRect.right = rect.right;
        mBitmapRect.bottom = rect.bottom;
        mZoomImageRect.set(mBitmapRect);
    }

    /**
     * The bitmap is decoded as mutable; on IOException null is returned and passed on to the
     * helper as is.
     */
    private Bitmap getBitmapFromUri() {
        Bitmap bitmap = null;
        try {
            bitmap = ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(mContext.getContentResolver(), mImageUri),
                    new ImageDecoder.OnHeaderDecodedListener() {
                        @Override
                        public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
                            decoder.setMutableRequired(true);
                        }
                    });
            Log.v(TAG, "Bitmap is created, and bitmap's config is :" + bitmap.getConfig().toString());
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromUri, Exception occurred : " + e.toString());
        }
        return bitmap;
    }

    /**
     * Maps the drawable's bounds through the image matrix and rounds them to whole pixels, giving
     * the area the image covers inside the view, letterboxing excluded.
     */
    private Rect getBitmapRectFromImageView(Bitmap origiBitmap) {
        Rect bounds = new Rect();
        Drawable drawable = getDrawable();
        drawable.copyBounds(bounds);
        RectF boundsF = new RectF(bounds);
        Matrix imageMatrix = getImageMatrix();
        imageMatrix.mapRect(boundsF);
        boundsF.round(bounds);
        if(origiBitmap != null) {
            Log.i(TAG, "bitmap rect=" + bounds + " original bitmap size:" + origiBitmap.getWidth() + "x" + origiBitmap.getHeight());
        } else {
            Log.i(TAG, "bitmap rect=" + bounds + " original bitmap is null");
        }
        return bounds;
    }

    /**
     * The URI and OCR result must be stored before setBitmapRect and before the first layout
     * reaches onLayout. Barcodes are scanned in a second bitmap read from the file path; if there
     * are none, or the file cannot be read, only the OCR result is given.
     */
    public void initVTHelper(TextExtractionConfiguration configuration) {
        Log.i(TAG, "initVTHelper() uri="+configuration.getImageUri());
        mImageUri = configuration.getImageUri();
        mOcrResult = configuration.getOcrResult();
        // The capture source starts as scaled; applyTextScale below recalculates the flag from the
        // sizes.
        mIsBitmapScaled = FROM_CAPTURE.equals(configuration.getSource());
        setBitmapRect();
        mTextExtractionDrawHelper
                = TextExtractionProvider.with(mContext).getTextExtraction().
                getTextExtractionDrawHelper(mActivity);
        mTextExtractionDrawHelper.init(this);
        if(DeviceUtils.isSupportCaptureAiFeature()) {
            LinearLayout layout = mActivity.findViewById(configuration.getCapsuleLayoutId());
            mTextExtractionDrawHelper.initCapsuleLayout(layout);
        }
        mTextExtractionDrawHelper.setBitmap(mBitmap, mIsBitmapScaled);
        mTextExtractionDrawHelper.setBitmapRect(mBitmapRect);

        Bitmap bitmap = ImageUtils.getBitmapFromFile(configuration.getPath());
        if (bitmap != null) {
            List<Barcode> barcodeList = BarcodeProvider.getBarcodeScanner(mContext).process(bitmap);
            if (!barcodeList.isEmpty()) {
                mTextExtractionDrawHelper.setOcrResultAndBarcodeList(mOcrResult, barcodeList);
            } else {
                mTextExtractionDrawHelper.setOcrResult(mOcrResult);
            }
        } else {
            mTextExtractionDrawHelper.setOcrResult(mOcrResult);
        }
        applyTextScale(getWidth(), getHeight());
        mHandler = new Handler();
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // No help popup for the "smartselect" source or while TalkBack is on.
        if (!"smartselect".equals(configuration.getSource()) && !DeviceUtils.isTalkBackEnabled(mContext)) {
            mSnackbar = createHelpPopup(configuration.getHelpPopupLayoutId(),
                    configuration.getHelpTextContainerId());
            mSnackbar.show();
        }
    }

    /**
     * Called on every down, so any touch dismisses the help popup.
     */
    public void hideSnackBar() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
            mSnackbar = null;
        }
    }

    public TextExtractionDrawHelper getTextExtractionHelper() {
        return mTextExtractionDrawHelper;
    }

    /**
     * Does nothing unless the feature is supported. Returns early for null or JSON-null data, a
     * missing or null Classification, or one of the three no-action labels; otherwise the helper
     * adds a capsule for the current image URI.
     */
    public void addCapsule(JsonObject jsonObject) {
        if(DeviceUtils.isSupportCaptureAiFeature()) {
            if (jsonObject == null || (Object) jsonObject instanceof JsonNull) {
                Log.i(TAG, "Json data is null");
                return;
            }
            JsonElement classificationJson = jsonObject.get("Classification");
            if (classificationJson == null || classificationJson instanceof JsonNull) {
                Log.i(TAG, "Classification is null");
                return;
            }

            String classification = classificationJson.getAsString();
            if ("Others".equals(classification) || "The Others".equals(classification) || "Unknown".equals(classification)) {
                Log.i(TAG, "Classification has no action : " + classification);
                return;
            }
            mTextExtractionDrawHelper.addActionCapsule(mImageUri, jsonObject);
        }
    }

    public void clearSelection() {
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.clearAllSelection();
        }
    }

    public void closeTextTranslationWindow() {
        // Sends a broadcast with the translation-finish action string; it needs no helper.
        mContext.sendBroadcast(new Intent("com.samsung.android.app.interpreter.action.TRANSLATION_FINISH_NEEDED"));
    }

    /**
     * show=true turns the dim off and clears all selection; false dims and starts selection as the
     * button path does. postInvalidate redraws from any thread.
     */
    public void modifyDimStatus(boolean show) {
        if (mTextExtractionDrawHelper == null) {
            return;
        }
        if (show) {
            mTextExtractionDrawHelper.setDimEnabled(false);
            mTextExtractionDrawHelper.clearAllSelection();
        } else {
            mTextExtractionDrawHelper.setDimEnabled(true);
            mTextExtractionDrawHelper.startTextSelectionByButton();
        }
        postInvalidate();
    }

    public void setHostActivity(Activity toolbarActivity) {
        mActivity = toolbarActivity;
    }

    // Builds an indefinite snackbar whose content is replaced by the given help popup layout.
    private Snackbar createHelpPopup(int layoutId, int containerId) {
        Resources res = getResources();

        int duration;
        // Snackbar.make finds the parent (a CoordinatorLayout, else the decor content view) and
        // inflates the snackbar layout.
        Snackbar snackbar = Snackbar.make(this, "", Snackbar.LENGTH_INDEFINITE);
        ViewGroup contentView = (ViewGroup) snackbar.getView();
        TextView tv = ((SnackbarContentLayout) contentView.getChildAt(0)).getMessageView();
        tv.setText("");
        duration = 2131165535;
        // Caps the message text size for the current font scale, using the dimension resource
        // whose id is held in duration.
        ViewHelper.setMaxTextSize(tv, res.getConfiguration().fontScale, res.getDimension(duration));
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) contentView;
        // The default children are dropped so that only the inflated help layout shows; the touch
        // listener returns false and so never consumes a touch itself.
        snackbarLayout.removeAllViews();
        snackbarLayout.setOnTouchListener((v, event) -> false);

        // Inflated with no parent, so the root's own layout params are not applied.
        View helpTextView = LayoutInflater.from(mContext).inflate(layoutId, null);
        View helpTextContainerView = helpTextView.findViewById(containerId);
        // The rounded background comes from the corner-radius and colour resources and goes on the
        // inner container, not the root.
        Drawable background = ViewHelper.createBackgroundDrawable(
                res.getDimensionPixelSize(R.dimen.vision_text_help_popup_corner_radius),
                res.getColor(R.color.vision_text_help_popup_bg_color)
        );
        helpTextContainerView.setBackground(background);
        snackbarLayout.addView(helpTextView);
        return snackbar;
    }
}
