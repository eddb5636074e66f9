/*
 * Oval variant of the shape preview screen, adding oval-specific click handling, analytics screen
 * ids, clipping and the opening animation on top of ShapePreviewActivity. Outside segment mode the
 * selection outline is an oval fitted to the given rectangle; in segment mode the supplied path is
 * used as is. Starting auto shape sets mIsRectangleShape to 1, and applying an auto-select result
 * sets it back to 0.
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
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;

public class OvalPreviewActivity extends ShapePreviewActivity {
    private static final String TAG = OvalPreviewActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The base onCreate may already have called finish(); returning here keeps initView from
        // building views for a closing activity.
        if (isFinishing()) {
            Log.d(TAG, "finish called from PreviewActivity");
            return;
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        onPreviewBackPressed(0, 2);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the auto-select ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.smart_select_preview_auto_shape_button) {
            if (isCanGoingOption()) {
                cancelAutoSelect(0, 2);
                // A press while mIsSegmentMode is set only logs, so a second auto-shape run is not
                // started on top of the current one.
                if (!mIsSegmentMode) {
                    this.mIsRectangleShape = 1;
                    onClickAutoShape();
                    return;
                }
                Log.e(TAG, "Auto shape - duplicate execution");
            }
        } else if (id == R.id.autoSelectBackBtn) {
            Log.d(TAG, "auto select, back key pressed");
            cancelAutoSelect(0, 2);
            // Clearing mBitmapToSave discards the pending auto-select image on cancel.
            this.mBitmapToSave = null;
            SamsungAnalyticsUtil.sendCancelEventLogInAutoSelect(mScreenID);
        } else if (id == R.id.autoSelectDoneBtn) {
            setImageAfterAutoSelect();
            SamsungAnalyticsUtil.sendDoneEventLogInAutoSelect(mScreenID);
        }
    }

    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        drawOnSmartClipData("oval");
    }

    @Override
    public void startPreviewCreateAnimation() {
        Rect rect = this.mCropRect;
        int left = rect.left;
        // With a pinned edge panel that is not on the right, the preview's x is moved left by the
        // panel width; e.g. crop left 300 with a 40 px panel places the preview at x 260.
        if (mIsFullScreenActivity && DeviceUtils.isAppsEdgePinMode(this.mContext) && !DeviceUtils.isEdgeActiveRight(this.mContext)) {
            left -= DeviceUtils.getPinnedEdgeWidth(this.mContext);
        }
        this.mPreviewImageView.setX((float) left);
        this.mPreviewImageView.setY((float) rect.top);
        Log.d(TAG, "startPreviewCreateAnimation : adjustedCropRect =" + rect);
        this.mPreviewImageView.setVisibility(View.VISIBLE);
        // Without an original bitmap the preview stays shown at the crop position and no move
        // animation starts.
        if (this.mOriginalBitmap == null) {
            Log.d(TAG, "mOriginalBitmap is null.");
            return;
        }
        this.mCropImageMoveAnimation = this.mPreviewImageView.startMoveCenterAnimation(this, this.mOriginalBitmap.getWidth() - 6, this.mOriginalBitmap.getHeight() - 6, this.mCutoutLocation, this.mScreenInsetRect);
        startPreviewAnimation();
    }

    @Override
    public void setScreenID() {
        if (this.mIsSupportAutoSelect) {
            if (this.mIsSegmentMode) {
                this.mScreenID = SamsungAnalyticsUtil.getSpenOvalPreviewAutoSelectScreenId();
            } else {
                this.mScreenID = SamsungAnalyticsUtil.getSpenOvalPreviewScreenId();
            }
        } else {
            this.mScreenID = SamsungAnalyticsUtil.getEdgeOvalPreviewScreenId();
        }
        SamsungAnalyticsUtil.sendPreviewScreenLog(this.mScreenID);
    }

    @Override
    public void setImageAfterAutoSelect() {
        Log.d(TAG, "setImageAfterAutoSelect()");
        // With no shape detected there is nothing to apply, so auto-select is cancelled instead of
        // calling the base implementation.
        if (this.noShapeDetected) {
            cancelAutoSelect(0, 2);
            return;
        }
        this.mIsRectangleShape = 0;
        super.setImageAfterAutoSelect();
    }

    @Override
    public void addCanvasPath(Canvas canvas, RectF rectF, Path path) {
        if (!this.mIsSegmentMode) {
            this.mPathOfCurve.reset();
            this.mPathOfCurve.addOval(rectF, Path.Direction.CW);
            // DIFFERENCE removes the oval from the clip, so later drawing on this canvas covers
            // only the area outside the selection.
            canvas.clipPath(this.mPathOfCurve, Region.Op.DIFFERENCE);
            return;
        }
        canvas.clipPath(path, Region.Op.DIFFERENCE);
    }

    @Override
    public void startReturnCropModeAnimation(String captureViewType) {
        // The argument is ignored; this subclass always passes "Oval" to the base.
        super.startReturnCropModeAnimation("Oval");
    }
}
