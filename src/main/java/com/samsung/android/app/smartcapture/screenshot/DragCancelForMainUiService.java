/*
 * Shows a floating cancel target at the top of the screen while a screenshot image is dragged,
 * then removes itself. onCreate adds the inflated view to the window manager, fades it in and,
 * after 150 ms, hides it again unless a drag has started. The drag listener keeps mIsDragStarted
 * and mIsCanceled, enlarges the target while the drag hovers over it, and on drag end reports the
 * outcome and fades out. Every fade-out ends in stopSelf, which leads to onDestroy removing the
 * view and unregistering the receiver. A broadcast that content entered a window also starts the
 * fade-out.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.view.animation.SineOut60;

public class DragCancelForMainUiService extends SemUiSupportService {
    private static final String TAG = DragCancelForMainUiService.class.getSimpleName();

    private static final int DRAG_START_WAIT = 150;

    /**
     * Cubic Bezier easing with control points (0.22, 0.25) and (0, 1), used for the 400 ms fade in
     * both directions.
     */
    private final PathInterpolator mOneEasingInterpolator = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    private View mCancelViewContainer;
    private WindowManager mWindowManager;
    /**
     * Set by a drop on the cancel view. Drag end then skips the Success analytics event for that
     * drag.
     */
    private boolean mIsCanceled = false;
    /**
     * True from ACTION_DRAG_STARTED until a drop, a drag end or an unhandled event. The delayed
     * hide check reads it to decide whether to stay visible.
     */
    private boolean mIsDragStarted = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. The enter-contents action starts the
     * fade-out, which in turn stops the service.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : action = " + action);
            if ("com.samsung.android.action.ENTER_CONTENTS_TO_WINDOW".equals(action)) {
                animateVisibility(false);
            }
        }
    };

    /**
     * Posted work chosen by mFrom: 0 is the delayed hide check and 1 is the fade-out end action.
     * Any other value does nothing.
     */
    private class DragCancelRunnable implements Runnable {
        int mFrom;

        DragCancelRunnable(int from) {
            mFrom = from;
        }

        @Override
        public void run() {
            switch (mFrom) {
                case 0:
                    hideIfNotDragging();
                    break;
                case 1:
                    stopSelfAfterFadeOut();
                    break;
            }
        }
    }

    /**
     * Fades out only when no drag began within the delay, so a target shown without a drag does
     * not stay on screen.
     */
    private void hideIfNotDragging() {
        if (!mIsDragStarted) {
            animateVisibility(false);
        }
    }

    private void stopSelfAfterFadeOut() {
        stopSelf();
    }

    /**
     * Showing resets the view to 95% scale and alpha, caps the label text size against the font
     * scale, and animates to scale 1 and alpha 1. Hiding animates to scale 0.95 and alpha 0 over
     * 400 ms, then runs DragCancelRunnable(1) to stop the service.
     */
    public void animateVisibility(boolean isVisible) {
        float scaling = 0.95f;
        float alpha = 1.0f;
        Runnable endAction = null;
        if (isVisible) {
            mCancelViewContainer.setScaleX(0.95f);
            mCancelViewContainer.setScaleY(0.95f);
            mCancelViewContainer.setAlpha(0.95f);
            mCancelViewContainer.animate().cancel();
            ViewHelper.setMaxTextSize((TextView)mCancelViewContainer.findViewById(R.id.cancel_text),
                    getApplicationContext().getResources().getConfiguration().fontScale,
                    getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.remove_button_text_size));
            scaling = 1.0f;
        } else {
            alpha = 0.0f;
            endAction = new DragCancelRunnable(1);
        }

        // Cancelling first drops any running scale or fade. A ViewPropertyAnimator end action is
        // not run on cancel, so an earlier fade-out cannot stop the service after a new animation
        // has taken over.
        mCancelViewContainer.animate().cancel();
        mCancelViewContainer.animate()
                .scaleX(scaling)
                .scaleY(scaling)
                .alpha(alpha)
                .setDuration(400)
                .setStartDelay(0)
                .setInterpolator(mOneEasingInterpolator)
                .withEndAction(endAction)
                .withLayer()
                .start();
    }

    /**
     * Places the window just below the status bar, centered horizontally and sized to its content.
     * FLAG_NOT_FOCUSABLE leaves key input with the window underneath. The title includes the user
     * id.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        final WindowManager.LayoutParams params = super.createLayoutParams();
        params.x = 0;
        params.y = StatusBarUtils.getStatusBarHeight(this);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.setTitle("CancelContainer" + SepWrapper.UserHandle.semGetMyUserId());
        return params;
    }

    /**
     * If the base class provides no window, nothing is added and the receiver is never registered.
     * onDestroy tolerates this through its null checks and the caught IllegalArgumentException.
     */
    public void onCreate() {
        super.onCreate();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        mWindowManager = window.getWindowManager();
        mCancelViewContainer = LayoutInflater.from(this).inflate(R.layout.drag_cancel_layout, null);
        // The window attributes come from the base class. The view is attached before the
        // listener, the fade-in and the delayed check use it.
        mWindowManager.addView(mCancelViewContainer, getWindowAttributes());
        mCancelViewContainer.setOnDragListener(cancelDragListener);
        animateVisibility(true);
        // The delay equals DRAG_START_WAIT. If no drag has started by then, the target fades out
        // and the service stops.
        mCancelViewContainer.postDelayed(new DragCancelRunnable(0), 150);

        IntentFilter intentFilter = new IntentFilter("com.samsung.android.action.ENTER_CONTENTS_TO_WINDOW");
        // RECEIVER_EXPORTED allows the enter-contents broadcast to arrive from other processes.
        registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * The listener is detached before the view is removed. Unregistering is wrapped because it
     * throws IllegalArgumentException when onCreate returned before registering.
     */
    public void onDestroy() {
        if (mCancelViewContainer != null) {
            mCancelViewContainer.setOnDragListener(null);
            if (mWindowManager != null) {
                mWindowManager.removeView(mCancelViewContainer);
            }
        }

        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        super.onDestroy();
    }

    View.OnDragListener cancelDragListener = (view, dragEvent) -> {
        int action = dragEvent.getAction();

        Log.i(TAG, "onDrag, action : " + action);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i(TAG, "drag start, dragEvent.getClipDescription() : " + dragEvent.getClipDescription());
                mIsDragStarted = true;
                // Only image/jpeg clips are accepted, so this view is not a drop target for other
                // content.
                return dragEvent.getClipDescription().hasMimeType("image/jpeg");
            case DragEvent.ACTION_DRAG_ENTERED:
                scaleCancelView(true);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                scaleCancelView(false);
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                Log.i(TAG, "drag end, dragEvent.getResult() : " + dragEvent.getResult());
                // A false result means no target accepted the drop. A drop on this view returns
                // true, so the drag also ends with a true result, and only mIsCanceled keeps it
                // from being reported as Success.
                if (!dragEvent.getResult()) {
                    ToastManager toastManager = new ToastManager(DragCancelForMainUiService.this);
                    toastManager.show(
                            getResources().getString(R.string.drop_not_possible),
                            Toast.LENGTH_SHORT,
                            getResources().getDimensionPixelSize(R.dimen.toast_margin_bottom),
                            false);

                    SamsungAnalyticsUtils.sendMultiWindowThumbnailDragEventLog("Fail");
                } else if(!mIsCanceled) {
                    SamsungAnalyticsUtils.sendMultiWindowThumbnailDragEventLog("Success");
                }

                mIsDragStarted = false;
                animateVisibility(false);
                return true;
            // Returning true here is what makes the later ACTION_DRAG_ENDED report a true result
            // for a cancel.
            case DragEvent.ACTION_DROP:
                // Dropping on the cancel view cancels the drag
                mIsCanceled = true;
                mIsDragStarted = false;
                SamsungAnalyticsUtils.sendMultiWindowThumbnailDragEventLog("Cancel");
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // ignore
                return true;
            default:
                break;
        }
        // Any other action clears the drag flag and reports the event as unhandled.
        mIsDragStarted = false;
        return false;
    };

    /**
     * When focused, the view is forced visible and opaque, the box gets the focus background, and
     * it animates to 1.15 scale and 0.8 alpha. When unfocused, it returns to 1.0 scale and full
     * alpha with the normal background. Both states apply remove_text_color, and both use a 200 ms
     * SineOut60 animation that first cancels any running one.
     */
    public void scaleCancelView(boolean focused) {
        float scale = 1.f;
        float alpha = 1.f;
        SineOut60 scaleInterpolator = new SineOut60();
        View cancelViewContainer = mCancelViewContainer.findViewById(R.id.cancel_box_container);
        TextView cancelViewText = cancelViewContainer.findViewById(R.id.cancel_text);
        ImageView cancelViewIcon = cancelViewContainer.findViewById(R.id.remove_icon);
        if (focused) {
            scale = 1.15f;
            alpha = 0.8f;
            int focusColor = getColor(R.color.remove_text_color);
            cancelViewText.setTextColor(focusColor);
            cancelViewIcon.setColorFilter(focusColor);
            cancelViewContainer.setBackgroundResource(R.drawable.trashbox_background_focus);
            mCancelViewContainer.setAlpha(1.f);
            mCancelViewContainer.setVisibility(View.VISIBLE);
        } else {
            int normalColor = getColor(R.color.remove_text_color);
            cancelViewText.setTextColor(normalColor);
            cancelViewIcon.setColorFilter(normalColor);
            cancelViewContainer.setBackgroundResource(R.drawable.remove_background_normal);
        }

        mCancelViewContainer.animate().cancel();
        mCancelViewContainer.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(alpha)
                .setInterpolator(scaleInterpolator)
                .setDuration(200)
                .withLayer()
                .start();
    }
}
