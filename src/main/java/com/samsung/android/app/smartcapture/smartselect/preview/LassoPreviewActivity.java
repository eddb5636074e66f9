/*
 * Specializes the shape preview for lasso captures. It clips drawing to the outside of the lasso
 * path and places the preview image and its pin using a fixed 12-unit correction. It routes the
 * auto-shape button and the auto-select back and done buttons into the base class's auto-select
 * flow. Most overrides fix the capture type to "lasso" or "Lasso", or set mIsRectangleShape,
 * before delegating to the parent.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class LassoPreviewActivity extends ShapePreviewActivity {

    private static final String TAG = LassoPreviewActivity.class.getSimpleName();
    private final int LASSO_CORRECTION_VALUES = 12;

    @Override
    public void addCanvasPath(Canvas canvas, RectF autoCropRect, Path intersectPath) {
        // DIFFERENCE excludes the area inside intersectPath from later drawing on this canvas;
        // autoCropRect is not used here.
        canvas.clipPath(intersectPath, Region.Op.DIFFERENCE);
    }

    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        drawOnSmartClipData("lasso");
    }

    @Override
    public PointF getPinLocation(final Point touchPoint, final int insetY,
            final int btnMarginX, final float density) {
        // Measuring with unspecified specs gives the view's unconstrained size, which is then
        // scaled by density.
        mPreviewImageView.measure(0, 0);
        final float previewWidth = mPreviewImageView.getMeasuredWidth() * density;
        final float goldPoint = LASSO_CORRECTION_VALUES * density;
        final float segmentHalfSize = mIsSegmentMode ? 3.0F * density : 0;
        final float segmentHalf = mIsSegmentMode ? 3.0F * density : 6.0F * density;

        float x, y;
        // Example at density 3 outside segment mode: goldPoint is 36, segmentHalf 18 and
        // segmentHalfSize 0, so x = touch.x - btnMarginX - previewWidth - 18 and y = insetY + 36.
        // x gains the navigation bar height only when a bar is shown, immersive mode is off,
        // orientation reads 8 and bar location reads 1.
        x = touchPoint.x - btnMarginX - previewWidth + segmentHalf - goldPoint + (NavigationBarUtils.hasNavigationBar(mContext) && !NavigationBarUtils.isImmersiveModeOn(
                mContext) && DeviceUtils.getCurrentOrientation(
                mContext) == 8
                && NavigationBarUtils.getNavigationBarLocation(mContext) == 1 ?
                NavigationBarUtils.getNavigationBarHeight(mContext) : 0);
        y = insetY - segmentHalfSize + goldPoint;
        return new PointF(x, y);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        onPreviewBackPressed(0, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.smart_select_preview_auto_shape_button) {
            // Returns without cancelling anything when the option is not allowed; otherwise any
            // running auto-select is cancelled before the segment-mode check.
            if (!isCanGoingOption()) {
                return;
            }
            cancelAutoSelect(0, 0);
            if (mIsSegmentMode) {
                Log.e(TAG, "Auto shape - duplicate execution");
                return;
            }
            mIsRectangleShape = 2;
            onClickAutoShape();
        } else if (id == R.id.autoSelectBackBtn) {
            Log.d(TAG, "auto select, back key pressed");
            cancelAutoSelect(0, 0);
            // Dropping the pending auto-select bitmap keeps the cancelled selection from being
            // applied, and the bottom menu is made visible again.
            mBitmapToSave = null;
            mBottomMenu.setVisibility(View.VISIBLE);
            SamsungAnalyticsUtil.sendCancelEventLogInAutoSelect(mScreenID);

        } else if (id == R.id.autoSelectDoneBtn) {
            setImageAfterAutoSelect();
            SamsungAnalyticsUtil.sendDoneEventLogInAutoSelect(mScreenID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // The base onCreate may already have finished the activity, and initView is skipped in
        // that case.
        if (isFinishing()) {
            Log.d(TAG, "finish called from PreviewActivity");
            return;
        }
        initView();
    }

    @Override
    public void setImageAfterAutoSelect() {
        Log.d(TAG, "setImageAfterAutoSelect()");
        // With no shape found, Done behaves like cancel and the base method is never reached.
        if (noShapeDetected) {
            cancelAutoSelect(0, 0);
            return;
        }
        // Resets the value that the auto-shape button set to 2 before the base class applies the
        // selection.
        mIsRectangleShape = 0;
        super.setImageAfterAutoSelect();
    }

    @Override
    public void setScreenID() {
        if (mIsSegmentMode) {
            mScreenID = SamsungAnalyticsUtil.getSpenLassoPreviewAutoSelectScreenId();
        } else {
            mScreenID = SamsungAnalyticsUtil.getSpenLassoPreviewScreenId();
        }
        SamsungAnalyticsUtil.sendPreviewScreenLog(mScreenID);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void startPreviewCreateAnimation() {
        // Calculate correction values
        Rect adjustedCropRect = mCropRect;
        int lassoCorrectionValues = LASSO_CORRECTION_VALUES;
        // The preview starts 12 pixels right of and below the crop rectangle's corner.
        int defaultX = adjustedCropRect.left + lassoCorrectionValues;
        // Shift by the pinned edge width when the apps edge is pinned on the left side.
        if (mIsFullScreenActivity && DeviceUtils.isAppsEdgePinMode(mContext)
                && !DeviceUtils.isEdgeActiveRight(mContext)) {
            defaultX -= DeviceUtils.getPinnedEdgeWidth(mContext);
        }
        mPreviewImageView.setX(defaultX);
        mPreviewImageView.setY(adjustedCropRect.top + lassoCorrectionValues);
        Log.d(TAG, "startPreviewCreateAnimation : adjustedCropRect =" + adjustedCropRect);
        mPreviewImageView.setVisibility(View.VISIBLE);
        // Without a bitmap, the preview is left visible at its start position and no animation
        // runs.
        if (mOriginalBitmap == null) {
            Log.d(TAG, "mOriginalBitmap is null.");
            return;
        }
        // Integer division makes the size correction 6; for example, a 400x300 bitmap is passed as
        // 394x294.
        mCropImageMoveAnimation = mPreviewImageView.startMoveCenterAnimation(this,
                mOriginalBitmap.getWidth() - lassoCorrectionValues / 2,
                mOriginalBitmap.getHeight() - lassoCorrectionValues / 2,
                mCutoutLocation, mScreenInsetRect);
        startPreviewAnimation();
    }

    @Override
    public void startReturnCropModeAnimation(String captureViewType) {
        // The caller's view type is ignored, and lasso always returns with "Lasso".
        super.startReturnCropModeAnimation("Lasso");
    }
}
