/*
 * Delays the ratio label during a freeform selection until the drag holds still.
 * startAspectRatioView enters the prepare state and posts mTask after 1500 ms, and while
 * preparing, each position update that moves beyond the touch slop restarts that delay. Only the
 * running state, entered through markRunning, positions the label and lets showTextView reach the
 * base class. stopAspectRatioView cancels the task, returns to idle and runs the base stop.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;


import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.DispatchRunnable;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.smartselect.R;

public class SelectableAspectRatioTextController extends AspectRatioTextController {
    /**
     * Values of aspectRatioStatus: idle ignores updates, prepare waits out the delay, and running
     * positions and shows the label.
     */
    static final int ASPECT_RATIO_VIEW_IDLE = 0;
    static final int ASPECT_RATIO_VIEW_PREPARE = 1;
    static final int ASPECT_RATIO_VIEW_RUNNING = 2;
    /**
     * Wait in milliseconds after the start, or after the last movement beyond the slop, before
     * mTask runs.
     */
    private static int DELAY_MS_DISPLAY_ASPECT_RATIO = 1500;
    /**
     * Pointer position from the last update in the prepare state; -1 before any update.
     */
    int lastX = -1;
    int lastY = -1;
    private Runnable mTask = new DispatchRunnable(11, this);
    /**
     * Movement threshold in pixels, read from a dimension resource.
     */
    private final int mTouchSlop;
    private Handler mHandler = new Handler();
    /**
     * Starts idle, so positioning and showTextView do nothing until startAspectRatioView.
     */
    private int aspectRatioStatus = 0;

    public SelectableAspectRatioTextController(Context context) {
        super(context);
        this.mTouchSlop =
                this.mContext
                        .getResources()
                        .getDimensionPixelSize(R.dimen.aspect_ratio_text_view_touch_slop);
    }

    // Entry point used by the delayed task.
    public static void markRunning(SelectableAspectRatioTextController controller) {
        controller.setStatusRunning();
    }

    /**
     * point and point2 are opposite corners; top is the smaller y and abs the selection height, so
     * top + abs is the lower edge.
     */
    private void setAspectRatioTextViewPosY(Point point, Point point2, int margin, int x, int width) {
        int top;
        Rect cameraCutOutRect = DeviceUtils.getCameraCutOutRect(this.mContext);
        int startY = point.y;
        int endY = point2.y;
        if (startY < endY) {
            top = startY;
        } else {
            top = endY;
        }
        int abs = Math.abs(endY - startY);
        // Same cutout test as the resizable controller: the label stays at the top when there is
        // no cutout, when the selection top is below it, or when the label span misses it
        // horizontally.
        if (cameraCutOutRect == null
                || top >= cameraCutOutRect.bottom
                || x <= cameraCutOutRect.left - width
                || x >= cameraCutOutRect.right) {
            this.mAspectRatioTextView.setY((float) (top + margin));
        } else {
            // Otherwise the label goes inside the selection bottom: the lower edge, minus the
            // label height, minus the margin.
            this.mAspectRatioTextView.setY(
                    (float) ((((top + abs) - this.mAspectRatioTextView.getHeight()) - margin)));
        }
    }

    private void setStatusRunning() {
        this.aspectRatioStatus = 2;
    }

    @Override
    public void setAspectRatioViewPosition(Point point, Point point2) {
        int status = this.aspectRatioStatus;
        if (status == 1) {
            // The delay restarts only on a move larger than the slop on either axis, so small
            // jitter does not postpone the label; lastX/lastY update on every call, so a drag that
            // moves less than the slop between updates never restarts it.
            if (Math.abs(point.x - this.lastX) > this.mTouchSlop
                    || Math.abs(point.y - this.lastY) > this.mTouchSlop) {
                this.mHandler.removeCallbacks(this.mTask);
                this.mHandler.postDelayed(this.mTask, (long) DELAY_MS_DISPLAY_ASPECT_RATIO);
            }
            this.lastX = point.x;
            this.lastY = point.y;
        } else if (status == 2) {
            int dimensionPixelSize =
                    this.mContext
                            .getResources()
                            .getDimensionPixelSize(R.dimen.aspect_ratio_text_view_top_margin);
            if (this.mAspectRatioTextView != null) {
                int width = this.mAspectRatioTextView.getWidth();
                int endX = point2.x;
                // Centres the label on the corners' midpoint x, e.g. x values 100 and 500 with
                // width 80 give a left edge of 260; unlike the resizable controller, nothing
                // clamps it to bounds.
                int midX = (point.x + endX) / 2;
                int x = midX - (width / 2);
                this.mAspectRatioTextView.setX((float) x);
                setAspectRatioTextViewPosY(point, point2, dimensionPixelSize, x, width);
            }
        }
    }

    @Override
    public void showTextView(int width, int height) {
        // Ratio text stays suppressed until the running state.
        if (this.aspectRatioStatus == 2) {
            super.showTextView(width, height);
        }
    }

    @Override
    public void startAspectRatioView() {
        // The 1500 ms wait is measured from this call; lastX/lastY keep their values from the
        // previous drag.
        this.aspectRatioStatus = 1;
        this.mHandler.postDelayed(this.mTask, (long) DELAY_MS_DISPLAY_ASPECT_RATIO);
    }

    @Override
    public void stopAspectRatioView() {
        // The pending task is removed before the status resets; the base class then cancels and
        // runs the hide callback.
        this.mHandler.removeCallbacks(this.mTask);
        this.aspectRatioStatus = 0;
        super.stopAspectRatioView();
    }
}
