/*
 * An ImageView that shows a decoded image and lays a text and barcode selection layer over it,
 * handing drawing and hit testing to a TextExtractionDrawHelper. initVTHelper sets things up: it
 * decodes the image from the Uri, maps the drawable bounds into view coordinates, gets the helper,
 * and gives it the OCR result plus any barcodes scanned from the file at imagePath. onLayout
 * recomputes that rect and passes it on, and dispatchDraw has the helper paint the selection.
 * onTouchEvent first gives each event to the helper, then runs its own tap and long-press logic,
 * calling the two listeners, which must be set before touches arrive.
 */
package com.samsung.android.app.smartcapture.toolbar.view.textextraction;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.samsung.android.app.sdk.deepsky.barcode.BarcodeProvider;
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.IOException;
import java.util.List;

public class FloatingWindowTextExtractionCustomView extends ImageView {
    private static final String TAG = FloatingWindowTextExtractionCustomView.class.getSimpleName();

    /**
     * Called on UP, CANCEL or POINTER_UP whenever no long press is pending.
     */
    public interface OnTouchUpListener {
        void onTouchUp();
    }

    /**
     * onPress fires when a DOWN lands on a selection handle as the helper reports it; onRelease
     * fires on the next UP, CANCEL or POINTER_UP.
     */
    public interface OnSelectionHandleListener {
        void onPress();
        void onRelease();
    }

    private Context mContext;

    private Bitmap mBitmap;
    private Uri mImageUri;
    private TextExtractionDrawHelper mTextExtractionDrawHelper = null;
    /**
     * View-coordinate rect of the drawn image, rewritten by setBitmapRect and shared with the
     * helper.
     */
    private RectF mBitmapRect = new RectF();
    /**
     * Position of the last DOWN, compared against MOVE positions to detect leaving the touch slop.
     */
    private float mLastMotionX = 0;
    private float mLastMotionY = 0;
    private FloatingWindowTextExtractionCustomView.CheckForLongPress mPendingCheckForLongPress;
    /**
     * Set when a move leaves the slop before a long press, so that the following UP is not treated
     * as a tap; that UP clears it.
     */
    private boolean mIgnoreLastTouchUp;
    /**
     * Set by CheckForLongPress once the timeout passes; cleared on DOWN and by the first MOVE
     * after it fires.
     */
    private boolean mIsLongPress;
    /**
     * Kept equal to mBitmapRect by setBitmapRect; nothing else in this class reads or writes it.
     */
    private RectF mZoomImageRect = new RectF();
    private OnTouchUpListener mOnTouchUpListener;
    private OnSelectionHandleListener mSelectionHandleListener;
    private OcrResult mOcrResult = null;
    private boolean mIsSelectionHandlePressed = false;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * A subclass of the ImageView used to display the image onto screen
     */
    public FloatingWindowTextExtractionCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * To get the bitmap from the mImageUri
     *
     * @return the decoded bitmap, or null if decoding failed
     */
    private Bitmap getBitmapFromUri() {
        // Stays null if decoding throws IOException, and the null then reaches the helper through
        // setBitmap.
        Bitmap bitmap = null;

        try {
            ImageDecoder.Source source_bitmap = ImageDecoder.createSource(mContext.getContentResolver(), mImageUri);
            bitmap = ImageDecoder.decodeBitmap(source_bitmap);
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromUri, Exception occurred : " + e.toString());
        }

        return bitmap;
    }

    /**
     * Calculate the displayed rect of bitmap in ImageView
     *
     * @return bitmap rect
     */
    private Rect getBitmapRectFromImageView(Bitmap bitmap) {
        Rect preDrawRect = new Rect();
        // Maps the drawable's intrinsic bounds through the image matrix. For example, bounds
        // 1000x2000 with scale 0.5 and translate (10,0) give (10,0,510,1000). A drawable must
        // already be set.
        this.getDrawable().copyBounds(preDrawRect);
        RectF dest = new RectF(preDrawRect);
        this.getImageMatrix().mapRect(dest);
        Rect bitmapRect = new Rect();
        dest.round(bitmapRect);

        if (bitmap != null) {
            Log.i(TAG, "bitmap rect=" + bitmapRect
                    + " original bitmap size:" + bitmap.getWidth() + "x" + bitmap.getHeight());
        } else {
            Log.i(TAG, "bitmap rect=" + bitmapRect + " original bitmap is null");
        }

        return bitmapRect;
    }

