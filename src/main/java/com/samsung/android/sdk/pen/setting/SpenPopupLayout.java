/*
 * Builds the panel's frame in code: a vertical layout of header, body and action row, with
 * padding, a rounded stroked background and elevation, all sized through dp. Subclasses fill
 * mBody, add header and action buttons, and may reorder mHeader. setVisibility is overridden to
 * report real changes, and onMeasure sets the width from the layout orientation.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener;

/**
 * A setting panel that floats over the screen: a header (the title, then the header's buttons), the
 * body, and a row of action buttons once one is added. Touches and hovers on the panel stay in it.
 * It is made hidden; the visibility listener is told each time it is shown or hidden. It is 360 dp
 * wide in portrait and 480 dp in landscape, never wider than its parent allows.
 */
public class SpenPopupLayout extends LinearLayout {
    public interface ViewListener {
        void onVisibilityChanged(int visibility);
    }

    private static final int PORTRAIT_WIDTH_DP = 360;
    private static final int LANDSCAPE_WIDTH_DP = 480;

    protected final LinearLayout mHeader;
    protected final TextView mTitle;
    protected final LinearLayout mBody;
    private final LinearLayout mActionLayout;
    private ViewListener mViewListener = null;
    private int mLayoutOrientation = Configuration.ORIENTATION_PORTRAIT;

    public SpenPopupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFAFAFA);
        background.setStroke(dp(1), 0xFFDDDDDD);
        background.setCornerRadius(dp(16));
        setBackground(background);
        setElevation(dp(6));

        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(0xFF252525);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The title has width 0 and weight 1, so it fills the room the header buttons leave and is
        // cut with an ellipsis when too long.
        mHeader.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBody = new LinearLayout(context);
        mBody.setOrientation(VERTICAL);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mActionLayout = new LinearLayout(context);
        mActionLayout.setVisibility(View.GONE);
        addView(mActionLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SpenConsumedListener.consume(this);
        // Goes straight to the super method, so the starting state is not reported. No listener
        // can be set yet anyway.
        super.setVisibility(View.GONE);
    }

    protected int dp(float value) {
        // Scales by the display density and rounds to the nearest pixel. At density 2.625, dp(12)
        // is 31.5, which rounds to 32.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds a header button showing the text; it comes after the title and the buttons before it.
     */
    protected TextView addHeaderButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setTextColor(0xFF252525);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(8), dp(6), dp(8), dp(6));
        button.setOnClickListener(listener);
        // Added with the header's default layout parameters, so the button keeps its own width and
        // only the title gives way.
        mHeader.addView(button);
        return button;
    }

    public void setVisibilityChangedListener(ViewListener listener) {
        mViewListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value is read before the change, and only a real change is reported. Showing a
        // shown panel tells nothing, while VISIBLE to GONE or INVISIBLE to GONE is reported.
        int old = getVisibility();
        super.setVisibility(visibility);
        if (old != visibility && mViewListener != null) {
            mViewListener.onVisibilityChanged(visibility);
        }
    }

    public void setHeaderVisibility(boolean visible) {
        mHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a button with the text to the row at the bottom of the panel, after those added before.
     */
    public void addActionButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xFF1E88E5);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(4));
        button.setOnClickListener(listener);
        // Each button has width 0 and weight 1, so the buttons share the row equally; two buttons
        // take half each.
        mActionLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mActionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public void setLayoutOrientation(int orientation) {
        mLayoutOrientation = orientation;
        // requestLayout makes onMeasure run again with the width for the new orientation. Any
        // value other than ORIENTATION_LANDSCAPE gives the portrait width.
        requestLayout();
    }

    public int getLayoutOrientation() {
        return mLayoutOrientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dp(mLayoutOrientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE_WIDTH_DP : PORTRAIT_WIDTH_DP);
        // With a parent limit (AT_MOST or EXACTLY) the width is capped to it; UNSPECIFIED keeps
        // the full width. At density 2 in portrait the panel wants 720 px, and a parent allowing
        // 600 px gives 600.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        // The width is then forced EXACTLY, so the content never changes it. The height spec
        // passes through as given.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
