/*
 * Extends HorizontalScrollView so touch interception can be switched off and callers can ask
 * whether a drag is in progress. onInterceptTouchEvent records whether the parent class claimed
 * the gesture, and onTouchEvent clears that flag when the gesture ends.
 */
package com.samsung.android.app.smartcapture.screenwriter.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view for the toolbar whose scrolling can be turned off.
 */
public class ToolbarScrollView extends HorizontalScrollView {

    private boolean mIsScrollable = true;
    private boolean mIsScrolling = false;

    public ToolbarScrollView(Context context) {
        super(context);
    }

    public ToolbarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrolling() {
        return mIsScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, touches are never intercepted and pass on to the child buttons,
        // while mIsScrolling keeps whatever value it last had.
        if (!mIsScrollable) {
            return false;
        }

        mIsScrolling = super.onInterceptTouchEvent(ev);
        return mIsScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both up and cancel clear the flag; a cancelled gesture delivers no ACTION_UP, so without
        // the cancel check isScrolling would stay true.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsScrolling = false;
        }

        return super.onTouchEvent(event);
    }

    public void setScrollable(boolean isScrollable) {
        mIsScrollable = isScrollable;
    }
}
