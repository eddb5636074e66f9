/*
 * A ScrollView that passes each scroll's vertical change, new top minus old top, to one listener,
 * and that can stop taking touches. While scrolling is disabled, both touch hooks return false, so
 * the view neither intercepts touches from its children nor handles them itself.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The vertical scroll view of the pen setting body. It reports how far each scroll moved, and can
 * be kept from scrolling.
 */
public class SpenPenScrollView extends ScrollView {
    /**
     * Told the vertical distance of each scroll.
     */
    public interface scrollChangedListener {
        void scrollChanged(int deltaY);
    }

    private scrollChangedListener mListener = null;
    private boolean mScrollingEnabled = true;

    public SpenPenScrollView(Context context) {
        super(context);
    }

    public void setOnScrollChangedListener(scrollChangedListener listener) {
        mListener = listener;
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // A scroll position going from 100 to 130 reports 30, and scrolling back reports a
            // negative value; scrolls made in code are reported too.
            mListener.scrollChanged(t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollingEnabled && super.onTouchEvent(ev);
    }
}
