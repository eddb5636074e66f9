/*
 * Runs one of several UI callbacks chosen by kind, passing the stored target cast to the type that
 * case expects. Kinds 0 to 5 each map to their own call, and any other value runs
 * ServiceFragmentForScreenWrite.runRegisterUi.
 */
package com.samsung.android.app.smartcapture.screenshot;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // A target of the wrong type for its kind throws ClassCastException when the runnable
        // runs, not when it is built.
        switch (i) {
            case 0:
                ScrollCaptureUiAnimation$1.runCallback((Runnable) obj);
                return;
            case 1:
                ViewAnimationController.runAnimationTimeout((ViewAnimationController) obj);
                return;
            case 2:
                MainUiViewForScreenWrite.runShowMainUi((MainUiViewForScreenWrite) obj);
                return;
            case 3:
                ScrollCaptureAbstractMainUiView.dispatchOneHandRecovery((ScrollCaptureAbstractMainUiView) obj);
                return;
            case 4:
                ((ScrollCaptureUiAnimation.AnimationHandler) obj).onAnimationEnd();
                return;
            case 5:
                ScrollCaptureUiAnimation.showSplitWindowThumb((SplitAnimationLayout) obj);
                return;
            default:
                ServiceFragmentForScreenWrite.runRegisterUi((ServiceFragmentForScreenWrite) obj);
                return;
        }
    }
}
