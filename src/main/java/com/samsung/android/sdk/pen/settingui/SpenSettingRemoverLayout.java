/*
 * Builds the whole remover panel in code: a rounded vertical body holding a title, one text button
 * per remover type and a clear-all button. The body is added 280 dp wide and the panel starts
 * hidden. The panel keeps one SpenSettingRemoverInfo per type. Tapping a type button marks it
 * selected and hands that type's info to the canvas view if the view supports remover settings,
 * while setInfo only changes what is shown. Clear all calls the event listener, then posts the
 * hide. Visibility changes of the panel itself reach the view listener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.util.SPenUtilText;

/**
 * The remover setting panel: a title, the two remover types (erase by area, erase by line) of
 * which the selected one is highlighted and set on the canvas view, and a button that clears the
 * page through the event listener and then hides the panel.
 */
@SuppressLint("ViewConstructor")
public class SpenSettingRemoverLayout extends RelativeLayout {
    /**
     * Told when the user clears all.
     */
    public interface EventListener {
        void onClearAll();
    }

    /**
     * Told when the panel is shown or hidden.
     */
    public interface ViewListener {
        void onVisibilityChanged(int visibility);
    }

    private static final int TYPE_COUNT = 2;
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF252525;

    /**
     * Indexed by remover type, 0 or 1, and filled with default infos in the constructor, so
     * selectType never passes null.
     */
    private final SpenSettingRemoverInfo[] mRemoverInfoList = new SpenSettingRemoverInfo[TYPE_COUNT];
    private final TextView[] mTypeButtons = new TextView[TYPE_COUNT];
    private SpenSettingViewInterface mCanvasView = null;
    private EventListener mEventListener = null;
    private ViewListener mViewListener = null;
    /**
     * The selected type stays between 0 and TYPE_COUNT - 1, because only button indices and
     * range-checked infos set it.
     */
    private int mType = 0;

    /**
     * The panel is placed in canvasLayout's coordinates; path and ratio are kept for the image
     * path and scale of the other setting panels and are not needed here.
     */
    public SpenSettingRemoverLayout(Context context, String path, RelativeLayout canvasLayout, float ratio) {
        super(context);
        // Each default info's type matches its index, which setRemoverInfoList and setInfo also
        // preserve.
        for (int type = 0; type < TYPE_COUNT; type++) {
            mRemoverInfoList[type] = new SpenSettingRemoverInfo();
            mRemoverInfoList[type].type = type;
        }
        SPenUtilText text = new SPenUtilText(context);
        int padding = dp(12);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF5F5F5);
        background.setCornerRadius(dp(8));
        body.setBackground(background);

        TextView title = new TextView(context);
        title.setText(text.setString("pen_string_eraser_settings"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(NORMAL_COLOR);
        body.addView(title);

        // The order matters: index 0 is erase by area and index 1 is erase by line, matching the
        // type values used everywhere else.
        String[] typeNames = {text.setString("pen_string_erase_by_area"), text.setString("pen_string_erase_by_line")};
        for (int type = 0; type < TYPE_COUNT; type++) {
            // The loop index is copied into a final local, so each click listener keeps its own
            // type.
            final int selectedType = type;
            TextView button = new TextView(context);
            button.setText(typeNames[type]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType(selectedType);
                }
            });
            mTypeButtons[type] = button;
            body.addView(button);
        }

        TextView clearAll = new TextView(context);
        clearAll.setText(text.setString("pen_string_clear_all"));
        clearAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        clearAll.setTextColor(Color.WHITE);
        clearAll.setGravity(Gravity.CENTER);
        clearAll.setPadding(padding, padding, padding, padding);
        GradientDrawable clearBackground = new GradientDrawable();
        clearBackground.setColor(SELECTED_COLOR);
        clearBackground.setCornerRadius(dp(20));
        clearAll.setBackground(clearBackground);
        clearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onClearAll();
                }
                // The hide is posted instead of run inside the click handler, so it runs after the
                // listener has returned and the click has finished; the panel hides even when no
                // listener is set.
                post(() -> SpenSettingRemoverLayoutHider.hide(SpenSettingRemoverLayout.this));
            }
        });
        body.addView(clearAll);
        // The body is 280 dp wide, for example 840 px at density 3, and as tall as its content.
        addView(body, new LayoutParams(dp(280), LayoutParams.WRAP_CONTENT));
        // Colors the initial selection, type 0, before the panel is ever shown.
        showType();
        setVisibility(View.GONE);
    }

    private int dp(int value) {
        // Rounds dp to whole pixels: 12 dp at density 2.625 is 31.5, which rounds to 32.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void showType() {
        for (int type = 0; type < TYPE_COUNT; type++) {
            // Only the button of mType gets the selected state and color, and every other button
            // is reset.
            mTypeButtons[type].setSelected(type == mType);
            mTypeButtons[type].setTextColor(type == mType ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void selectType(int type) {
        mType = type;
        showType();
        // With no canvas view, or one without remover support, only the buttons are updated.
        if (mCanvasView instanceof SpenSettingViewRemoverInterface) {
            ((SpenSettingViewRemoverInterface) mCanvasView).setRemoverSettingInfo(mRemoverInfoList[type]);
        }
    }

    public void setCanvasView(SpenSettingViewInterface canvasView) {
        mCanvasView = canvasView;
    }

    /**
     * The settings of each remover type, indexed by type; entries of other types are ignored.
     */
    public void setRemoverInfoList(SpenSettingRemoverInfo[] list) {
        // A null list changes nothing. Entries that are null or have an out-of-range type are
        // skipped, and a later entry of the same type replaces an earlier one.
        if (list == null) {
            return;
        }
        for (SpenSettingRemoverInfo info : list) {
            if (info != null && info.type >= 0 && info.type < TYPE_COUNT) {
                mRemoverInfoList[info.type] = info;
            }
        }
    }

    /**
     * Shows the remover as the selected type; the canvas view is not changed.
     */
    public void setInfo(SpenSettingRemoverInfo info) {
        if (info == null || info.type < 0 || info.type >= TYPE_COUNT) {
            return;
        }
        // The info replaces the stored one for its type, so a later tap on that type sends this
        // info to the canvas view.
        mRemoverInfoList[info.type] = info;
        mType = info.type;
        showType();
    }

    public void setRemoverListener(EventListener listener) {
        mEventListener = listener;
    }

    public void setVisibilityChangedListener(ViewListener listener) {
        mViewListener = listener;
    }

    /**
     * Sets the indicator position. This method does nothing, as in the pen setting panel.
     */
    public void setIndicatorPosition(int leftMargin) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes of the panel itself are reported, not those caused by an ancestor's
        // visibility.
        if (changedView == this && mViewListener != null) {
            mViewListener.onVisibilityChanged(visibility);
        }
    }

    public void close() {
        // Drops the listeners and the canvas view so no callback reaches them afterwards; the
        // built views and the infos stay.
        mCanvasView = null;
        mEventListener = null;
        mViewListener = null;
    }
}