    private void postCheckForLongClick(int motionEventState) {
        mIsLongPress = false;
        // A single runnable is reused so removeCallbacks can cancel the one that is pending.
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new FloatingWindowTextExtractionCustomView.CheckForLongPress();
        }

        // The delay is the system long-press timeout minus the argument; the only caller passes 0,
        // so the full timeout applies.
        postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout() - motionEventState);
    }

    private void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null) {
            removeCallbacks(mPendingCheckForLongPress);
        }
    }

    /**
     * To get bitmap & bitmap rect the mImageUri.
     *
     */
    private void setBitmapRect() {
        // Get bitmap from the mImageUri
        mBitmap = getBitmapFromUri();

        // Get bitmap rect information
        Rect bitmapRect = getBitmapRectFromImageView(mBitmap);
        // Copies the rounded integer rect into the float rect that the helper uses.
        mBitmapRect.left = bitmapRect.left;
        mBitmapRect.top = bitmapRect.top;
        mBitmapRect.right = bitmapRect.right;
        mBitmapRect.bottom = bitmapRect.bottom;
        mZoomImageRect.set(mBitmapRect);
    }

    public void clearSelection() {
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.clearAllSelection();
        }
    }

    /**
     * Display highlighted words on the ImageView
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.drawSelection(canvas);
        }
        // The selection is drawn before super.dispatchDraw, which runs after onDraw has drawn the
        // image, so the highlights appear over the image.
        super.dispatchDraw(canvas);
    }

    public TextExtractionDrawHelper getTextExtractionHelper() {
        return mTextExtractionDrawHelper;
    }

    public void initVTHelper(Uri uri, OcrResult ocrResult, String imagePath) {
        Log.i(TAG, "initVTHelper() uri=" + uri);
        mImageUri = uri;
        mOcrResult = ocrResult;

        // This must come before the helper setup, because the helper receives mBitmap and
        // mBitmapRect as set here.
        setBitmapRect();

        TextExtractionProvider textExtractionProvider = TextExtractionProvider.with(mContext);
        TextExtraction textExtraction = textExtractionProvider.getTextExtraction();

        // With no TextExtraction the helper stays null, so onTouchEvent returns false and
        // dispatchDraw draws no selection.
        if (textExtraction != null) {
            mTextExtractionDrawHelper = textExtraction.getTextExtractionDrawHelper(mContext);
            Log.i(TAG, "textExtraction = " + textExtraction
                    + ", mTextExtractionDrawHelper = " + mTextExtractionDrawHelper);
            mTextExtractionDrawHelper.init(this);
            mTextExtractionDrawHelper.setBitmap(mBitmap, true);
            mTextExtractionDrawHelper.setBitmapRect(mBitmapRect);

            // Barcodes come from the file at imagePath, not from the Uri bitmap. If that file
            // yields no bitmap or no barcodes, only the OCR result is set.
            Bitmap bitmap = ImageUtils.getBitmapFromFile(imagePath);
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
        }
    }

    /**
     * Override onLayout event for bitmap rect recalculation
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // mOcrResult being set implies initVTHelper ran; mTextExtractionDrawHelper is also
        // checked, since it stays null if no TextExtraction was obtained there.
        if (mOcrResult != null && mBitmap != null && mTextExtractionDrawHelper != null) {
            // Layout can change the image matrix, so the bitmap is decoded again and the rect
            // recomputed on each qualifying layout.
            setBitmapRect();

            // Checked again because the new decode can return null.
            if (mBitmap != null) {
                mTextExtractionDrawHelper.setBitmap(mBitmap, true);
                mTextExtractionDrawHelper.updateTextSelection(mBitmapRect);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Handle touch event for image and text selection
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mTextExtractionDrawHelper == null) {
            return false;
        }

        float curMotionX;
        float curMotionY;
        int diffX;
        int diffY;
        boolean isHandlingText = false;

        // The helper sees every event first; its answer is the starting return value and decides
        // whether DOWN tries a new selection.
        isHandlingText = mTextExtractionDrawHelper.handleTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                curMotionX = ev.getX();
                curMotionY = ev.getY();
                // With a slop of 24 px, moving from (100,100) to (110,130) gives diffX 10 and
                // diffY 30, so the long press is cancelled and the next UP is ignored.
                diffX = (int) Math.abs(mLastMotionX - curMotionX);
                diffY = (int) Math.abs(mLastMotionY - curMotionY);
                int scaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                if ((diffX >= scaledTouchSlop || diffY >= scaledTouchSlop) && !mIsLongPress) {
                    removeLongPressCallback();
                    mIgnoreLastTouchUp = true;
                }
                // The first MOVE after the long press fires starts a selection at the current
                // point with the flag true, then clears mIsLongPress so this happens once per
                // press.
                if(mIsLongPress) {
                    mTextExtractionDrawHelper.startTextSelectionWithCoordinate(ev.getX(), ev.getY(), true);
                    isHandlingText = mTextExtractionDrawHelper.isTextSelected() || isHandlingText;
                    mIsLongPress = false;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // While a long press is still pending (flag set but no MOVE yet), UP/CANCEL skips
                // tap handling and the touch-up listener; a pressed handle is still released.
                if(!mIsLongPress) {
                    // Cancelling here keeps the long press from firing after the finger has
                    // lifted.
                    removeLongPressCallback();    // add to remove long press callback when cancel
                    if (mIgnoreLastTouchUp) {
                        mIgnoreLastTouchUp = false;
                    } else {
                        // A plain tap tries a barcode selection first and then a text selection at
                        // the lift point.
                        mTextExtractionDrawHelper.startBarcodeSelection(ev.getX(), ev.getY());
                        mTextExtractionDrawHelper.startTextSelectionWithCoordinate(ev.getX(), ev.getY(), false);
                    }
                    mOnTouchUpListener.onTouchUp();
                }
                if (mIsSelectionHandlePressed) {
                    mSelectionHandleListener.onRelease();
                    mIsSelectionHandlePressed = false;
                }
                break;
                // START ACTION_DOWN
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each new pointer starts a fresh gesture: the long-press flag is reset and the
                // origin used for the slop check is stored.
                mIsLongPress = false;
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // If the helper did not take the event, a selection is tried at the touch point,
                // and the return value reflects whether text became selected.
                if (!isHandlingText) {
                    mTextExtractionDrawHelper.startTextSelectionWithCoordinate(ev.getX(), ev.getY(), false);
                    isHandlingText = mTextExtractionDrawHelper.isTextSelected();
                }
                // START LongPress
                postCheckForLongClick(0);
                if (mTextExtractionDrawHelper.isSelectionHandlePressed()) {
                    mSelectionHandleListener.onPress();
                    mIsSelectionHandlePressed = true;
                }
                break;

            default:
                break;

        }

        // Returning true keeps the rest of the gesture coming to this view while text is being
        // handled or a long press is active.
        return isHandlingText || mIsLongPress;
    }

    @Override
    public boolean performLongClick(float x, float y) {
        // Always reports the long click as handled without doing anything; the long press is
        // handled through CheckForLongPress and onTouchEvent instead.
        return true;
    }

    /**
     * Static setter that lets the posted runnable mark the view as long-pressed.
     */
    public static void triggerLongPress(FloatingWindowTextExtractionCustomView view) {
        view.mIsLongPress = true;
    }

    /**
     * Posted through postDelayed on DOWN and removed on slop-exceeding MOVE or on UP; when it
     * runs, it only sets mIsLongPress.
     */
    public final class CheckForLongPress implements Runnable {

        private CheckForLongPress() {
            Log.d(getLogTag(), "create CheckForLongPress");
        }

        @Override
        public void run() {
            triggerLongPress(FloatingWindowTextExtractionCustomView.this);
        }
    }

    /**
     * Get the updated confiugration when the device orientation is changed
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; the rect is refreshed by the onLayout that follows.
        Log.i(TAG, "onConfigurationChanged orientation=" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Replaces the context used for the URI decode, the provider lookups and the touch-slop query.
     */
    public void setHostContext(Context context) {
        mContext = context;
    }

    public void setOnTouchUpListener(OnTouchUpListener onTouchUpListener) {
        this.mOnTouchUpListener = onTouchUpListener;
    }

    public void setSelectionHandleListener(OnSelectionHandleListener selectionHandleListener) {
        this.mSelectionHandleListener = selectionHandleListener;
    }
}
