/*
 * Builds the palette view and the eyedropper layer, and sends every color taken to its owner.
 * Palette and recent taps come through onColorChanged, the picker through its change listener and
 * the eyedropper through setEyedropperColor. All of them end in takeColor, which updates mHsv and
 * the palette selection before it calls mOwner.onColorSelected. mHsv is the current color and the
 * starting color for the picker and the eyedropper. The setting and picker popups are held in
 * fields while open, so only one of each is open at a time.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.setting.colorpalette.OnActionButtonListener;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangedListener;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenBrushPaletteView;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingPopup;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteUtil;
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup;
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The colors of a pen setting panel: its palette view (the chosen palettes and the recent
 * colors), the choice of palettes, the color picker and the eyedropper laid over the screen. The
 * color the user takes, from any of them, goes to the panel with where it came from: the palette's
 * number, 0 for a recent color, COLOR_UI_INFO_PICKER or COLOR_UI_INFO_EYEDROPPER.
 */
public class SpenColorControl implements OnColorChangedListener, OnActionButtonListener {
    public static final int COLOR_UI_INFO_PICKER = SpenColorPickerPopup.COLOR_UI_INFO_PICKER;
    public static final int COLOR_UI_INFO_EYEDROPPER = -2;
    public static final int RECENT_COLOR_MAX = 6;

    private final Context mContext;
    private final SpenColorControlPopupLayout mOwner;
    private final SpenColorSettingInfo mColorSettingInfo;
    private final SpenBrushPaletteView mPaletteView;
    private final SpenColorSpoidLayout mSpoid;
    private List<Integer> mPaletteList = new ArrayList<>();
    private final List<SpenHSVColor> mRecentColors = new ArrayList<>();
    private final float[] mHsv = {0f, 0f, 0f};
    /**
     * Non-null while the popup is open. The show methods return early while it is set, and
     * onPopupDismissed or the close method clears it.
     */
    private SpenColorSettingPopup mColorSettingPopup = null;
    private SpenColorPickerPopup mColorPickerPopup = null;

    public SpenColorControl(Context context, ViewGroup parent, List<Integer> paletteList, List<SpenHSVColor> recentColors,
            SpenColorSettingInfo colorSettingInfo, SpenColorControlPopupLayout owner) {
        mContext = context;
        mOwner = owner;
        mColorSettingInfo = colorSettingInfo;
        mPaletteView = new SpenBrushPaletteView(context);
        mPaletteView.setOnColorChangedListener(this);
        mPaletteView.setOnActionButtonListener(this);
        mSpoid = new SpenColorSpoidLayout(context, parent);
        mSpoid.setOnCloseListener(this::hideColorSpoid);
        // The listeners are set before the lists are filled. Nothing in the constructor calls an
        // owner hook.
        setPalette(paletteList);
        setRecentColor(recentColors);
    }

    /**
     * A color popup has closed.
     */
    public static void onPopupDismissed(SpenColorControl control, DialogInterface dialog) {
        // Popups are matched by identity. A dialog that is neither popup leaves both fields as
        // they are.
        if (dialog == control.mColorSettingPopup) {
            control.mColorSettingPopup = null;
        } else if (dialog == control.mColorPickerPopup) {
            control.mColorPickerPopup = null;
        }
    }

    public SpenBrushPaletteView getPaletteView() {
        return mPaletteView;
    }

    /**
     * Shows the palettes of those numbers, in that order.
     */
    public void setPalette(List<Integer> paletteList) {
        // A null list shows no palettes. The list is taken as a new ArrayList, so later changes to
        // the caller's list do not reach it.
        mPaletteList = paletteList != null ? new ArrayList<>(paletteList) : new ArrayList<>();
        mPaletteView.setPalettes(SpenPaletteUtil.getDefinedPaletteData(mContext, mPaletteList));
    }

    public List<Integer> getPalette() {
        return new ArrayList<>(mPaletteList);
    }

    public void setRecentColor(List<SpenHSVColor> recentColors) {
        mRecentColors.clear();
        if (recentColors != null) {
            for (SpenHSVColor color : recentColors) {
                // Only the first six are kept, in the given order. Unlike addRecentColor, this
                // does not tell the owner.
                if (mRecentColors.size() < RECENT_COLOR_MAX) {
                    mRecentColors.add(color);
                }
            }
        }
        mPaletteView.setRecentColors(mRecentColors);
    }

