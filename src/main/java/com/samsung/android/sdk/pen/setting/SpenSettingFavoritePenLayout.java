/*
 * Keeps the favorites in mFavorites and one mark flag per pen in mMarked, both in the same length
 * and order. showFavorites rebuilds the whole grid from them after each change. Edit mode itself
 * is held by SpenFavoritePenLayoutControl, which is given the normal and the edit button groups.
 * setEditMode clears the marks when leaving edit mode, then redraws. Deleting walks both lists
 * from the end, then leaves edit mode and tells the data and button listeners.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoritePenLayoutControl;
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenResource;
import com.samsung.android.spen.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite pens panel: each favorite pen as its name on a dot of its color, columnCount to a
 * row, and the header's buttons: back to the pen settings, remove, add (while fewer than maxCount
 * pens are kept) and close. A tap on a pen goes to the item listener. In edit mode taps mark pens,
 * Delete takes the marked pens out (the new list goes to the data listener), Cancel and Done leave
 * edit mode; each of these and add and close also go to the button listener.
 */
public class SpenSettingFavoritePenLayout extends SpenPopupLayout {
    public interface OnButtonClickListener {
        void onDeleteButtonClick();

        void onEditCancelButtonClick();

        void onEditDoneButtonClick();

        void onCloseButtonClick();

        void onAddButtonClick();
    }

    public interface OnFavoriteDataChangedListener {
        void onFavoriteDataChanged(List<SpenSettingUIPenInfo> list);
    }

    public interface OnViewItemClickListener {
        void onViewItemClick(SpenSettingUIPenInfo info);
    }

    private static final int MARKED_COLOR = 0xFFD6E6FA;

    private final int mColumnCount;
    private final int mMaxCount;
    private final List<SpenSettingUIPenInfo> mFavorites = new ArrayList<>();
    private final List<Boolean> mMarked = new ArrayList<>();
    private final LinearLayout mItems;
    private final TextView mPenSettingButton;
    private final TextView mAddButton;
    private final SpenFavoritePenLayoutControl mControl;
    private OnButtonClickListener mButtonListener = null;
    private OnFavoriteDataChangedListener mDataListener = null;
    private OnViewItemClickListener mItemListener = null;

    public SpenSettingFavoritePenLayout(Context context, int columnCount, int maxCount, boolean editMode) {
        super(context);
        // At least one column, so the row test i % mColumnCount never divides by zero.
        mColumnCount = Math.max(1, columnCount);
        mMaxCount = maxCount;
        mTitle.setText(ResourceIds.string.pen_string_favorite_pens);
        // addHeaderButton appends the button after the title. It is then moved to index 0, so the
        // header runs: pen settings button, title, normal buttons, edit buttons. It has no click
        // listener until setPenSettingButton gives one.
        mPenSettingButton = addHeaderButton(ResourceIds.string.pen_string_pen_settings, null);
        mHeader.removeView(mPenSettingButton);
        mHeader.addView(mPenSettingButton, 0);

        LinearLayout normalButtons = new LinearLayout(context);
        LinearLayout editButtons = new LinearLayout(context);
        mHeader.addView(normalButtons);
        mHeader.addView(editButtons);
        // Remove only enters edit mode; the button listener is not told.
        normalButtons.addView(makeButton(ResourceIds.string.pen_string_remove, v -> setEditMode(true)));
        mAddButton = makeButton(ResourceIds.string.pen_string_add, v -> {
            if (mButtonListener != null) {
                mButtonListener.onAddButtonClick();
            }
        });
        normalButtons.addView(mAddButton);
        normalButtons.addView(makeButton(ResourceIds.string.pen_string_close, v -> {
            if (mButtonListener != null) {
                mButtonListener.onCloseButtonClick();
            }
        }));
        // Delete reaches the listeners through deleteMarked, after the marked pens are gone.
        editButtons.addView(makeButton(ResourceIds.string.pen_string_delete_preset, v -> deleteMarked()));
        editButtons.addView(makeButton(ResourceIds.string.pen_string_cancel, v -> {
            // Edit mode is left, and the marks are cleared, before the listener is told.
            setEditMode(false);
            if (mButtonListener != null) {
                mButtonListener.onEditCancelButtonClick();
            }
        }));
        editButtons.addView(makeButton(ResourceIds.string.pen_string_done, v -> {
            setEditMode(false);
            if (mButtonListener != null) {
                mButtonListener.onEditDoneButtonClick();
            }
        }));
        mControl = new SpenFavoritePenLayoutControl(normalButtons, editButtons);

        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mBody.addView(mItems, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The control is built only after both groups hold their buttons. The starting mode is set
        // with false as the second argument, where setEditMode passes isShown(). The grid is drawn
        // afterwards.
        mControl.setEditMode(editMode, false);
        showFavorites();
    }

    private TextView makeButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setTextSize(13);
        button.setTextColor(0xFF1E88E5);
        button.setPadding(dp(6), dp(6), dp(6), dp(6));
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonListener = listener;
    }

