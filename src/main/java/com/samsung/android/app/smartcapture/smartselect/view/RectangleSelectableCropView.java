/*
 * Selects a rectangle by dragging with a non-finger tool. Finger touches are not handled here. On
 * press it starts the rectangle at the touch point, hides the toolbar, broadcasts a video-pause
 * intent, caches the navigation-bar state and starts the magnifier and the aspect-ratio display.
 * Each move updates the free corner and posts a redraw. On release or cancel it sorts the
 * rectangle and checks the minimum size. A rectangle that is too small shows a toast and is
 * cleared after a delay; a valid one disables the view and reports it to the listener 100 ms later
 * through RectangleCropRunnable.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.SelectableAspectRatioTextController;

public class RectangleSelectableCropView extends SelectableCropView {

    private static final String TAG = "RectangleSelectableCropView";

    public RectangleSelectableCropView(Context context, SmartSelectEnv smartSelectEnv,
            CropViewSelectListener cropViewSelectListener) {
        super(context, smartSelectEnv, cropViewSelectListener);
    }

    /**
     * Static bridges that let RectangleCropRunnable call the private methods below.
     */
    public static void clearCropAreaAndShowToolBar(RectangleSelectableCropView cropView) {
        cropView.hideCropAreaAndShowToolBar();
    }

    public static void notifySelectComplete(RectangleSelectableCropView cropView) {
        cropView.sendSelectComplete();
    }

    /**
     * mRunnableType picks the action. TYPE_TOAST clears the area and shows the toolbar;
     * TYPE_COMPLETE reports the selection to the listener.
     */
    private static class RectangleCropRunnable implements Runnable {

        private static final int TYPE_TOAST = 0;
        private static final int TYPE_COMPLETE = 1;

        private RectangleSelectableCropView mCropView;
        private int mRunnableType;

        public RectangleCropRunnable(RectangleSelectableCropView cropView, int runnableType) {
            mCropView = cropView;
            mRunnableType = runnableType;
        }

        @Override
        public void run() {
            if (mRunnableType == TYPE_TOAST) {
                clearCropAreaAndShowToolBar(mCropView);
            }
            if (mRunnableType == TYPE_COMPLETE) {
                notifySelectComplete(mCropView);
            }
        }
    }

    private void hideCropAreaAndShowToolBar() {
        clearCropAreaPosition(true);
        startToolBarShowAnimation(false);
    }

    private void sendSelectComplete() {
        mCropViewSelectListener.onSelectComplete(mCropRect,
                convertCropAreaToPointList(mCropRect),
                getResources().getInteger(R.integer.gif_down_scale_high_rate));
    }

    public void drawRect(Canvas canvas, Point p1, Point p2, Paint paint) {
        // sort() puts the corners in order, so dragging up or left still draws a rectangle. For
        // example, p1 (300,400) and p2 (100,200) become left 100, top 200, right 300, bottom 400.
        RectF rectF = new RectF(p1.x, p1.y, p2.x, p2.y);
        rectF.sort();
        canvas.drawRect(rectF, paint);
    }

    @Override
    public void initRatioTextController() {
        mAspectRatioTextController = new SelectableAspectRatioTextController(getContext());
        mAspectRatioTextController.initAspectRatioTextView(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn, not even super's content, until ACTION_DOWN has set both drag
        // positions.
        if (mDragStartPos == null || mCurDragPos == null) {
            return;
        }
        super.onDraw(canvas);

        Point startPoint = new Point(mDragStartPos);
        Point endPoint = new Point(mCurDragPos);

        // A black copy is shifted right and down by the dash thickness and drawn first, then the
        // white one goes on top at the real points. With a thickness of 3 and a start of
        // (100,100), the black rectangle starts at (103,103).
        startPoint.offset(mDashedLineThickness, mDashedLineThickness);
        endPoint.offset(mDashedLineThickness, mDashedLineThickness);

        drawRect(canvas, startPoint, endPoint, mBlackDashedLine);
        drawRect(canvas, mDragStartPos, mCurDragPos, mWhiteDashedLine);

        magnifierViewController.updateMagnifierPosition(mCurDragPos.x, mCurDragPos.y);
    }

    @Override
    public boolean onSelectableAreaViewTouch(View view, MotionEvent motionEvent) {
        Context context = getContext();
        // The tool type of the acting pointer decides handling. Finger input returns false at once
        // and is not consumed.
        int touchType = motionEvent.getToolType(motionEvent.getActionIndex());
        if (touchType == MotionEvent.TOOL_TYPE_FINGER) {
            return false;
        }
        int curX = (int) motionEvent.getX();
        int curY = (int) motionEvent.getY();
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Coordinates are converted only when a navigation bar or task bar is present outside
            // immersive mode. These flags are read on ACTION_DOWN.
            if ((mHasNavigationBar || mHasTaskBar) && !mIsImmersiveMode) {
                Point coordinates = convertCoordinatesOnNavigationBar(new Point(curX, curY));
                curX = coordinates.x;
                curY = coordinates.y;
            }
            // Left and top stay at the press point, so right and bottom can be smaller until the
            // rectangle is sorted on release.
            mCropRect.right = curX;
            mCropRect.bottom = curY;
            setCurrentDragPosition(new Point(curX, curY));
            displayAspectRatioTextController();
            // Removing before posting keeps at most one update pending.
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler.post(mUpdateViewRunnable);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "onSelectableAreaViewTouch() MotionEvent.ACTION_DOWN");

            mIsSelectingAreaStarted = true;
            setExcludeSystemGestureRectsAsWindowBounds(context);
            if (mToolBar.getVisibility() == View.VISIBLE) {
                startToolBarHideAnimation();
                hideGuidedTourPopup();
            }

            mCropRect.left = curX;
            mCropRect.top = curY;
            mCropRect.right = curX;
            mCropRect.bottom = curY;

            setDragStartPos(new Point(curX, curY));

            context.sendBroadcast(new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE"));
            Log.d(TAG, "context.sendBroadcast : VIDEOPLAYER_PAUSE");
            mHasNavigationBar = NavigationBarUtils.hasNavigationBar(context);
            mHasTaskBar = NavigationBarUtils.hasTaskBar(context.getContentResolver());
            mIsImmersiveMode = NavigationBarUtils.isImmersiveModeOn(context);
            getSmartSelectEnv().setActionInCropView(true);
            // Magnifier and aspect-ratio display start from the press point; the move branch keeps
            // them in step.
            magnifierViewController.setMagnifierState(2);
            magnifierViewController.startMagnifierPosition(curX, curY);
            mAspectRatioTextController.startAspectRatioView();
            // Only the press branch returns true; move, release and cancel all fall through to
            // false.
            return true;
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Log.d(TAG, "onSelectableAreaViewTouch() MotionEvent.ACTION_UP");
                ViewHelper.resetSystemGestureExclusionRects(this);
                setSelectableAreaContainerTouchEvent(false);
                magnifierViewController.stopMagnifier();
                mAspectRatioTextController.stopAspectRatioView();

                // Sorting first makes the width and height positive. For example, a press at
                // (500,500) and a release at (300,450) give width 200 and height 50, which fails
                // if the minimum height is 100.
                mCropRect.sort();
                if (mCropRect.width() < mMinimumCropWidth || mCropRect.height() < mMinimumCropHeight) {
                    CustomToast.showCustomToast(mToastContainer, getResources().getString(R.string.toast_min_area), 0, 0L);
                    Point realScreenSize = DeviceUtils.getRealScreenSize(context);
                    // The rectangle is replaced with the real screen size as left/top and 0 as
                    // right/bottom.
                    mCropRect.set(realScreenSize.x, realScreenSize.y, 0, 0);
                    // A new Handler on the current thread clears the area after 2000 ms with
                    // gesture navigation, or at once otherwise.
                    new Handler().postDelayed(new RectangleCropRunnable(this, RectangleCropRunnable.TYPE_TOAST),
                            NavigationBarUtils.isGestureNavBarEnabled(getContext()) ? 2000L : 0L);
                } else {
                    // The view is disabled and the navigation flags cleared before completion. The
                    // sound plays now; the listener is called 100 ms later.
                    setHovered(false);
                    setEnabled(false);
                    mHasNavigationBar = false;
                    mIsImmersiveMode = false;
                    mHandler.postDelayed(new RectangleCropRunnable(this, RectangleCropRunnable.TYPE_COMPLETE), 100L);
                    this.mCaptureSound.playSelectCompleteSound();
                    SamsungAnalyticsUtil.sendSpenCropScreenRectangleCropAppNameEventLog(
                            DeviceUtils.getTopMostActivity(context).getPackageName());
                }
            }
        }
        return false;
    }

    @Override
    public void setCustomHoverIcon(View view, int hoverType, int curX, int curY) {
        super.setCustomHoverIcon(view, R.drawable.airview_pointer_rectangle, curX, curY);
    }
}
