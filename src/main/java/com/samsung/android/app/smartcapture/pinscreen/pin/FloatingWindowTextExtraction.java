/*
 * Places an OCR text-selection layer over a pinned thumbnail image. The constructor inflates the
 * selection layout into the thumbnail's image container, gives the custom view the image URI, and
 * routes its handle and touch-up callbacks to listeners supplied later through the setters. Setup
 * of the drawing helper is deferred with post; once it runs, it enables dimming, starts
 * button-driven selection, selects all recognised text and notifies the draw listener.
 * dismissTextExtraction clears the helper's state, removes the inflated layout and drops the view
 * reference, which also turns a still-pending setup into a no-op.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.FloatingWindowTextExtractionCustomView;

import kotlin.Pair;

public class FloatingWindowTextExtraction {
    private static final String TAG = FloatingWindowTextExtraction.class.getSimpleName();
    /**
     * Holds the image container returned by inflate, not the inflated layout itself, which is why
     * dismissTextExtraction casts it to ViewGroup and removes a child from it.
     */
    private View mTextExtractionView;
    private OnTextExtractionViewDrawListener mOnTextExtractionViewDrawListener;
    private FloatingWindowTextExtractionCustomView mFloatingWindowTextExtractionCustomView;
    private OcrResult mOcrResult;
    private String mPath;
    /**
     * Stays null until the posted initTextExtraction fetches it from the custom view, and also
     * stays null if the view returns none.
     */
    private TextExtractionDrawHelper mTextExtractionDrawHelper;
    private Uri mImageUri;
    private TextSelectionTouchUpListener mTextSelectionTouchUpListener;
    private SelectionHandleListener mSelectionHandleListener;

    public FloatingWindowTextExtraction(Context context,
                                        Uri imageUri,
                                        OcrResult ocrResult,
                                        String path,
                                        ThumbnailView thumbnailView,
                                        Float sizeRatio,
                                        Runnable runnable) {
        Log.i(TAG, "onCreate");
        // If either input is missing, every view and helper field stays null and no initialization
        // is posted.
        if (imageUri == null || ocrResult == null) {
            Log.e(TAG, "imageUri = " + imageUri + "ocrResult = " + ocrResult);
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a non-null root and no attach flag, inflate attaches the layout to the container
        // and returns the container itself, so mTextExtractionView becomes that container
        // ViewGroup.
        mTextExtractionView = layoutInflater.inflate(R.layout.vision_text_layout_pinui,
                (ViewGroup) thumbnailView.findViewById(R.id.pin_ui_floating_image_container));
        mImageUri = imageUri;
        mOcrResult = ocrResult;
        mPath = path;

        mFloatingWindowTextExtractionCustomView =
                (FloatingWindowTextExtractionCustomView) thumbnailView.findViewById(R.id.visionTextView);
        mFloatingWindowTextExtractionCustomView.setImageURI(mImageUri);
        mFloatingWindowTextExtractionCustomView.setHostContext(context);
        // Handle events are forwarded when they happen, so setSelectionHandleListener must be
        // called before the user can touch a handle.
        mFloatingWindowTextExtractionCustomView.setSelectionHandleListener(
                new FloatingWindowTextExtractionCustomView.OnSelectionHandleListener() {
                    @Override
                    public void onPress() {
                        mSelectionHandleListener.onPress();
                    }

                    @Override
                    public void onRelease() {
                        mSelectionHandleListener.onRelease();
                    }
                }
        );
        mFloatingWindowTextExtractionCustomView.setOnTouchUpListener(() -> touchUp());

        // The text extraction helper can only be set up once the view has been laid out
        mFloatingWindowTextExtractionCustomView.post(() -> initTextExtraction(runnable));
    }

    private void touchUp() {
        mTextSelectionTouchUpListener.onTouchUp();
    }

    private static void runRunnable(Runnable runnable) {
        runnable.run();
    }

    /**
     * Copies the field to a local and returns if it is null, which happens when
     * dismissTextExtraction ran before this posted task; initVTHelper must run before the helper
     * is fetched from the view.
     */
    private void initTextExtraction(Runnable runnable) {
        FloatingWindowTextExtractionCustomView floatingWindowTextExtractionCustomView =
                mFloatingWindowTextExtractionCustomView;
        if (floatingWindowTextExtractionCustomView == null) {
            return;
        }
        floatingWindowTextExtractionCustomView.initVTHelper(mImageUri, mOcrResult, mPath);

        mTextExtractionDrawHelper = floatingWindowTextExtractionCustomView
                .getTextExtractionHelper();
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.setDimEnabled(true);
            mTextExtractionDrawHelper.setDragAndDropEnabled(false);
            mTextExtractionDrawHelper.setMagnifierEnabled(false);
            mTextExtractionDrawHelper.startTextSelectionByButton();
            mTextExtractionDrawHelper.setOnToolbarMenuClickListener(
                    () -> runRunnable(runnable));
            mTextExtractionDrawHelper.selectAll();
        }
        // Runs even when the view returned no helper, so the draw listener must be registered
        // before this posted task executes, normally straight after construction.
        mOnTextExtractionViewDrawListener.onDraw();
    }

    /**
     * Selection and popup are cleared before selection is finished, and the view reference is
     * nulled last so that a pending initTextExtraction returns early.
     */
    public void dismissTextExtraction() {
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.clearAllSelection();
            mTextExtractionDrawHelper.dismissPopupMenu();
            mTextExtractionDrawHelper.finishTextSelection();
        }
        mFloatingWindowTextExtractionCustomView.clearSelection();
        ((ViewGroup) mTextExtractionView).removeView(mTextExtractionView
                .findViewById(R.id.visionTextLayout));
        mFloatingWindowTextExtractionCustomView = null;
    }

    /**
     * Unlike dismissTextExtraction, this keeps the layout and helper in place, and it needs
     * initTextExtraction to have produced a helper.
     */
    public void dismissTextSelection() {
        mTextExtractionDrawHelper.clearAllSelection();
        mTextExtractionDrawHelper.dismissPopupMenu();
    }

    /**
     * Passes the helper's untyped Pair through unchanged; this is valid only after the helper
     * exists.
     */
    public Pair getSelectionHandlePositions() {
        return mTextExtractionDrawHelper.getSelectionHandlePositions();
    }

    public void setOnTextExtractionViewDrawListener(
            OnTextExtractionViewDrawListener onTextExtractionViewDrawListener) {
        mOnTextExtractionViewDrawListener = onTextExtractionViewDrawListener;
    }

    /**
     * Sets the listener notified when a selection handle is pressed or released.
     *
     * @param selectionHandleListener onPress / onRelease of a selection handle
     */
    public void setSelectionHandleListener(SelectionHandleListener selectionHandleListener) {
        mSelectionHandleListener = selectionHandleListener;
    }

    /**
     * Edits the view's existing layout params in place, taking height before width; the cast
     * requires RelativeLayout params, otherwise a ClassCastException is thrown.
     */
    public void setTextExtractionViewSize(int height, int width) {
        RelativeLayout.LayoutParams textExtractionViewParams =
                (RelativeLayout.LayoutParams) mFloatingWindowTextExtractionCustomView
                        .getLayoutParams();
        textExtractionViewParams.height = height;
        textExtractionViewParams.width = width;
    }

    public void setTextExtractionViewVisibility(int visibility) {
        mFloatingWindowTextExtractionCustomView.setVisibility(visibility);
    }

    public void setTextSelectionTouchUpListener(
            TextSelectionTouchUpListener textSelectionTouchUpListener) {
        mTextSelectionTouchUpListener = textSelectionTouchUpListener;
    }

    public interface OnTextExtractionViewDrawListener {
        void onDraw();
    }

    public interface SelectionHandleListener {
        void onPress();
        void onRelease();
    }

    public interface TextSelectionTouchUpListener {
        void onTouchUp();
    }
}