    public void setOnFavoriteDataChangedListener(OnFavoriteDataChangedListener listener) {
        mDataListener = listener;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener listener) {
        mItemListener = listener;
    }

    public void setPenSettingButton(View.OnClickListener listener) {
        mPenSettingButton.setOnClickListener(listener);
    }

    public void setFavoriteList(List<SpenSettingUIPenInfo> list) {
        mFavorites.clear();
        mMarked.clear();
        for (SpenSettingUIPenInfo info : list) {
            // Each pen is kept as a new SpenSettingUIPenInfo built from the given one, with an
            // unmarked flag, so a new list drops any marks.
            mFavorites.add(new SpenSettingUIPenInfo(info));
            mMarked.add(false);
        }
        showFavorites();
    }

    public List<SpenSettingUIPenInfo> getFavoriteList() {
        List<SpenSettingUIPenInfo> list = new ArrayList<>();
        for (SpenSettingUIPenInfo info : mFavorites) {
            list.add(new SpenSettingUIPenInfo(info));
        }
        return list;
    }

    public boolean isEditMode() {
        return mControl.isEditMode();
    }

    public void setEditMode(boolean editMode) {
        if (!editMode) {
            // Entering or staying in edit mode keeps the marks; leaving it clears them all.
            for (int i = 0; i < mMarked.size(); i++) {
                mMarked.set(i, false);
            }
        }
        // The control is told whether the panel is on screen right now.
        mControl.setEditMode(editMode, isShown());
        showFavorites();
    }

    private void deleteMarked() {
        // Walking from the end keeps the indexes of the pens still to check valid. With pens A,B,C
        // and B marked, index 1 goes from both lists, leaving A,C.
        for (int i = mFavorites.size() - 1; i >= 0; i--) {
            if (mMarked.get(i)) {
                mFavorites.remove(i);
                mMarked.remove(i);
            }
        }
        // Edit mode is left before the listeners hear, and both listeners are told even when no
        // pen was marked. The data listener gets new info objects.
        setEditMode(false);
        if (mDataListener != null) {
            mDataListener.onFavoriteDataChanged(getFavoriteList());
        }
        if (mButtonListener != null) {
            mButtonListener.onDeleteButtonClick();
        }
    }

    private void showFavorites() {
        mItems.removeAllViews();
        // Add is turned off once maxCount pens are kept and dimmed to 0.4 alpha. A maxCount of 0
        // or less keeps it off.
        mAddButton.setEnabled(mFavorites.size() < mMaxCount);
        mAddButton.setAlpha(mAddButton.isEnabled() ? 1f : 0.4f);
        if (mFavorites.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(ResourceIds.string.pen_string_no_favorite_pen);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, dp(16), 0, dp(16));
            mItems.addView(empty, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < mFavorites.size(); i++) {
            // A new row starts at every multiple of columnCount, so five pens in three columns
            // give rows of three and two. Each item has width 0 and weight 1, so the two items in
            // the last row take half the width each.
            if (i % mColumnCount == 0) {
                row = new LinearLayout(getContext());
                mItems.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(makeItem(i), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View makeItem(int position) {
        SpenSettingUIPenInfo info = mFavorites.get(position);
        TextView item = new TextView(getContext());
        int descriptionId = SpenPenResource.getPenDescriptionID(info.name);
        // A description id of 0 means the name has no string resource, so the name itself is
        // shown.
        item.setText(descriptionId != 0 ? getContext().getString(descriptionId) : info.name);
        item.setTextColor(0xFF252525);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(8), dp(8), dp(8), dp(8));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(info.color);
        // The dot grows with sizeLevel clamped to 0..100. It is 8 dp at 0 or below and 24 dp at
        // 100 or above; a level of 50 gives 8 + 800/100 = 16 dp.
        int size = dp(8 + 16 * Math.max(0, Math.min(100, info.sizeLevel)) / 100f);
        dot.setSize(size, size);
        item.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
        item.setCompoundDrawablePadding(dp(8));
        boolean marked = mMarked.get(position);
        // A mark shows as the selected state with MARKED_COLOR behind the item. An unmarked item's
        // background color is 0, which is transparent.
        item.setSelected(marked);
        GradientDrawable background = new GradientDrawable();
        background.setColor(marked ? MARKED_COLOR : 0);
        background.setCornerRadius(dp(8));
        item.setBackground(background);
        item.setOnClickListener(v -> {
            if (isEditMode()) {
                // In edit mode a tap flips the mark and rebuilds the whole grid, so this view is
                // replaced. The captured position and info stay valid because every change to the
                // lists rebuilds the grid.
                mMarked.set(position, !mMarked.get(position));
                showFavorites();
            } else if (mItemListener != null) {
                // Outside edit mode the listener gets a new info object built from the pen, not
                // the kept object.
                mItemListener.onViewItemClick(new SpenSettingUIPenInfo(info));
            }
        });
        return item;
    }
}
