/*
 * Lays out SpenColorView chips in a grid of mColumnCount square cells and keeps a single selection
 * state that is applied again to every chip whenever it changes. setColors rebuilds the chips, and
 * each chip's click handler first selects its own color, then reports its position to the
 * listener. markSelectedChip is the one place where chip selection is drawn, driven by
 * mSelectedColor and mHasSelectedColor. onMeasure and onLayout both derive the cell size from the
 * width and the column count, so their placement agrees.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of color chips, a fixed number to a row, each a square of the row's width divided by that
 * number. A tapped chip becomes the selected one (only one is) and the action listener is told
 * which position was tapped; the selection can also be set by color.
 */
public class SpenPalette extends ViewGroup {
    public interface OnActionListener {
        void onButtonClick(ViewGroup parent, View view, int position);
    }

    private int mColumnCount = 9;
    private int mSelectedColor = 0;
    /**
     * Every int is a valid ARGB color, so mSelectedColor alone cannot mean "nothing selected";
     * this flag carries that state, and clearSelection only drops it.
     */
    private boolean mHasSelectedColor = false;
    private OnActionListener mActionListener = null;

    public SpenPalette(Context context) {
        super(context);
    }

    /**
     * Marks the chip of the remembered selected color, if any, as selected (posted after the
     * chips are made).
     */
    public static void markSelectedChip(SpenPalette palette) {
        for (int i = 0; i < palette.getChildCount(); i++) {
            SpenColorView chip = (SpenColorView) palette.getChildAt(i);
            // Matching is by color, not by position, so several chips sharing the selected color
            // are all marked.
            chip.setSelected(palette.mHasSelectedColor && chip.getColor() == palette.mSelectedColor);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void setColumnCount(int count) {
        // Clamped to at least 1 so the divisions in onMeasure and onLayout never divide by zero.
        mColumnCount = Math.max(1, count);
        requestLayout();
    }

    /**
     * Makes one chip for each color, named by the name of the same place (names may be null).
     */
    public void setColors(int[] colors, String[] names) {
        removeAllViews();
        for (int i = 0; i < colors.length; i++) {
            final int position = i;
            SpenColorView chip = new SpenColorView(getContext());
            // A null or shorter names array leaves the remaining chips with null names.
            chip.setColor(colors[i], names != null && i < names.length ? names[i] : null);
            // The selection is updated before the listener runs, so the listener already sees the
            // tapped chip selected.
            chip.setOnClickListener(v -> {
                setSelectedColor(((SpenColorView) v).getColor());
                if (mActionListener != null) {
                    mActionListener.onButtonClick(this, v, position);
                }
            });
            addView(chip);
        }
        post(() -> markSelectedChip(this));
    }

    public int getColor(int position) {
        // position must be a valid child index, because getChildAt returns null outside the range
        // and the call on it then throws.
        return ((SpenColorView) getChildAt(position)).getColor();
    }

    /**
     * Selects the chip of that color; no chip is selected when the palette has no such color.
     */
    public void setSelectedColor(int color) {
        mSelectedColor = color;
        mHasSelectedColor = true;
        markSelectedChip(this);
    }

    public void clearSelection() {
        mHasSelectedColor = false;
        markSelectedChip(this);
    }

    /**
     * Returns the first matching position, or -1 when no chip has that exact ARGB value.
     */
    public int indexOfColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((SpenColorView) getChildAt(i)).getColor() == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 36dp default chip only sets the wanted width; resolveSize lets an exact or smaller
        // parent limit win. For example, density 2 gives 72 px and 648 px for nine columns; under
        // an exact 600 px spec the chip is 600/9 = 66 px, and the 6 px left over stay empty at the
        // right.
        int defaultChip = Math.round(36 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultChip * mColumnCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int chip = (width - getPaddingLeft() - getPaddingRight()) / mColumnCount;
        // Ceiling division: 10 chips in 9 columns gives (10 + 8) / 9 = 2 rows, and 0 chips give 0
        // rows, leaving only the padding as height.
        int rows = (getChildCount() + mColumnCount - 1) / mColumnCount;
        int spec = MeasureSpec.makeMeasureSpec(chip, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * chip + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same formula as onMeasure, so each chip is laid out at exactly the size it was measured
        // to.
        int chip = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / mColumnCount;
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumnCount) * chip;
            int top = getPaddingTop() + (i / mColumnCount) * chip;
            getChildAt(i).layout(left, top, left + chip, top + chip);
        }
    }
}
