/*
 * Shows a removal target near the bottom of the screen and animates it in, out, into a highlighted
 * state and into a shrinking put-away state. The constructor inflates the layout and measures it
 * once to fix the width and height used for placement. It also installs an insets listener that
 * repositions the box and hides it on each inset pass. Callers toggle the box with
 * animateVisibility, highlight it with updateTrashBoxLayout, and call putTrash on a drop. The end
 * of the put-away animation reaches the listener from setAnimationListener through
 * PinActionRunnable type 2, notifyAnimationEnd and handleAnimationEnd.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.view.animation.SineOut60;

public class TrashBoxLayout extends FrameLayout {

    private static final String TAG = "FloatingWindow";

    private Context mContext;
    private int mHeight;
    private View mTrashBoxContainer;
    private View mTrashBoxTextLayout;
    /**
     * Recomputed on each inset pass; the getter returns this same Point object, so callers see
     * later updates, and any change they make reaches this field.
     */
    private Point mTrashboxLocation = new Point();
    private int mWidth;
    /**
     * Easing shared by the show, hide and put-away animations; the focus animation uses SineOut60
     * instead.
     */
    private final PathInterpolator mOneEasingInterpolator = new PathInterpolator(0.22f, 0.25f, 0f, 1f);
    /**
     * Must be set before a putTrash animation ends, because handleAnimationEnd calls it directly.
     */
    private TrashBoxAnimationListener mTrashBoxAnimationListener;


    public interface TrashBoxAnimationListener {
        void onTrashBoxAnimationEnd();
    }

    public TrashBoxLayout(Context context, Window fw) {
        super(context);

        mContext = context;
        mTrashBoxContainer = LayoutInflater.from(context).inflate(R.layout.trash_box_layout, null);
        mTrashBoxTextLayout = mTrashBoxContainer.findViewById(R.id.trash_box_container);
        // Measuring with 0 and 0 (an UNSPECIFIED spec) yields the content's natural size, and this
        // class never measures again, so mHeight and mWidth keep these values.
        mTrashBoxTextLayout.measure(0, 0);
        mHeight = mTrashBoxTextLayout.getMeasuredHeight();
        mWidth = mTrashBoxTextLayout.getMeasuredWidth();
        // Width is pinned to the measured width while height wraps the content.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The container sits horizontally centered in this frame.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mTrashBoxContainer, layoutParams);

        initializeLayout();

    }

    // Invoked as the end action of the put-trash animation.
    public static void notifyAnimationEnd(TrashBoxLayout layout) {
        layout.handleAnimationEnd();
    }

    private void initializeLayout() {
        mTrashBoxContainer.setOnApplyWindowInsetsListener((view, windowInsets) -> {
            Resources resources = getResources();
            Point displaySize = DeviceUtils.getFullScreenSize(mContext);
            // Starts from the full display height minus the stable bottom inset, so the box stays
            // above a navigation bar.
            int height = displaySize.y - windowInsets.getStableInsetBottom();
            int width = displaySize.x;
            final boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Gesture navigation in portrait reserves an extra bottom margin; landscape and button
            // navigation skip it.
            if (NavigationBarUtils.isGestureNavBarEnabled(mContext) && portrait) {
                height -= getResources().getDimensionPixelSize(R.dimen.gesture_navigation_bar_bottom_margin);
            }

            // Example: display width 1080 and mWidth 300 give x = 390; after insets, a height of
            // 2200 with mHeight 150 and padding 100 gives y = 1950.
            mTrashboxLocation.x = (width - mWidth) / 2;
            mTrashboxLocation.y = height - mHeight - getResources().getDimensionPixelSize(R.dimen.remove_layout_bottom_padding);

            // Only y is applied to the view, because the CENTER_HORIZONTAL gravity already centres
            // it; mTrashboxLocation.x is only reported through the getter.
            mTrashBoxContainer.setY(mTrashboxLocation.y);

            // Every inset pass hides the box, so it reappears only through animateVisibility(true)
            // or updateTrashBoxLayout(true).
            setTrashboxVisibility(false);

            return windowInsets;
        });
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Reports every hover as unhandled and never passes it to the children, so nothing inside
        // the box reacts to hover.
        return false;
    }

    public int getTrashButtonHeight() {
        return mHeight;
    }

    public int getTrashButtonWidth() {
        return mWidth;
    }

    public Point getTrashboxLocation() {
        return mTrashboxLocation;
    }

    public boolean isShowing() {
        return mTrashBoxContainer != null && mTrashBoxContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Reloads the normal text color, icon tint and background for the new theme, which also drops
     * any focused look applied by updateTrashBoxLayout.
     */
    public void onNightModeChanged() {
        final int textColor = mContext.getColor(R.color.remove_text_color);
        TextView textView = mTrashBoxTextLayout.findViewById(R.id.trash_box_text);
        ImageView imageView = mTrashBoxTextLayout.findViewById(R.id.remove_icon);
        textView.setTextColor(textColor);
        imageView.setColorFilter(textColor);
        mTrashBoxTextLayout.setBackground(mContext.getDrawable(R.drawable.remove_background_normal));
    }

    public void putTrash() {
        // Cancelling first stops a running show or focus animation, so its end values cannot
        // override the shrink.
        mTrashBoxContainer.animate().cancel();
        // Shrinks to 80% and fades to alpha 0 over 400 ms; visibility stays VISIBLE, and the end
        // action then notifies the listener.
        mTrashBoxContainer.animate().scaleX(0.8f).setInterpolator(mOneEasingInterpolator)
                .scaleY(0.8f)
                .alpha(0f)
                .setDuration(400)
                .withLayer()
                .withEndAction(new PinActionRunnable(2, this))
                .start();
    }

    private void handleAnimationEnd() {
        mTrashBoxAnimationListener.onTrashBoxAnimationEnd();
    }

    public void animateVisibility(boolean visible) {
        // The defaults describe hiding: shrink to 95% and fade to 0, with visibility left as
        // VISIBLE after the fade.
        float targetScale = 0.95f;
        float targetAlpha = 0;

        if (visible) {
            // When showing, scale and alpha are reset to 0.95 first, so the box grows from that
            // state to full size and opacity.
            targetAlpha = targetScale = 1f;
            mTrashBoxContainer.setScaleX(0.95f);
            mTrashBoxContainer.setScaleY(0.95f);
            mTrashBoxContainer.setAlpha(0.95f);
            mTrashBoxContainer.animate().cancel();

            setTrashboxVisibility(true);

            // Caps the label's text size against the current font scale before the box appears.
            ViewHelper.setMaxTextSize((TextView) mTrashBoxContainer.findViewById(R.id.trash_box_text),
                    mContext.getResources().getConfiguration().fontScale,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.remove_button_text_size));
        }
        // This cancel covers the hide path, which skips the block above.
        mTrashBoxContainer.animate().cancel();
        mTrashBoxContainer.animate().scaleX(targetScale).scaleY(targetScale).alpha(targetAlpha).setDuration(400)
                .setStartDelay(0)
                .setInterpolator(mOneEasingInterpolator).withLayer().start();
    }

    public void setAnimationListener(TrashBoxAnimationListener listener) {
        mTrashBoxAnimationListener = listener;
    }

    public void setTrashboxVisibility(boolean visibility) {
        if (visibility) {
            mTrashBoxContainer.setVisibility(View.VISIBLE);
        } else {
            mTrashBoxContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void updateTrashBoxLayout(boolean focused) {
        // Unfocused ends at scale 1 and alpha 1. Focused ends at 115% and alpha 0.8, after being
        // forced to alpha 1 and VISIBLE so that a hidden box still shows.
        float targetScale = 1f;
        float androidXTargetAlpha = 0;

        final SineOut60 oneEasingInterpolator = new SineOut60();
        final TextView textView = mTrashBoxTextLayout.findViewById(R.id.trash_box_text);
        final ImageView imageView = mTrashBoxTextLayout.findViewById(R.id.remove_icon);
        final int textColor;
        if (focused) {
            textColor = mContext.getColor(R.color.remove_icon_text_focused_color);
            targetScale = 1.15f;
            androidXTargetAlpha = 0.8f;
            textView.setTextColor(textColor);
            imageView.setColorFilter(textColor);
            mTrashBoxTextLayout.setBackgroundResource(R.drawable.trashbox_background_focus);

            mTrashBoxContainer.setAlpha(1);
            mTrashBoxContainer.setVisibility(View.VISIBLE);
        } else {
            androidXTargetAlpha = 1;
            textColor = mContext.getColor(R.color.remove_text_color);

            textView.setTextColor(textColor);
            imageView.setColorFilter(textColor);
            mTrashBoxTextLayout.setBackgroundResource(R.drawable.remove_background_normal);
        }

        // Takes 200 ms, half the show and hide duration, and cancels first, so rapid focus changes
        // restart from the current values.
        mTrashBoxContainer.animate().cancel();
        mTrashBoxContainer.animate().scaleX(targetScale).scaleY(targetScale).alpha(androidXTargetAlpha)
                .setInterpolator(oneEasingInterpolator)
                .setDuration(200)
                .withLayer()
                .start();
    }
}