    /**
     * Puts the color first among the recent colors (it is not kept twice; the oldest falls off
     * past six) and tells the panel the new list.
     */
    public void addRecentColor(float[] hsv) {
        int color = Color.HSVToColor(hsv);
        float[] other = new float[3];
        // Colors are compared as packed ARGB from HSVToColor, so two HSV triples giving the same
        // RGB count as one. Walking from the end keeps removals from skipping an entry.
        for (int i = mRecentColors.size() - 1; i >= 0; i--) {
            mRecentColors.get(i).getColor(other);
            if (Color.HSVToColor(other) == color) {
                mRecentColors.remove(i);
            }
        }
        // Adding a new G to a full A to F gives G,A,B,C,D,E. Adding C instead gives C,A,B,D,E,F.
        mRecentColors.add(0, new SpenHSVColor(hsv));
        while (mRecentColors.size() > RECENT_COLOR_MAX) {
            mRecentColors.remove(mRecentColors.size() - 1);
        }
        mPaletteView.setRecentColors(mRecentColors);
        // The owner gets a new list, apart from the one the palette view shows.
        mOwner.onRecentColorChanged(new ArrayList<>(mRecentColors));
    }

    /**
     * Shows the color as the current one (the panel's pen color), without telling anyone.
     */
    public void setColor(float[] hsv) {
        // hsv needs at least three values. They are copied into mHsv's own array, so the caller
        // may reuse hsv.
        System.arraycopy(hsv, 0, mHsv, 0, 3);
        mPaletteView.setSelectedColor(Color.HSVToColor(hsv));
    }

    private void takeColor(int colorUIInfo, float[] hsv) {
        setColor(hsv);
        // The owner gets a clone, so changing it does not reach the caller's array or mHsv.
        mOwner.onColorSelected(colorUIInfo, hsv.clone());
    }

    @Override
    public void onColorChanged(int info, float[] hsvColor, int opacity) {
        takeColor(info, hsvColor);
    }

    @Override
    public void onButtonClick(int type) {
        if (type == BUTTON_TYPE_PICKER) {
            showColorPicker();
        } else if (type == BUTTON_TYPE_EYEDROPPER) {
            showColorSpoid();
        } else if (type == BUTTON_TYPE_SETTING) {
            showColorSettingPopup();
        }
    }

    public void showColorSettingPopup() {
        if (mColorSettingPopup != null) {
            return;
        }
        // When the user applies a new choice, the palette view is rebuilt and the owner gets its
        // own list.
        mColorSettingPopup = new SpenColorSettingPopup(mContext, mColorSettingInfo, mPaletteList, list -> {
            setPalette(list);
            mOwner.onPaletteChanged(new ArrayList<>(list));
        });
        mColorSettingPopup.setOnDismissListener(dialog -> onPopupDismissed(this, dialog));
        mColorSettingPopup.show();
    }

    public void closeColorSettingPopup() {
        if (mColorSettingPopup != null) {
            mColorSettingPopup.dismiss();
            // The field is cleared at once, so a show right after this opens a new popup.
            mColorSettingPopup = null;
        }
    }

    public boolean isColorSettingPopupVisible() {
        return mColorSettingPopup != null && mColorSettingPopup.isShowing();
    }

    public void showColorPicker() {
        if (mColorPickerPopup != null) {
            return;
        }
        // The picker starts from the current color. Colors it reports go through takeColor with
        // the picker's own source info.
        mColorPickerPopup = new SpenColorPickerPopup(mContext, mHsv);
        mColorPickerPopup.setColorChangeListener(this::takeColor);
        mColorPickerPopup.setEyedropperButtonListener(() -> {
            // The picker is dismissed before the eyedropper shows, so the two are never open
            // together. Its dismiss listener then clears the field.
            mColorPickerPopup.dismiss();
            showColorSpoid();
        });
        mColorPickerPopup.setOnDismissListener(dialog -> onPopupDismissed(this, dialog));
        mColorPickerPopup.show();
    }

    public boolean isColorPickerVisible() {
        return mColorPickerPopup != null && mColorPickerPopup.isShowing();
    }

    public void showColorSpoid() {
        // Returns when the eyedropper is already shown, so the owner is told once per change.
        if (mSpoid.getVisibility() == View.VISIBLE) {
            return;
        }
        // The eyedropper starts at the current color and is brought above its siblings in the
        // parent.
        mSpoid.setColor(Color.HSVToColor(mHsv));
        mSpoid.setVisibility(View.VISIBLE);
        mSpoid.bringToFront();
        mOwner.onSpoidVisibilityChanged(View.VISIBLE);
    }

    public void hideColorSpoid() {
        if (mSpoid.getVisibility() != View.VISIBLE) {
            return;
        }
        mSpoid.setVisibility(View.GONE);
        mOwner.onSpoidVisibilityChanged(View.GONE);
    }

    public boolean isColorSpoidVisible() {
        return mSpoid.getVisibility() == View.VISIBLE;
    }

    public void setColorSpoidPosition(int x, int y) {
        mSpoid.setPosition(x, y);
    }

    /**
     * The color the eyedropper picked from the screen becomes the pen's color.
     */
    public void setEyedropperColor(int color) {
        // The layer shows the picked color, which then goes through takeColor like any other
        // color. Recent colors are not touched here.
        mSpoid.setColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        takeColor(COLOR_UI_INFO_EYEDROPPER, hsv);
    }
}
