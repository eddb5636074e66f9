/*
 * Builds a floating pill-shaped box that shows one color swatch and a close button, and adds
 * itself to the given parent when it is constructed. The box starts hidden, so the caller must
 * make it visible. setPosition clamps the box's top-left corner into the parent. The parent's
 * layout listener runs that clamp again whenever the parent's size changes. setColor keeps the
 * color exactly as given for getColor, but draws it fully opaque. Tapping the close button reaches
 * the close listener, and only if one has been set.
 */
package com.samsung.android.sdk.pen.setting.colorspoid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.spen.ResourceIds;

/**
 * The eyedropper's box, laid over the screen while colors are picked from it: the color picked
 * last and a button that closes the eyedropper. It is placed where the screen asks and kept
 * inside its parent when the parent's size changes; it floats above the setting panels, and
 * touches and hovers on it are its own.
 */
public class SpenColorSpoidLayout extends LinearLayout {
    public interface OnCloseListener {
        void onClose();
    }

    private final View mColorView;
    /**
     * The swatch's oval background, kept as a field so setColor can recolor it without building a
     * new drawable.
     */
    private final GradientDrawable mColorDrawable = new GradientDrawable();
    /**
     * Holds the color as last passed in, alpha included; it starts black until setColor is called.
     */
    private int mColor = Color.BLACK;
    private OnCloseListener mCloseListener = null;

    public SpenColorSpoidLayout(Context context, ViewGroup parent) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The swatch and the close button are each 40dp square; the same size is used as the
        // corner radius below.
        int size = Math.round(40 * density);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(4 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFAFAFA);
        background.setStroke(Math.round(density), 0xFF9E9E9E);
        // The radius is larger than half the box's height (40dp swatch plus 8dp of padding), so
        // both ends come out fully round.
        background.setCornerRadius(size);
        setBackground(background);
        // An elevation of 12dp draws the box above sibling views that have lower elevation, with a
        // shadow.
        setElevation(12 * density);
        setContentDescription(context.getString(ResourceIds.string.pen_string_color_spuit));

        mColorDrawable.setShape(GradientDrawable.OVAL);
        mColorDrawable.setColor(mColor);
        mColorView = new View(context);
        mColorView.setBackground(mColorDrawable);
        addView(mColorView, new LayoutParams(size, size));
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(20);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription(context.getString(ResourceIds.string.pen_string_close));
        close.setOnClickListener(v -> {
            if (mCloseListener != null) {
                mCloseListener.onClose();
            }
        });
        addView(close, new LayoutParams(size, size));

        // Every hover anywhere on the box is consumed.
        setOnHoverListener(SpenColorSpoidLayout::consumeHover);
        // The handler sits on the swatch only, so the close button still gets its own clicks while
        // presses on the swatch stop here.
        mColorView.setOnTouchListener(SpenColorSpoidLayout::consumeColorTouch);
        // The box is hidden until a caller shows it; constructing it only attaches it to the
        // parent.
        setVisibility(View.GONE);
        // Each construction adds one more box to the parent, sized to wrap its two children.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener stays on the parent for the parent's lifetime and passes this box to the
        // static handler.
        parent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onParentLayoutChange(this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * The box's hover handler: hovers over the box are its own.
     */
    public static boolean consumeHover(View view, MotionEvent event) {
        return true;
    }

    /**
     * The parent's layout-change handler: when the parent changes size the box is moved back
     * inside it.
     */
    public static void onParentLayoutChange(SpenColorSpoidLayout layout, View parent, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The box is re-placed only when the width or height changes, not when the parent merely
        // moves. For example, if a 1080px-wide parent shrinks to 720px and a 96px box sits at
        // x=900, the box is clamped to x=624.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // Passing the box's current position back in keeps it where it is unless it now sticks
            // out of the parent.
            layout.setPosition(Math.round(layout.getX()), Math.round(layout.getY()));
        }
    }

    /**
     * The color's touch handler: touches on the box never reach the screen under it.
     */
    public static boolean consumeColorTouch(View view, MotionEvent event) {
        return true;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    /**
     * Places the box's top-left corner at (x, y) of its parent, kept inside the parent.
     */
    public void setPosition(int x, int y) {
        View parent = (View) getParent();
        // Before the first layout the view's width is 0, so the measured size is used; if neither
        // is known yet, the clamp treats the box as zero-sized.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        // Before the parent has been laid out (width 0) no clamp is applied, and the coordinates
        // are used exactly as given.
        if (parent != null && parent.getWidth() > 0) {
            // Each axis is limited to the range from 0 to the parent size minus the box size. In a
            // 1080x1920 parent, a 96x48 box sent to (1050, -10) ends up at (984, 0).
            x = Math.max(0, Math.min(x, parent.getWidth() - width));
            y = Math.max(0, Math.min(y, parent.getHeight() - height));
        }
        setX(x);
        setY(y);
    }

    public void setColor(int color) {
        mColor = color;
        // Forcing the alpha byte to 0xFF always draws the swatch opaque, while mColor and getColor
        // keep the original alpha.
        mColorDrawable.setColor(color | 0xFF000000);
    }

    public int getColor() {
        return mColor;
    }
}
