/*
 * Lets the user resize a crop rectangle and confirm it with a single pin button that floats next
 * to the selection. initView inflates the button layout over the whole view and routes clicks
 * through CropClickListener and the static handlePinButtonClick to onPinButtonClicked. A click
 * that passes both checks plays the capture sound, hands the rectangle to the listener and sends
 * analytics; a failed capture check shows a toast and stops the session instead.
 * setCropHandlePosition places the button below, above or inside the rectangle, clamped to the
 * boundary horizontally, and records the last outside side in mCropButtonPositon.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class PinResizableCropView extends ResizableCropView {

    private static final String TAG = "PinResizableCropView";

    /**
     * Kept here as well as passed to super, and used only by onPinButtonClicked to report the
     * finished selection.
     */
    private CropViewSelectListener mCropViewSelectListener;

    /**
     * Assigned in initView; setCropHandlePosition dereferences it, so it assumes initView has
     * already run.
     */
    private View mPinButton;

    public PinResizableCropView(Context context, SmartSelectEnv smartSelectEnv,
            CropViewSelectListener cropViewSelectListener) {
        super(context, smartSelectEnv, cropViewSelectListener);
        mCropViewSelectListener = cropViewSelectListener;
        Log.d(TAG, "PinResizableCropView()");
        // The pin screen log is sent once for every instance constructed.
        SamsungAnalyticsUtil.sendEdgeSelectAreaPinToScreenScreenLog();
    }

    /**
     * Static entry point that lets the static CropClickListener reach the private click handler.
     */
    public static void handlePinButtonClick(PinResizableCropView cropView, View view) {
        cropView.onPinButtonClicked(view);
    }

    private boolean isPossibleScreenCapture() {
        // Asks CaptureUtils whether the current mCropRect can be captured; only the true case is
        // logged.
        if (CaptureUtils.isPossibleScreenCapture(getContext(), mCropRect)) {
            Log.i(TAG,
                    "inPossibleScreenCapture : bitmap is not null, return true");
            return true;
        }
        return false;
    }

    @Override
    public Point getSelectionMinSize() {
        // Uses pin-specific dimension resources, with width in x and height in y.
        Point point = new Point();
        point.x = getResources().getDimensionPixelSize(
                R.dimen.pin_min_crop_size_width);
        point.y = getResources().getDimensionPixelSize(
                R.dimen.pin_min_crop_size_height);
        return point;
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        mCaptureSound.load(0);
    }

    /**
     * Left empty, because this view's only button is the pin button built in initView.
     */
    @Override
    public void initCropButtonView() {
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated with no parent and without attaching, then added explicitly with MATCH_PARENT
        // in both directions so the layout covers this view.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pin_resizable_crop_view, null, false);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPinButton = rootView.findViewById(R.id.pin_confirm_button);
        ViewHelper.setPartialBlurForWindow(mPinButton, getResources().getDimensionPixelSize(R.dimen.crop_done_button_background_radius),
                        getResources().getColor(R.color.crop_done_background_color, null));
        // The click sound is turned off; a successful pin plays the select-complete capture sound
        // instead.
        mPinButton.setSoundEffectsEnabled(false);
        mPinButton.setOnClickListener(new CropClickListener(this));
        createPaint();
    }

    private void onPinButtonClicked(View view) {
        // Returns silently when isCanGoingClip is false, so nothing is captured or reported.
        if (!isCanGoingClip()) {
            return;
        }
        if (!isPossibleScreenCapture()) {
            // The toast uses a light device-default theme wrapper. requestStop then ends the
            // session without calling the listener.
            Context themedContext = new ContextThemeWrapper(getContext(),
                    android.R.style.Theme_DeviceDefault_Light);
            Toast.makeText(themedContext,
                    getResources().getString(R.string.unable_to_capture_screen),
                    Toast.LENGTH_SHORT).show();
            getSmartSelectEnv().requestStop();
            return;
        }
        Resources res = getResources();
        this.mCaptureSound.playSelectCompleteSound();
        // Passes the rectangle, its point list and the gif_down_scale_high_rate integer resource.
        mCropViewSelectListener.onSelectComplete(mCropRect,
                convertCropAreaToPointList(mCropRect),
                res.getInteger(R.integer.gif_down_scale_high_rate));
        SamsungAnalyticsUtil.sendEdgeSelectAreaPinToScreenDoneEventLog();
        // Records the package name of the topmost activity, which is the app the crop was taken
        // from.
        SamsungAnalyticsUtil.sendEdgeSelectAreaPinToScreenCropAppNameEventLog(
                DeviceUtils.getTopMostActivity(getContext()).getPackageName());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the dim goes over super's drawing, and the outline and inner lines go
        // over the dim.
        super.onDraw(canvas);
        drawBackgroundDim(canvas);
        drawOutLine(canvas);
        drawInnerLine(canvas);
    }

    @Override
    public void setCropHandlePosition() {
        // Super runs first, so the handles are placed before the button is positioned.
        super.setCropHandlePosition();
        Resources res = getResources();

        /**
         * Pin button Y position
         * ---------------------
         * Priority
         * 1. Bottom (outside rect)
         * 2. Top (outside rect)
         * 3. Inside rect
         * ---------------------
         * Pin button X position
         * ---------------------
         * Priority
         * 1. Center
         * 2. At the edge of the selected screen
         */

        // X position setting
        int pinButtonWidth = mPinButton.getWidth();
        // Example: centerX 500 and a width of 200 give a left of 400 and a right of 600. Inside a
        // 0–1080 boundary the button goes at x 400; with centerX 50, left is -50, so it is clamped
        // to x 0.
        int buttonLeftX = mCropRect.centerX() - (pinButtonWidth / 2);
        int buttonRightX = mCropRect.centerX() + (pinButtonWidth / 2);
        // The left clamp is tested first, so if the button is wider than the boundary, its left
        // edge wins.
        if (buttonLeftX <= mCropBoundaryRect.left) {
            mPinButton.setX(mCropBoundaryRect.left);
        } else if (buttonRightX >= mCropBoundaryRect.right) {
            mPinButton
                    .setX(mCropBoundaryRect.right - pinButtonWidth);
        } else {
            mPinButton.setX(buttonLeftX);
        }

        // Y position setting
        int topMargin = res
                .getDimensionPixelSize(R.dimen.crop_done_button_top_margin);
        int buttonTotalHeight = res
                .getDimensionPixelSize(R.dimen.crop_done_button_margin)
                + res.getDimensionPixelSize(R.dimen.crop_done_button_height);
        // The lowest crop bottom that still leaves margin plus button height below it. With
        // boundary bottom 2000, margin 20 and height 100 this is 1880, so a crop bottom of 1850
        // puts the button at y 1870.
        int dPosBottom = mCropBoundaryRect.bottom - buttonTotalHeight;
        // The least crop top that leaves room above for the button; topMargin is added only when
        // the display cutout is enabled and rotation is 0.
        int dPosTop = res
                .getDimensionPixelSize(R.dimen.crop_done_button_margin)
                + res.getDimensionPixelSize(R.dimen.crop_done_button_height)
                + ((mIsDisplayCutoutEnabled
                        && mDeviceRotation == 0)
                                ? topMargin
                                : 0);

        // 2 marks the bottom side and 1 the top side. The inside branch leaves the value
        // unchanged, so it picks the inside spot from whichever side was used last.
        if (mCropRect.bottom <= dPosBottom) {
            // Button position : bottom out side
            mPinButton.setY(
                    mCropRect.bottom + res.getDimensionPixelSize(R.dimen.crop_done_button_margin));
            mCropButtonPositon = 2;
        } else if (mCropRect.top >= dPosTop) {
            // Button position : top out side
            mPinButton.setY(mCropRect.top - buttonTotalHeight);
            mCropButtonPositon = 1;
        } else {
            // Button position : inside
            if (mCropButtonPositon == 1) {
                // Even if the button used to be outside the top,
                // it is now placed inside because the rect is too tall.
                mPinButton.setY(dPosTop
                    - res.getDimensionPixelSize(R.dimen.crop_done_button_height));
            } else {
                // Inside placement anchored to the crop bottom, margin plus height up from it.
                mPinButton.setY(mCropRect.bottom - buttonTotalHeight);
            }
        }
    }

    /**
     * A static nested class holding an explicit reference to the view rather than an implicit
     * outer one.
     */
    private static class CropClickListener implements View.OnClickListener {
        private PinResizableCropView mCropView;

        public CropClickListener(PinResizableCropView cropView) {
            mCropView = cropView;
        }

        @Override
        public void onClick(View v) {
            handlePinButtonClick(mCropView, v);
        }
    }
}
