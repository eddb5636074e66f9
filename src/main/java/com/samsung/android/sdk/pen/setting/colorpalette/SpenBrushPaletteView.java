/*
 * Stacks a paged palette view above a row of three action buttons. Palette chips and recent color
 * chips report taps through onButtonClick, which looks the color up in the stored palettes or
 * recent colors, marks it and passes its HSV values on with full alpha. The selected color is kept
 * opaque and, after each new palette set or selection, the shown page turns to the first page
 * holding it.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;
import com.samsung.android.spen.ResourceIds;

import java.util.List;

/**
 * The color part of a pen setting panel: the palette pages with the recent colors under them, and
 * the buttons for the color picker, the eyedropper and the choice of palettes. A chosen chip goes
 * to the color listener with the number of its palette (0 for a recent color), the buttons go to
 * the action button listener.
 */
public class SpenBrushPaletteView extends LinearLayout implements SpenPaletteViewActionListener {
    private final SpenPaletteView mPaletteView;
    /**
     * Kept so that a tap's page and chip index can be mapped back to a color; the page index is
     * taken as the position in this list.
     */
    private List<SpenColorPaletteData> mPalettes = null;
    private List<SpenHSVColor> mRecentColors = null;
    /**
     * Always stored with full alpha, so it matches chip colors whatever the pen's alpha.
     */
    private int mSelectedColor = Color.BLACK;
    private OnColorChangedListener mColorListener = null;
    private OnActionButtonListener mActionButtonListener = null;

    public SpenBrushPaletteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mPaletteView = new SpenPaletteView(context);
        mPaletteView.setPaletteActionListener(this);
        addView(mPaletteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(makeButton(context, ResourceIds.string.pen_string_color_picker, OnActionButtonListener.BUTTON_TYPE_PICKER));
        buttons.addView(makeButton(context, ResourceIds.string.pen_string_color_spuit, OnActionButtonListener.BUTTON_TYPE_EYEDROPPER));
        buttons.addView(makeButton(context, ResourceIds.string.pen_string_swatches, OnActionButtonListener.BUTTON_TYPE_SETTING));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView makeButton(Context context, int textId, int type) {
        // 6 dp in pixels, rounded; the corner radius and margins are multiples of it.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextSize(12);
        button.setTextColor(0xFF252525);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE6E6E6);
        background.setCornerRadius(padding * 3);
        button.setBackground(background);
        // The listener is read at click time, so it can be set after the buttons are built.
        button.setOnClickListener(v -> {
            if (mActionButtonListener != null) {
                mActionButtonListener.onButtonClick(type);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No bottom margin, so the button row sits flush with the panel's bottom.
        params.setMargins(padding, padding, padding, 0);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Turns to the page that holds the selected color when the page shown does not.
     */
    public static void showSelectedColorPage(SpenBrushPaletteView view) {
        SpenPaletteView palettes = view.mPaletteView;
        // Does nothing with no pages or when the current page already holds the color, so the
        // user's page is kept when possible.
        if (palettes.getPageCount() == 0 || palettes.getPage(palettes.getCurrentPage()).indexOfColor(view.mSelectedColor) >= 0) {
            return;
        }
        // If several pages hold the color, the first one wins; if none does, the page stays.
        for (int page = 0; page < palettes.getPageCount(); page++) {
            if (palettes.getPage(page).indexOfColor(view.mSelectedColor) >= 0) {
                palettes.setCurrentPage(page);
                return;
            }
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mColorListener = listener;
    }

    public void setOnActionButtonListener(OnActionButtonListener listener) {
        mActionButtonListener = listener;
    }

    public void setPalettes(List<SpenColorPaletteData> palettes) {
        mPalettes = palettes;
        mPaletteView.setPalettes(palettes);
        // The palettes are new, so the current selection is marked on them again.
        mPaletteView.setSelectedColor(mSelectedColor);
        // Posted, so the page turn runs later on the UI thread rather than inside this call.
        post(() -> showSelectedColorPage(this));
    }

    public void setRecentColors(List<SpenHSVColor> recentColors) {
        mRecentColors = recentColors;
        // Stored HSV values are turned into opaque ARGB colors for the chips; the list is kept so
        // taps can return the exact HSV values.
        int[] colors = new int[recentColors.size()];
        float[] hsv = new float[3];
        for (int i = 0; i < colors.length; i++) {
            recentColors.get(i).getColor(hsv);
            colors[i] = Color.HSVToColor(hsv);
        }
        mPaletteView.setFixedColors(colors, null);
    }

    /**
     * Marks the color (its alpha is not compared) and turns to its page.
     */
    public void setSelectedColor(int color) {
        // E.g. 0x80FF0000 becomes 0xFFFF0000.
        mSelectedColor = color | 0xFF000000;
        mPaletteView.setSelectedColor(mSelectedColor);
        post(() -> showSelectedColorPage(this));
    }

    public SpenPaletteView getPaletteView() {
        return mPaletteView;
    }

    @Override
    public void onButtonClick(int pageIndex, int childAt, boolean isSelected) {
        float[] hsv = new float[3];
        int info;
        // Children from FIXED_CHILD_START on are recent colors; e.g. FIXED_CHILD_START + 2 is the
        // third recent color.
        if (childAt >= SpenPaletteView.FIXED_CHILD_START) {
            int recent = childAt - SpenPaletteView.FIXED_CHILD_START;
            // A tap past the end of the list, or with none set, is ignored.
            if (mRecentColors == null || recent >= mRecentColors.size()) {
                return;
            }
            mRecentColors.get(recent).getColor(hsv);
            // Recent colors report palette number 0.
            info = 0;
        } else {
            // Taps on a missing page or chip are ignored.
            if (mPalettes == null || pageIndex >= mPalettes.size() || childAt >= mPalettes.get(pageIndex).colors.length) {
                return;
            }
            Color.colorToHSV(mPalettes.get(pageIndex).colors[childAt], hsv);
            info = mPalettes.get(pageIndex).index;
        }
        // Stored from the HSV values, so it is opaque even if the palette color was not.
        mSelectedColor = Color.HSVToColor(hsv);
        mPaletteView.setSelectedColor(mSelectedColor);
        if (mColorListener != null) {
            // Alpha is always passed as 255; the pen's own alpha is applied later.
            mColorListener.onColorChanged(info, hsv, 255);
        }
    }

    @Override
    public void onPaletteSwipe(int pageIndex, int direction) {
    }
}
