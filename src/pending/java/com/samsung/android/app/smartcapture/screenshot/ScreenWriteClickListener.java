/*
 * Click listener that forwards a click, together with the clicked View, to one of three static
 * handlers on MainUiViewForScreenWrite chosen by the action code.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.view.View;

public final class ScreenWriteClickListener implements View.OnClickListener {
    public final int action;
    public final MainUiViewForScreenWrite view;

    public ScreenWriteClickListener(MainUiViewForScreenWrite mainUiViewForScreenWrite, int action) {
        this.action = action;
        this.view = mainUiViewForScreenWrite;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 selects onPrimaryButtonClick, 1 selects onSecondaryButtonClick, and any other
        // value selects onTertiaryButtonClick. this.view is the owning UI and the parameter view
        // is the clicked widget.
        switch (this.action) {
            case 0:
                MainUiViewForScreenWrite.onPrimaryButtonClick(this.view, view);
                return;
            case 1:
                MainUiViewForScreenWrite.onSecondaryButtonClick(this.view, view);
                return;
            default:
                MainUiViewForScreenWrite.onTertiaryButtonClick(this.view, view);
                return;
        }
    }
}
