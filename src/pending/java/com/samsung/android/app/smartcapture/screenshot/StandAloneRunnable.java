/*
 * Runnable that binds an action code to a MainUiViewForStandAlone and, when run, calls one of five
 * static methods on it.
 */
package com.samsung.android.app.smartcapture.screenshot;

public final class StandAloneRunnable implements Runnable {
    public final int action;
    public final MainUiViewForStandAlone view;

    public StandAloneRunnable(MainUiViewForStandAlone mainUiViewForStandAlone, int action) {
        this.action = action;
        this.view = mainUiViewForStandAlone;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 select finishEditAnimation, showMainUiDelayed, autoCloseUi and
        // onTextExtractionIconClicked in that order. Any other value, negatives included, runs
        // playCloseAnimation.
        switch (this.action) {
            case 0:
                MainUiViewForStandAlone.finishEditAnimation(this.view);
                return;
            case 1:
                MainUiViewForStandAlone.showMainUiDelayed(this.view);
                return;
            case 2:
                MainUiViewForStandAlone.autoCloseUi(this.view);
                return;
            case 3:
                MainUiViewForStandAlone.onTextExtractionIconClicked(this.view);
                return;
            default:
                MainUiViewForStandAlone.playCloseAnimation(this.view);
                return;
        }
    }
}
