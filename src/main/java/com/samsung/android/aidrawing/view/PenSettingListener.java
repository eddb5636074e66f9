/*
 * Routes callbacks from the pen settings layout and the drawing view's color picker to static
 * handlers on one PenSettingView. One class implements all six listener interfaces, and
 * PenSettingView creates a separate instance for each registration. Each callback forwards its
 * owner and its arguments unchanged. Only the visibility callback reads the kind to choose between
 * two handlers.
 */
package com.samsung.android.aidrawing.view;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.setting.SpenColorControlPopupLayout;
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.setting.pencommon.PenInfoChangedListener;

import java.util.List;

public final class PenSettingListener implements
        SpenSettingPenLayout.ViewListener,
        SpenSettingPenLayout.SpenPenSpuitViewListener,
        SpenSettingPenLayout.SpenRecentColorChangedListener,
        SpenColorControlPopupLayout.PaletteChangedListener,
        PenInfoChangedListener,
        SpenColorPickerListener {

    /**
     * Read only by onVisibilityChanged: 0 selects the settings layout's handler, and every other
     * value, including 1 through 5, selects the eyedropper handler.
     */
    public final int kind;
    public final PenSettingView owner;

    public PenSettingListener(PenSettingView view, int kind) {
        this.kind = kind;
        owner = view;
    }

    @Override
    public void onColorChanged(List list) {
        PenSettingView.handleRecentColorChanged(owner, list);
    }

    @Override
    public void onColorPicked(int color, float x, float y) {
        // The pick position is passed along, but further down the chain only the color is applied
        // to the panel.
        PenSettingView.handleEyedropperColorPicked(owner, color, x, y);
    }

    @Override
    public void onPaletteChanged(List list) {
        PenSettingView.handlePaletteChanged(owner, list);
    }

    @Override
    public void onPenInfoChanged(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        PenSettingView.handlePenInfoChanged(owner, spenSettingUIPenInfo);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        switch(kind) {
            case 0:
                PenSettingView.handleVisibilityChanged(owner, visibility);
                break;
            default:
                PenSettingView.handleSpuitVisibilityChanged(owner, visibility);
                break;
        }

    }
}
