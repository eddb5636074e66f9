/*
 * A dialog listing every offered palette as a row of chips, with a boolean per row for its chosen
 * state. A tap on a row goes to toggle, which enforces the minimum of one and the maximum, and
 * either redraws the row backgrounds or shows a toast with the reason. Done passes getSelectList
 * to the listener and closes; Cancel and taps outside close without calling it.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.pen.setting.SpenColorControlPopupLayout;
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;
import com.samsung.android.spen.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice of palettes a pen setting panel shows: every palette the color setting info offers,
 * each row marked when chosen. At least one and at most the info's maximum may be chosen; Done
 * hands the chosen palette numbers, in the offered order, to the listener, Cancel keeps the old
 * choice. A tap outside the list closes it like Cancel.
 */
public class SpenColorSettingPopup extends Dialog implements OnSelectItemEventListener {
    private static final int SELECTED_COLOR = 0xFFD6E6FA;

    private final List<SpenColorPaletteData> mPalettes;
    /**
     * Parallel to mPalettes: entry i is true when palette i is chosen.
     */
    private final boolean[] mSelected;
    /**
     * Parallel to mPalettes as well; showSelection relies on the same order.
     */
    private final List<View> mRows = new ArrayList<>();
    private final int mMaxSelectCount;
    private final SpenColorControlPopupLayout.PaletteChangedListener mListener;

    public SpenColorSettingPopup(Context context, SpenColorSettingInfo info, List<Integer> selectList,
            SpenColorControlPopupLayout.PaletteChangedListener listener) {
        super(context);
        mListener = listener;
        mMaxSelectCount = info.getMaxSelectCount();
        // The offered palettes, already filled with colors and names, in the order shown and
        // returned.
        mPalettes = SpenPaletteUtil.getDefinedPaletteData(context, info.getSwatchList());
        mSelected = new boolean[mPalettes.size()];
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // Every touch on the panel is consumed, so touches inside it do not fall through.
        content.setOnTouchListener(SpenColorSettingPopup::consumeListTouch);
        TextView title = new TextView(context);
        title.setText(ResourceIds.string.pen_string_select_color_set_to_show);
        title.setTextSize(16);
        title.setTextColor(0xFF252525);
        content.addView(title);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mPalettes.size(); i++) {
            final int position = i;
            SpenColorPaletteData data = mPalettes.get(i);
            // A number in selectList that is not offered is dropped; an offered palette not in it
            // starts unchosen.
            mSelected[i] = selectList != null && selectList.contains(data.index);
            SpenPalette row = new SpenPalette(context);
            row.setColors(data.colors, data.names);
            // Chips are made non-clickable so taps on them fall through to the row's click
            // listener.
            for (int chip = 0; chip < row.getChildCount(); chip++) {
                row.getChildAt(chip).setClickable(false);
            }
            row.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            row.setClickable(true);
            row.setOnClickListener(v -> toggle(position));
            mRows.add(row);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Height 0 with weight 1 lets the list take the remaining space and scroll, keeping the
        // buttons on screen.
        content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout actions = new LinearLayout(context);
        actions.addView(makeButton(context, ResourceIds.string.pen_string_cancel, v -> cancel()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        actions.addView(makeButton(context, ResourceIds.string.pen_string_done, v -> done()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(actions);
        setContentView(content);
        // A tap outside the dialog cancels it, so the listener is not called.
        setCanceledOnTouchOutside(true);
        // Draws the initial choice before the dialog is shown.
        showSelection();
    }

    private static TextView makeButton(Context context, int textId, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextSize(15);
        button.setTextColor(0xFF1E88E5);
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The list's touch handler: touches on the list are its own and never count as a touch outside.
     */
    public static boolean consumeListTouch(View view, MotionEvent event) {
        return true;
    }

    private void showSelection() {
        for (int i = 0; i < mRows.size(); i++) {
            GradientDrawable background = new GradientDrawable();
            // Unchosen rows get a transparent background.
            background.setColor(mSelected[i] ? SELECTED_COLOR : 0);
            background.setCornerRadius(16);
            mRows.get(i).setBackground(background);
            mRows.get(i).setSelected(mSelected[i]);
        }
    }

    private int selectedCount() {
        int count = 0;
        for (boolean selected : mSelected) {
            count += selected ? 1 : 0;
        }
        return count;
    }

    private void toggle(int position) {
        // The last chosen palette cannot be unchosen; with one chosen, tapping it only shows the
        // at-least-one message.
        if (mSelected[position] && selectedCount() <= 1) {
            onSelectItemUnchanged(position, UnchangedReason.MIN_VALUE_LIMIT);
            return;
        }
        // With, say, a maximum of 3 and three chosen, tapping a fourth only shows the limit
        // message.
        if (!mSelected[position] && selectedCount() >= mMaxSelectCount) {
            onSelectItemUnchanged(position, UnchangedReason.MAX_VALUE_LIMIT);
            return;
        }
        mSelected[position] = !mSelected[position];
        onSelectItemChanged(position, mSelected[position]);
    }

    @Override
    public void onSelectItemChanged(int position, boolean selected) {
        // All rows are redrawn, not only the changed one.
        showSelection();
    }

    @Override
    public void onSelectItemUnchanged(int position, UnchangedReason reason) {
        // Any reason other than MIN_VALUE_LIMIT shows the maximum message.
        int message = reason == UnchangedReason.MIN_VALUE_LIMIT
                ? ResourceIds.string.pen_string_setting_select_at_least_one
                : ResourceIds.string.pen_string_reached_maximum_input;
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Palette numbers in the offered order, not the order they were tapped.
     */
    public List<Integer> getSelectList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mPalettes.size(); i++) {
            if (mSelected[i]) {
                list.add(mPalettes.get(i).index);
            }
        }
        return list;
    }

    private void done() {
        // The listener runs before the dialog closes; with none set, Done just closes.
        if (mListener != null) {
            mListener.onPaletteChanged(getSelectList());
        }
        dismiss();
    }
}
