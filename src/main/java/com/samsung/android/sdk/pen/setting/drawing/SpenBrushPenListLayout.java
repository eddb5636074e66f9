/*
 * Rebuilds one button per pen name each time setPenList is called, taking each button's label and
 * body image from SpenPenResource. mPenNames and mButtons are kept index-aligned, which is how
 * setSelectedPen and getPenButton find a pen's button. The selected button gets a tinted
 * background and sits 8dp higher than the others. A tap selects the pen and then notifies the
 * listener with its name. A long press on any button is forwarded to the row, which passes the
 * whole row to the long-click listener.
 */
package com.samsung.android.sdk.pen.setting.drawing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.common.SettingViewLongClickListener;
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenResource;
import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of pens: one button a pen, its body image over its name; the selected pen stands out
 * above the others. A tap selects a pen and tells the listener; a long press on the row goes to
 * the long-click listener (to move the row).
 */
public class SpenBrushPenListLayout extends LinearLayout {
    public interface OnPenSelectedListener {
        void onPenSelected(String penName);
    }

    private static final int SELECTED_BACKGROUND = 0xFFD6E6FA;

    /**
     * Entries here and in mButtons share indexes: the name at i belongs to the button at i.
     */
    private final List<String> mPenNames = new ArrayList<>();
    private final List<TextView> mButtons = new ArrayList<>();
    /**
     * Kept across setPenList calls, so a selection made before the list is loaded is applied once
     * the buttons exist.
     */
    private String mSelectedPen = null;
    private OnPenSelectedListener mListener = null;
    private SettingViewLongClickListener mLongClickListener = null;

    public SpenBrushPenListLayout(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        // Returning false when no listener is set leaves the long press unconsumed.
        setOnLongClickListener(v -> {
            if (mLongClickListener == null) {
                return false;
            }
            mLongClickListener.onViewLongClicked(this);
            return true;
        });
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnPenSelectedListener(OnPenSelectedListener listener) {
        mListener = listener;
    }

    public void setSettingViewLongClickListener(SettingViewLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setPenList(List<String> penNames) {
        // All three are cleared together, so the two lists stay aligned with the child views.
        removeAllViews();
        mPenNames.clear();
        mButtons.clear();
        for (String name : penNames) {
            SpenSettingPenResource resource = SpenPenResource.getPenSettingResource(getContext(), name);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(11);
            button.setTextColor(0xFF252525);
            button.setPadding(dp(4), dp(6), dp(4), dp(6));
            // A pen with no resource still gets a tappable button, but it has no text and no
            // image.
            if (resource != null) {
                button.setText(resource.descriptionId);
                Drawable body = resource.bodyDrawable;
                if (body != null) {
                    // setCompoundDrawables uses the drawable's bounds as they are, so they are set
                    // here to 20×44dp.
                    body.setBounds(0, 0, dp(20), dp(44));
                    button.setCompoundDrawables(null, body, null, null);
                    button.setCompoundDrawablePadding(dp(4));
                }
            }
            // The selection is applied before the listener runs, so getSelectedPen already returns
            // the tapped pen inside the callback.
            button.setOnClickListener(v -> {
                setSelectedPen(name);
                if (mListener != null) {
                    mListener.onPenSelected(name);
                }
            });
            // The row's long click receives the row itself, not the pressed button.
            button.setOnLongClickListener(v -> performLongClick());
            mPenNames.add(name);
            mButtons.add(button);
            addView(button, new LayoutParams(dp(64), LayoutParams.WRAP_CONTENT));
        }
        // If the earlier selection is not in the new list, no button is highlighted, but the name
        // is still kept.
        setSelectedPen(mSelectedPen);
    }

    public List<String> getPenList() {
        // Returns a new list, so changing it does not affect the row.
        return new ArrayList<>(mPenNames);
    }

    public void setSelectedPen(String penName) {
        mSelectedPen = penName;
        for (int i = 0; i < mButtons.size(); i++) {
            // Names are compared with equals; passing null selects no button.
            boolean selected = mPenNames.get(i).equals(penName);
            TextView button = mButtons.get(i);
            button.setSelected(selected);
            // Unselected buttons are moved 8dp down; the row's bottom gravity makes the selected
            // one appear raised.
            button.setTranslationY(selected ? 0 : dp(8));
            GradientDrawable background = new GradientDrawable();
            // Unselected buttons get color 0, which is fully transparent.
            background.setColor(selected ? SELECTED_BACKGROUND : 0);
            background.setCornerRadius(dp(8));
            button.setBackground(background);
        }
    }

    public String getSelectedPen() {
        return mSelectedPen;
    }

    /**
     * The button of the pen, or null when the row has no such pen.
     */
    public View getPenButton(String penName) {
        int index = mPenNames.indexOf(penName);
        // indexOf finds the first match, so with duplicate names only the first button is ever
        // returned.
        return index < 0 ? null : mButtons.get(index);
    }
}
