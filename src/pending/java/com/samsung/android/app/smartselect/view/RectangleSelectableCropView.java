/*
 * Lets a pen or other non-finger pointer drag out a rectangle and passes it on for capture once
 * released. On press the touch handler anchors mCropRect at the contact point. Each move stretches
 * the right and bottom edges to the pointer and posts a redraw. On release or cancel the rectangle
 * is normalized, then either rejected as too small or reported to the listener after a short
 * delay. onDraw shows the drag as a white dashed rectangle over an offset black one, and a hover
 * listener shows a rectangle pointer icon while a pen hovers.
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

public class RectangleSelectableCropView extends SelectableCropView
{
    private final static String TAG = RectangleSelectableCropView.class.getSimpleName();

    public RectangleSelectableCropView(Context context, CropViewSelectListener cropViewSelectListener) {
        super(context, cropViewSelectListener);
    }

    @Override
    public void initCaptureSound(Context context)
    {
        super.initCaptureSound(context);
        mCaptureSound.load(0);
    }

    @Override
    public void initView()
    {
        super.initView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.selectable_crop_view, null, true);
        addView(view, -1, -1);

        mSelectableAreaContainer = (FrameLayout) view.findViewById(R.id.selectable_area_container);
        setSelectableAreaContainerTouchEvent(true);

        mSelectableAreaContainer.setOnHoverListener(new View.OnHoverListener()
        {
            @Override
            public boolean onHover(View v, MotionEvent event)
            {
                final int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        Log.d(TAG, "onHover : Hover entered to MainLayout");
                        setHovered(true);

                        setCustomHoverIcon(mSelectableAreaContainer,
                                com.samsung.android.spen.R.drawable.airview_pointer_rectangle,
                                R.dimen.penable_hover_icon_hotspot_x, R.dimen.penable_hover_icon_hotspot_y);

                        // Sets the same icon again after 100 ms, but only if the view is still
                        // hovered then; a hover exit within that window skips the second call.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isHovered()) {
                                    setCustomHoverIcon(mSelectableAreaContainer,
                                            com.samsung.android.spen.R.drawable.airview_pointer_rectangle,
                                            R.dimen.penable_hover_icon_hotspot_x, R.dimen.penable_hover_icon_hotspot_y);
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
                // Returning false leaves hover events unconsumed.
                return false;
            }
        });
    }

    @Override
    public boolean onSelectableAreaViewTouch(View v, MotionEvent event)
    {
        boolean retrunValue = false;
        Context context = getContext();

        // Finger touches are ignored and return false, so only other tool types, such as a stylus
        // or mouse, draw a rectangle.
        if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_FINGER)
            return retrunValue;

        int curX = (int)event.getX();
        int curY = (int)event.getY();

        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // These flags are cached at ACTION_DOWN and cleared after a successful release. They
            // decide whether move coordinates are corrected for a navigation bar.
            if(mHasNavigationBar && ! mIsImmersiveMode)
            {
                Point correctedPosPoint = convertCoordinatesOnNavigationBar(new Point(curX, curY));
                curX = correctedPosPoint.x;
                curY = correctedPosPoint.y;
            }

            // Only right and bottom follow the pointer, so they can pass left or top when dragging
            // up or left. Removing pending callbacks before posting leaves one redraw queued.
            mCropRect.right = curX;
            mCropRect.bottom = curY;
            setCurrentDragPosition(new Point(curX, curY));

            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler.post(mUpdateViewRunnable);
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (mToolBar.getVisibility() == View.VISIBLE)
            {
                startToolBarHideAnimation();
                hideGuidedTourPopup();
            }

            // Collapses the rectangle to the press point; later moves grow it from here.
            mCropRect.left = curX;
            mCropRect.top = curY;
            mCropRect.right = curX;
            mCropRect.bottom = curY;
            setDragStartPos(new Point(curX, curY));
            // Every new drag broadcasts a video player pause action.
            Intent videoPauseIntent = new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE");
            context.sendBroadcast(videoPauseIntent);
            Log.d(TAG, "context.sendBroadcast : VIDEOPLAYER_PAUSE");

            mHasNavigationBar = SmartClipUtils.hasNavigationBar(context);
            mIsImmersiveMode = SmartClipUtils.isImmersiveModeOn(context);
            mSmartClipMainService.setActionInCropView(true);
            // Only the press returns true; moves and releases return false.
            retrunValue = true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            Log.d(TAG, "onSelectableAreaViewTouch() MotionEvent.ACTION_UP");
            setSelectableAreaContainerTouchEvent(false);

            // sort() swaps edges so that left <= right and top <= bottom. A drag from (500,400) up
            // to (200,100) becomes left 200, top 100, right 500, bottom 400 before the size check.
            mCropRect.sort();

            if(mCropRect.width() < mMinimumCropWidth
                || mCropRect.height() < mMinimumCropHeight)
            {
                // lesser than minimum area
                Toast.makeText(context, R.string.toast_min_area, Toast.LENGTH_SHORT).show();
                Point screeSizePoint = SmartClipUtils.getScreenSize(context);
                // Resets to an inverted rectangle running from the screen size down to the origin,
                // then clears the drawn area and shows the toolbar again.
                mCropRect.set(screeSizePoint.x, screeSizePoint.y, 0, 0);
                clearCropAreaPosition(true);
                startToolBarShowAnimation(false);
            }
            else
            {
                // normal case. capture is performed
                setHovered(false);
                // The view is disabled and the cached flags are cleared. The listener receives the
                // rectangle 100 ms later, while the capture sound plays at once.
                setEnabled(false);
                mHasNavigationBar = false;
                mIsImmersiveMode = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCropViewSelectListener.onSelectComplete(mCropRect,
                                convertCropAreaToPointList(mCropRect),
                        getResources().getInteger(R.integer.gif_down_scale_high_rate));
                    }
                }, 100);

                mCaptureSound.playCaptureSound(0);
                SamsungAnalyticsUtil.insertEventLogWithDetail("090", "1003", SmartClipUtils.getTopMostActivity(getContext()).getPackageName());
            }
        }

        return retrunValue;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mDragStartPos == null || mCurDragPos == null)
            return;

        // The outline is fully opaque once the threshold size is exceeded; below it, the alpha is
        // 102 of 255, about 40%.
        if(isThresholdSizeExceeded())
        {
            mBlackDashedLine.setAlpha(255);
            mWhiteDashedLine.setAlpha(255);
        }
        else
        {
            mBlackDashedLine.setAlpha(102);
            mWhiteDashedLine.setAlpha(102);
        }

        // The black copy is shifted down and right by the dash thickness. It is drawn first, so
        // the white line lies on top of it.
        Point drawStartPos = new Point(mDragStartPos);
        Point drawEndPos = new Point(mCurDragPos);
        drawStartPos.offset(mDashedLineThickness, mDashedLineThickness);
        drawEndPos.offset(mDashedLineThickness, mDashedLineThickness);
        drawRect(canvas, drawStartPos, drawEndPos, mBlackDashedLine);
        drawRect(canvas, mDragStartPos, mCurDragPos, mWhiteDashedLine);
    }

    private void drawRect(Canvas canvas, Point startPos, Point endPos, Paint paint)
    {
        // Sorting is needed because the start and current points can be in any corner order
        // relative to each other.
        RectF rect = new RectF(startPos.x, startPos.y, endPos.x, endPos.y);
        rect.sort();

        canvas.drawRect(rect, paint);
    }
}
