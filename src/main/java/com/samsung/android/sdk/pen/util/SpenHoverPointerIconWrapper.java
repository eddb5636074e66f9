/*
 * Turns a drawable into a view's pointer icon while a pen hovers. The image is set with either
 * setPointerDrawable overload and the hot-spot choice with setPenHoverPoint. onHoverEvent then
 * rebuilds the icon on every enter and move, and restores the arrow on exit.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

/**
 * Shows an image under a hovering pen by setting it as the pointer icon of a view. The hot spot is
 * the image's centre for a pen tip, its top-left corner otherwise.
 */
public class SpenHoverPointerIconWrapper {
    private final Context mContext;
    private View mView;
    private Drawable mDrawable = null;
    /**
     * Only tested for null; its text is never used.
     */
    private String mPenName = null;

    public SpenHoverPointerIconWrapper(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void setPointerDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setPointerDrawable(SpenToolTip toolTip, String penName, int color, float size) {
        // Draws the pen dot now, so a later color or size change needs another call.
        mDrawable = toolTip.getDrawablePenImage(penName, color, size);
    }

    /**
     * Marks the image as a pen tip, so its centre sits under the pen; null for other images.
     */
    public void setPenHoverPoint(String penName) {
        mPenName = penName;
    }

    public void onHoverEvent(MotionEvent event) {
        if (mView == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                if (mDrawable != null) {
                    // With no drawable set, the current pointer icon is left alone.
                    mView.setPointerIcon(icon());
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                removeHoveringIcon();
                break;
            default:
                break;
        }
    }

    private PointerIcon icon() {
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel to keep createBitmap from failing.
        int width = Math.max(mDrawable.getIntrinsicWidth(), 1);
        int height = Math.max(mDrawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are overwritten to fill the bitmap, replacing any bounds the drawable had.
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.draw(canvas);
        // For a 13 by 13 pen dot the hot spot is (6.5, 6.5); without a pen name it is (0, 0).
        float hotX = mPenName != null ? width / 2f : 0;
        float hotY = mPenName != null ? height / 2f : 0;
        return PointerIcon.create(bitmap, hotX, hotY);
    }

    public void removeHoveringIcon() {
        if (mView != null) {
            // Resets to the system arrow rather than to whatever icon the view had before
            // hovering.
            mView.setPointerIcon(PointerIcon.getSystemIcon(mContext, PointerIcon.TYPE_ARROW));
        }
    }
}
