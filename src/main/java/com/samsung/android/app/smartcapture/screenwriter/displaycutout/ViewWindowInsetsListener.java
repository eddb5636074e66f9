/*
 * Keeps a view clear of display cutouts by registering a window-insets callback that rewrites the
 * view's left, right and optionally top margins on each dispatch. The constructor stores base
 * margins and registers the callback, which reads those fields at dispatch time and adds the
 * insets to them. It then forwards the inset rectangle to an optional OnApplyViewInsetsListener.
 * That listener is read on each dispatch, so it can be set after construction.
 */
package com.samsung.android.app.smartcapture.screenwriter.displaycutout;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ViewWindowInsetsListener {
    private static final String TAG;

    View.OnApplyWindowInsetsListener applyWindowInsetsListener;
    private boolean isTopMarginNeeded;
    private int leftMargin;
    private OnApplyViewInsetsListener mOnApplyWindowInsetsListener;
    private int rightMargin;
    private int topMargin;

    static {
        TAG = "ViewWindowInsetsListener";
    }

    /**
     * Receives the inset rectangle used for the margins, including a bottom value that no margin
     * uses.
     */
    public interface OnApplyViewInsetsListener {
        void onApplyViewTopInsets(Rect rect);
    }

    /**
     * Margins are base values added to the insets; isTopMarginNeeded also makes the top inset come
     * from the stable insets instead of the cutout.
     */
    public ViewWindowInsetsListener(View view, int topMargin, int leftMargin, int rightMargin, boolean isTopMarginNeeded) {
        Log.d(TAG, "ViewWindowInsetsListener :: view : " + view);
        this.applyWindowInsetsListener = new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                Rect rect;
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    Log.d(TAG, "insets get display cutout is null : " + windowInsets);
                    // Without a cutout all insets are zero, so the left and right margins fall
                    // back to the base values.
                    rect = new Rect();
                } else {
                    rect = new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                }
                if (ViewWindowInsetsListener.this.isTopMarginNeeded) {
                    // Example: topMargin 16 plus a stable top inset of 80 gives a top margin of
                    // 96.
                    rect.top = windowInsets.getStableInsetTop();
                }
                Log.i(TAG, "insetRect : " + rect);
                if (view.getParent() != null) {
                    if (view.getParent() instanceof FrameLayout) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.rightMargin = ViewWindowInsetsListener.this.rightMargin + rect.right;
                        layoutParams.leftMargin = ViewWindowInsetsListener.this.leftMargin + rect.left;
                        // When the top margin is not needed, the existing top margin is kept as it
                        // is.
                        layoutParams.topMargin = ViewWindowInsetsListener.this.isTopMarginNeeded ? ViewWindowInsetsListener.this.topMargin + rect.top : layoutParams.topMargin;
                        view.setLayoutParams(layoutParams);
                    } else if (view.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.rightMargin = ViewWindowInsetsListener.this.rightMargin + rect.right;
                        layoutParams.leftMargin = ViewWindowInsetsListener.this.leftMargin + rect.left;
                        layoutParams.topMargin = ViewWindowInsetsListener.this.isTopMarginNeeded ? ViewWindowInsetsListener.this.topMargin + rect.top : layoutParams.topMargin;
                        view.setLayoutParams(layoutParams);
                    }
                    // Invoked whenever the view has a parent, including parent types whose margins
                    // were not changed above.
                    if (mOnApplyWindowInsetsListener != null) {
                        mOnApplyWindowInsetsListener.onApplyViewTopInsets(rect);
                    }
                }
                // Returned unchanged, so the insets are not consumed here.
                return windowInsets;
            }
        };
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.isTopMarginNeeded = isTopMarginNeeded;
        view.setOnApplyWindowInsetsListener(this.applyWindowInsetsListener);
    }

    public void setOnApplyWindowInsetsListener(OnApplyViewInsetsListener onApplyWindowInsetsListener) {
        this.mOnApplyWindowInsetsListener = onApplyWindowInsetsListener;
    }
}
