/*
 * Passes its public calls straight to the SpenColorControl it builds and gets the control's
 * reports through protected hooks. onColorSelected, onSpoidVisibilityChanged and
 * onRecentColorChanged do nothing here and are meant for subclasses. onPaletteChanged is the one
 * report handled here: it forwards to the palette listener if one is set.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;

import java.util.List;

/**
 * A setting panel with a color control: the palettes, the recent colors, the choice of palettes,
 * the picker and the eyedropper (laid over the parent given). A new choice of palettes goes to the
 * palette listener; the color taken, the eyedropper shown or hidden and the recent colors go to
 * the panel that extends this one.
 */
public class SpenColorControlPopupLayout extends SpenPopupLayout {
    public interface PaletteChangedListener {
        void onPaletteChanged(List<Integer> list);
    }

    /**
     * Protected, so subclasses can reach the control directly.
     */
    protected final SpenColorControl mColorControl;
    private PaletteChangedListener mPaletteChangedListener = null;

    public SpenColorControlPopupLayout(Context context, ViewGroup parent, List<Integer> paletteList,
            List<SpenHSVColor> recentColors, SpenColorSettingInfo colorSettingInfo) {
        super(context);
        // Passes itself as owner while still being built. The control's constructor fills its
        // views but calls no owner hook, so no subclass override runs before the subclass is
        // ready.
        mColorControl = new SpenColorControl(context, parent, paletteList, recentColors, colorSettingInfo, this);
    }

    public void setPaletteChangedListener(PaletteChangedListener listener) {
        // Only one listener is kept. Setting another replaces it, and null stops the reports.
        mPaletteChangedListener = listener;
    }

    public void setPalette(List<Integer> paletteList) {
        mColorControl.setPalette(paletteList);
    }

    public void setRecentColor(List<SpenHSVColor> recentColors) {
        mColorControl.setRecentColor(recentColors);
    }

    public void addRecentColor(float[] hsv) {
        mColorControl.addRecentColor(hsv);
    }

    public void setEyedropperColor(int color) {
        mColorControl.setEyedropperColor(color);
    }

    public void showColorSpoid() {
        mColorControl.showColorSpoid();
    }

    public void hideColorSpoid() {
        mColorControl.hideColorSpoid();
    }

    public boolean isColorSpoidVisible() {
        return mColorControl.isColorSpoidVisible();
    }

    public void setColorSpoidPosition(int x, int y) {
        mColorControl.setColorSpoidPosition(x, y);
    }

    public void showColorSettingPopup() {
        mColorControl.showColorSettingPopup();
    }

    public void closeColorSettingPopup() {
        mColorControl.closeColorSettingPopup();
    }

    public boolean isColorSettingPopupVisible() {
        return mColorControl.isColorSettingPopupVisible();
    }

    /**
     * The user took a color (hue, saturation, value) from the source colorUIInfo names.
     */
    protected void onColorSelected(int colorUIInfo, float[] hsv) {
    }

    protected void onSpoidVisibilityChanged(int visibility) {
    }

    /**
     * The list given is a new one, apart from the one the control keeps.
     */
    protected void onRecentColorChanged(List<SpenHSVColor> list) {
    }

    protected void onPaletteChanged(List<Integer> list) {
        // A subclass that overrides this must call super, or the palette listener is no longer
        // told.
        if (mPaletteChangedListener != null) {
            mPaletteChangedListener.onPaletteChanged(list);
        }
    }
}
