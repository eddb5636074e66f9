/*
 * Stacks a ViewFlipper of SpenPalette pages, a page-number label and a fixed SpenPalette row, and
 * turns sideways drags over the flipper into page turns. The pages and the fixed row report taps
 * through the one mChildActionListener. The selected color is kept in mSelectedColor:
 * setSelectedColor pushes it to every palette, and refreshCurrentPage pushes it again to the shown
 * page after each page change. A swipe is caught by intercepting a move that strays more than
 * mTouchSlop sideways from the down point, and it is acted on when the finger lifts.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;

import java.util.List;

/**
 * The palettes of a pen setting panel: one page for each chosen palette, swiped sideways, with the
 * page number under them, and a fixed row (the recent colors) that stays whatever the page. A tap
 * on a chip goes to the action listener as the page shown and the chip's child index: its
 * position on a page, or FIXED_CHILD_START plus its position in the fixed row.
 */
public class SpenPaletteView extends LinearLayout {
    public static final int FIXED_CHILD_START = 100;
    public static final int SWIPE_TO_NEXT = 1;
    public static final int SWIPE_TO_PREVIOUS = 2;

    final ViewFlipper mFlipper;
    final SpenPalette mFixedPalette;
    /**
     * Holds 0 to n-1, where n is the chip count of the largest page; for example, pages of 20 and
     * 30 colors give 30 entries.
     */
    int[] mSwipeChildIndex = new int[0];
    /**
     * Holds FIXED_CHILD_START plus the position for each fixed chip; setFixedColors rebuilds it.
     */
    int[] mFixedChildIndex = new int[0];
    SpenPaletteViewActionListener mPaletteActionListener = null;
    private final TextView mIndicator;
    private final SpenPalette.OnActionListener mChildActionListener;
    private final int mTouchSlop;
    private float mDownX = 0f;
    private int mSelectedColor = 0;

    public SpenPaletteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Four times the platform slop, so a page turns only after a clearly longer drag than a
        // tap's jitter; a slop of 8 px gives 32 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mChildActionListener = new SpenPaletteViewMChildActionListenerClosure(this);
        mFlipper = new ViewFlipper(context);
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setTextColor(0xFF6E6E6E);
        mIndicator.setTextSize(11);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFixedPalette = new SpenPalette(context);
        mFixedPalette.setOnActionListener(mChildActionListener);
        addView(mFixedPalette, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the number of the page now shown and marks the selected color on it (posted after a
     * page change).
     */
    public static void refreshCurrentPage(SpenPaletteView view) {
        int count = view.mFlipper.getChildCount();
        // The label is empty for zero or one page; the third of four pages shows "3 / 4".
        view.mIndicator.setText(count > 1 ? (view.getCurrentPage() + 1) + " / " + count : "");
        // The instanceof check also skips the case where there are no pages and the current view
        // is null.
        if (view.mFlipper.getCurrentView() instanceof SpenPalette) {
            ((SpenPalette) view.mFlipper.getCurrentView()).setSelectedColor(view.mSelectedColor);
        }
    }

    public void setPaletteActionListener(SpenPaletteViewActionListener listener) {
        mPaletteActionListener = listener;
    }

    /**
     * One page for each palette, in the order given; the first page is shown.
     */
    public void setPalettes(List<SpenColorPaletteData> palettes) {
        mFlipper.removeAllViews();
        int largest = 0;
        for (SpenColorPaletteData data : palettes) {
            SpenPalette page = new SpenPalette(getContext());
            page.setColors(data.colors, data.names);
            page.setOnActionListener(mChildActionListener);
            mFlipper.addView(page);
            largest = Math.max(largest, data.colors.length);
        }
        mSwipeChildIndex = new int[largest];
        for (int i = 0; i < largest; i++) {
            mSwipeChildIndex[i] = i;
        }
        post(() -> refreshCurrentPage(this));
    }

    public void setFixedColors(int[] colors, String[] names) {
        mFixedPalette.setColors(colors, names);
        mFixedChildIndex = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mFixedChildIndex[i] = FIXED_CHILD_START + i;
        }
        // Sets the fixed row's own selection state to mSelectedColor, so the markSelectedChip that
        // setColors posted marks this view's current color in the rebuilt row.
        mFixedPalette.setSelectedColor(mSelectedColor);
    }

    public int getPageCount() {
        return mFlipper.getChildCount();
    }

    public int getCurrentPage() {
        return mFlipper.getDisplayedChild();
    }

    public SpenPalette getPage(int page) {
        // page must be a valid index; the cast assumes that only SpenPalette pages are ever added
        // to the flipper.
        return (SpenPalette) mFlipper.getChildAt(page);
    }

    public void setCurrentPage(int page) {
        // An out-of-range page or the page already shown is ignored, and then no refresh is
        // posted.
        if (page >= 0 && page < mFlipper.getChildCount() && page != getCurrentPage()) {
            mFlipper.setDisplayedChild(page);
            post(() -> refreshCurrentPage(this));
        }
    }

    /**
     * Marks the chips of that color, on the pages and in the fixed row.
     */
    public void setSelectedColor(int color) {
        mSelectedColor = color;
        for (int i = 0; i < mFlipper.getChildCount(); i++) {
            getPage(i).setSelectedColor(color);
        }
        mFixedPalette.setSelectedColor(color);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is recorded here because onInterceptTouchEvent sees every event
            // first, even when a chip goes on to consume the down.
            mDownX = event.getX();
        }
        // Only moves above the flipper's bottom edge are taken, so drags over the label and the
        // fixed row stay with their chips. Once this returns true, the rest of the gesture comes
        // to onTouchEvent and the chip receives a cancel.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() < mFlipper.getBottom()
                && Math.abs(event.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // Returning true on a down no chip took keeps the gesture coming here, so the later up
            // can still turn the page.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - mDownX) > mTouchSlop) {
            int count = mFlipper.getChildCount();
            // A finger moving left (x shrinking) goes to the next page.
            int direction = event.getX() < mDownX ? SWIPE_TO_NEXT : SWIPE_TO_PREVIOUS;
            if (count > 1) {
                // The page wraps both ways, since adding count - 1 modulo count is subtracting
                // one: with 3 pages, going back from page 0 gives (0 + 2) % 3 = 2, and going
                // forward from page 2 gives 0.
                setCurrentPage((getCurrentPage() + (direction == SWIPE_TO_NEXT ? 1 : count - 1)) % count);
                if (mPaletteActionListener != null) {
                    // setCurrentPage has already switched the displayed child, so the listener
                    // receives the new page index.
                    mPaletteActionListener.onPaletteSwipe(getCurrentPage(), direction);
                }
            }
        }
        return true;
    }
}
