/*
 * Stacks the type line above a horizontally scrolling pen row, and uses the type line's mode
 * callback to show or hide the row. A tap on a pen goes through the wrapper set in
 * setOnPenSelectedListener, which updates the type line's name before the caller is told.
 * setSelectedPen updates both parts without calling that listener, then posts a scroll so that the
 * selected button is brought into view once layout has run.
 */
package com.samsung.android.sdk.pen.setting.drawing;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The pen part of a pen setting panel: the pen type line and, under it, the row of pens, which
 * scrolls sideways when the pens do not fit and which the type line's button shows or hides.
 */
public class SpenBrushPensView extends LinearLayout {
    private final SpenBrushPenTypeLayout mTypeLayout;
    private final HorizontalScrollView mScrollView;
    private final SpenBrushPenListLayout mPenList;

    public SpenBrushPensView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTypeLayout = new SpenBrushPenTypeLayout(context);
        addView(mTypeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPenList = new SpenBrushPenListLayout(context);
        mScrollView = new HorizontalScrollView(context);
        // The scroll bar is hidden; the row can still be scrolled by dragging.
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.addView(mPenList);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only taps on the mode button reach this, so calling setPenListShown from code does not
        // change the row's visibility.
        mTypeLayout.setOnModeChangeListener(shown -> mScrollView.setVisibility(shown ? VISIBLE : GONE));
    }

    /**
     * Scrolls the row so that the selected pen shows.
     */
    public static void scrollToSelectedPen(SpenBrushPensView view) {
        // Returns early when nothing is selected or the selected pen is not in the row.
        View button = view.mPenList.getPenButton(view.mPenList.getSelectedPen());
        if (button == null) {
            return;
        }
        int left = button.getLeft();
        int right = button.getRight();
        int scroll = view.mScrollView.getScrollX();
        int width = view.mScrollView.getWidth();
        // The scroll changes only as much as needed: left edge in view when the button is cut off
        // on the left, right edge when it is cut off on the right. For example, a button from 300
        // to 428 in a 360px view at scroll 0 scrolls to 68.
        if (left < scroll) {
            view.mScrollView.scrollTo(left, 0);
        } else if (right > scroll + width) {
            view.mScrollView.scrollTo(right - width, 0);
        }
    }

    public void setOnPenSelectedListener(SpenBrushPenListLayout.OnPenSelectedListener listener) {
        // The given listener is called without a null check, so it must not be null.
        mPenList.setOnPenSelectedListener(name -> {
            mTypeLayout.setPenName(name);
            listener.onPenSelected(name);
        });
    }

    public void setPenList(List<String> penNames) {
        mPenList.setPenList(penNames);
    }

    public void setSelectedPen(String penName) {
        mPenList.setSelectedPen(penName);
        mTypeLayout.setPenName(penName);
        // Posted so that the buttons' positions are known after layout; calling it directly could
        // read a position of 0 right after setPenList.
        post(() -> scrollToSelectedPen(this));
    }

    public SpenBrushPenListLayout getPenListLayout() {
        return mPenList;
    }

    public SpenBrushPenTypeLayout getPenTypeLayout() {
        return mTypeLayout;
    }
}
