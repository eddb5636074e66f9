/*
 * Rectangle variant of the shape preview screen, filling in hooks that ShapePreviewActivity calls.
 * It clips the canvas outside the crop rectangle, or outside the supplied path once segment mode
 * is on. It also places and animates the preview image, picks an analytics screen ID and handles
 * the auto-select buttons. onCreate sets mImageType from the PNG check before initView runs.
 * mIsRectangleShape becomes 2 when auto shape starts and 1 when its result is applied.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class RectanglePreviewActivity extends ShapePreviewActivity {
    private static final String TAG = "RectanglePreviewActivity";

    @Override
    public void addCanvasPath(Canvas canvas, RectF canvasBounds, Path path) {
        // Outside segment mode the clip shape is rebuilt on every call from canvasBounds, so
        // mPathOfCurve is reset first; without the reset, rectangles from earlier calls would pile
        // up in the path. DIFFERENCE keeps drawing only outside the rectangle.
        if (!mIsSegmentMode) {
            mPathOfCurve.reset();
            mPathOfCurve.addRect(canvasBounds, Path.Direction.CW);
            canvas.clipPath(mPathOfCurve, Region.Op.DIFFERENCE);
        } else {
            // In segment mode the caller's path, not the bounds rectangle, becomes the excluded
            // area.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
    }

    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        drawOnSmartClipData("rectangle");
    }

    @Override
    public boolean isFormatPNG() {
        return ImageUtils.isFormatPNG(mContext);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        onPreviewBackPressed(1, 0);
    }

    @Override
    public void onClick(View v) {
        // The parent handles shared buttons first; the branches below add rectangle-specific
        // handling for the auto-select controls.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.smart_select_preview_auto_shape_button) {
            if (isCanGoingOption()) {
                // The segment-mode check comes after the cancel, so a tap while mIsSegmentMode is
                // still set ends with the cancel and returns without starting auto shape again.
                cancelAutoSelect(1, 0);
                if (mIsSegmentMode) {
                    Log.e(TAG, "Auto shape - duplicate execution");
                    return;
                }
                this.mIsRectangleShape = 2;
                onClickAutoShape();
            }
        } else if (id == R.id.autoSelectBackBtn) {
            Log.d(TAG, "auto select, back key pressed");
            cancelAutoSelect(1, 0);
            // The auto-select result bitmap is dropped here, whereas the done branch applies it
            // through setImageAfterAutoSelect.
            this.mBitmapToSave = null;
            SamsungAnalyticsUtil.sendCancelEventLogInAutoSelect(this.mScreenID);
        } else if (id == R.id.autoSelectDoneBtn) {
            setImageAfterAutoSelect();
            SamsungAnalyticsUtil.sendDoneEventLogInAutoSelect(this.mScreenID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // super.onCreate may already have called finish; returning here skips setting up views for
        // an activity that is closing.
        if (isFinishing()) {
            Log.d(TAG, "finish called from PreviewActivity");
            return;
        }
        // Chosen before initView from ImageUtils.isFormatPNG; setImageAfterAutoSelect later
        // overrides it with PNG for auto-select results.
        this.mImageType = isFormatPNG() ? "image/png" : "image/jpeg";
        initView();
    }

    @Override
    public void setImageAfterAutoSelect() {
        Log.d(TAG, "setImageAfterAutoSelect()");
        // When no shape was detected, nothing is applied and auto-select is cancelled instead.
        if (this.noShapeDetected) {
            cancelAutoSelect(1, 0);
            return;
        }
        this.mIsRectangleShape = 1;
        // Auto-select results are stored as PNG regardless of the format picked in onCreate.
        this.mImageType = "image/png";
        super.setImageAfterAutoSelect();
    }

    @Override
    public void setScreenID() {
        // Three screen IDs are possible. With auto-select support the choice splits on segment
        // mode; without it, the edge rectangle ID is used. The chosen ID is logged here and reused
        // by the click analytics.
        if (this.mIsSupportAutoSelect) {
            if (this.mIsSegmentMode) {
                this.mScreenID = SamsungAnalyticsUtil.getSpenRectanglePreviewAutoSelectScreenId();
            } else {
                this.mScreenID = SamsungAnalyticsUtil.getSpenRectanglePreviewScreenId();
            }
        } else {
            this.mScreenID = SamsungAnalyticsUtil.getEdgeRectanglePreviewScreenId();
        }
        SamsungAnalyticsUtil.sendPreviewScreenLog(this.mScreenID);
    }

    @Override
    public void startPreviewCreateAnimation() {
        Rect adjustedCropRect = this.mCropRect;
        // Full screen: the image sits at the crop rectangle's own position, moved left by the
        // pinned edge width when the edge panel is pinned and not on the right. Example: crop left
        // 300 with a pinned width of 40 gives x = 260.
        if (mIsFullScreenActivity) {
            int offset = 0;
            if (DeviceUtils.isAppsEdgePinMode(mContext) && !DeviceUtils.isEdgeActiveRight(mContext)) {
                offset = DeviceUtils.getPinnedEdgeWidth(mContext);
            }
            mPreviewImageView.setX(adjustedCropRect.left - offset);
            mPreviewImageView.setY(adjustedCropRect.top);
        } else {
            // Otherwise the image is centred in the window. Example: a 1080x2000 window and a
            // 400x300 crop give x = 340 and y = 850.
            Rect rectScreen = DeviceUtils.getWindowRect(this, false);
            int x = (rectScreen.width() - this.mCropRect.width()) / 2;
            int y = (rectScreen.height() - this.mCropRect.height()) / 2;
            mPreviewImageView.setX(x);
            mPreviewImageView.setY(y);
        }
        Log.d(TAG, "startPreviewCreateAnimation : adjustedCropRect =" + adjustedCropRect);
        this.mPreviewImageView.setVisibility(View.VISIBLE);
        // The move-to-centre animation uses the crop size plus the cutout and inset data; its
        // handle is kept in mCropImageMoveAnimation.
        this.mCropImageMoveAnimation =
                this.mPreviewImageView.startMoveCenterAnimation(this, this.mCropRect.width(),
                        this.mCropRect.height(), this.mCutoutLocation, this.mScreenInsetRect);

        startPreviewAnimation();
    }

    @Override
    public void startReturnCropModeAnimation(String debugTag) {
        // The debugTag argument is ignored and "Rectangle" is always passed up.
        super.startReturnCropModeAnimation("Rectangle");
    }
}
