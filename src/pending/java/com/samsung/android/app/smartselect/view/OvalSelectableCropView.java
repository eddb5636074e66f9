/*
 * Pen-drawn oval selection screen. Finger touches are ignored. A down sets the start corner, and
 * each move updates the opposite corner and queues a redraw. On up the sorted rectangle is
 * checked: a too-small area shows a toast and resets, otherwise the view is disabled and the
 * rectangle and its outline points are reported 100 ms later. onDraw draws the drag oval as a
 * black dashed shadow under a white dashed oval, faded until the threshold size is exceeded.
 * initView inflates the layout, enables touch on the selectable container and shows an oval hover
 * pointer while hovering.
 */
package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class OvalSelectableCropView extends SelectableCropView {

    private static final String TAG = OvalSelectableCropView.class.getSimpleName();

    public OvalSelectableCropView(Context context, CropViewSelectListener listener) {
        super(context, listener);
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        // Preloads slot 0, the slot played on a successful selection.
        mCaptureSound.load(0);
    }

    @Override
    public void initView() {
        super.initView();
        // With a null root the attach flag has no effect, so the view is added explicitly on the
        // next line.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.selectable_crop_view, null, true);
        addView(rootView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mSelectableAreaContainer = (FrameLayout) rootView.findViewById(R.id.selectable_area_container);
        setSelectableAreaContainerTouchEvent(true);

        mSelectableAreaContainer.setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent mEvent) {
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        Log.d(TAG, "onHover : Hover entered to MainLayout");
                        setHovered(true);
                        setCustomHoverIcon(mSelectableAreaContainer, R.drawable.airview_pointer_oval, R.dimen.penable_hover_icon_hotspot_x, R.dimen.penable_hover_icon_hotspot_y);
                        // Sets the icon again after 100 ms, but only if the view is still hovered,
                        // so an exit within that window does not bring the oval icon back.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isHovered()) {
                                    setCustomHoverIcon(mSelectableAreaContainer, R.drawable.airview_pointer_oval, R.dimen.penable_hover_icon_hotspot_x, R.dimen.penable_hover_icon_hotspot_y);
                                }
                            }
                        }, 100);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        Log.d(TAG, "onHover : Hover exited from MainLayout");
                        setHovered(false);
                        releaseCustomHoverIcon(v);
                        break;
                }
                // Returning false leaves the hover event unconsumed.
                return false;
            }
        });
    }

    @Override
    public boolean onSelectableAreaViewTouch(View v, MotionEvent event) {
        Context context = getContext();
        // Finger input returns false at once, so only non-finger tools can draw a selection.
        if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_FINGER) {
            return false;
        }

        boolean result = false;

        int absoluteX = (int) event.getX();
        int absoluteY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // These flags are sampled on ACTION_DOWN. With a navigation bar and no immersive mode,
            // the point is remapped by convertCoordinatesOnNavigationBar.
            if (mHasNavigationBar && !mIsImmersiveMode) {
                Point point = convertCoordinatesOnNavigationBar(new Point(absoluteX, absoluteY));
                absoluteX = point.x;
                absoluteY = point.y;
            }

            // Only the moving corner changes; left and top stay at the down point. The rect can
            // therefore be inverted until sort() runs on up.
            mCropRect.right = absoluteX;
            mCropRect.bottom = absoluteY;
            setCurrentDragPosition(new Point(absoluteX, absoluteY));
            // Removing any queued run before posting keeps at most one redraw queued, however fast
            // move events arrive.
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler.post(mUpdateViewRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mToolBar.getVisibility() == View.VISIBLE) {
                startToolBarHideAnimation();
                hideGuidedTourPopup();
            }

            // Collapses the rectangle to zero size at the touch point.
            mCropRect.left = absoluteX;
            mCropRect.top = absoluteY;
            mCropRect.right = absoluteX;
            mCropRect.bottom = absoluteY;
            setDragStartPos(new Point(absoluteX, absoluteY));

            Intent intentForVideoPause = new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE");
            context.sendBroadcast(intentForVideoPause);
            Log.d(TAG, "context.sendBroadcast : VIDEOPLAYER_PAUSE");

            // Refreshed on every gesture, and cleared again after a successful selection.
            mHasNavigationBar = SmartClipUtils.hasNavigationBar(context);
            mIsImmersiveMode = SmartClipUtils.isImmersiveModeOn(context);

            mSmartClipMainService.setActionInCropView(true);

            // Only ACTION_DOWN returns true; move, up and cancel all return false.
            result = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d(TAG, "onSelectableAreaViewTouch() MotionEvent.ACTION_UP");
            // Container touch is switched off on both the reject path and the accept path.
            setSelectableAreaContainerTouchEvent(false);
            // Normalises a drag that goes up or left. Down at (300,400) and up at (100,150) gives
            // the rect (100,150,300,400), width 200 and height 250.
            mCropRect.sort();

            // Falling below the minimum in either dimension rejects the selection.
            if (mCropRect.width() < mMinimumCropWidth || mCropRect.height() < mMinimumCropHeight) {
                Toast.makeText(context, R.string.toast_min_area, Toast.LENGTH_SHORT).show();
                // Reset to the default crop rect
                Point point = SmartClipUtils.getScreenSize(context);
                mCropRect.set(point.x, point.y, 0, 0);
                clearCropAreaPosition(true);
                startToolBarShowAnimation(false);
            } else {
                // Disabling the view blocks further input while the delayed report is pending.
                setHovered(false);
                setEnabled(false);

                mHasNavigationBar = false;
                mIsImmersiveMode = false;

                // The report runs 100 ms later and reads mCropRect at that moment. The sound and
                // analytics below run immediately.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mCropViewSelectListener
                            .onSelectComplete(
                                mCropRect,
                                convertCropAreaToPointList(mCropRect),
                                getResources()
                                    .getInteger(R.integer.gif_down_scale_high_rate));
                    }
                }, 100);

                mCaptureSound.playCaptureSound(0);

                SamsungAnalyticsUtil.insertEventLogWithDetail("090", "1003",
                    SmartClipUtils.getTopMostActivity(getContext())
                        .getPackageName());
            }
            result = false;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both the start and current drag points are set.
        if (mDragStartPos != null && mCurDragPos != null) {
            // Below the threshold size, the dashed lines are drawn at alpha 102 out of 255.
            if (isThresholdSizeExceeded()) {
                mBlackDashedLine.setAlpha(255);
                mWhiteDashedLine.setAlpha(255);
            } else {
                mBlackDashedLine.setAlpha(102);
                mWhiteDashedLine.setAlpha(102);
            }
            // Copies are made so that offsetting the shadow does not move the real drag points.
            Point shadowStartDragPoint = new Point(mDragStartPos);
            Point shadowCurrentDragPoint = new Point(mCurDragPos);

            shadowStartDragPoint.offset(mDashedLineThickness, mDashedLineThickness);
            shadowCurrentDragPoint.offset(mDashedLineThickness, mDashedLineThickness);

            // The shadow is drawn first so the white oval lies on top of it.
            drawOval(canvas, shadowStartDragPoint, shadowCurrentDragPoint, mBlackDashedLine);
            drawOval(canvas, mDragStartPos, mCurDragPos, mWhiteDashedLine);
        }
    }

    /**
     * Sorting keeps the bounds valid when the drag runs up or left.
     */
    private void drawOval(Canvas canvas, Point startDragPoint, Point currentDragPoint, Paint paint) {
        RectF rectf = new RectF(startDragPoint.x, startDragPoint.y, currentDragPoint.x, currentDragPoint.y);
        rectf.sort();
        canvas.drawOval(rectf, paint);
    }
}
