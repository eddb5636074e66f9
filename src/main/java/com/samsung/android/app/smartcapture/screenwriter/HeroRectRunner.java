/*
 * Runs one of two static HeroRectManager actions when posted: mode 0 runs
 * initHeroBlockAfterConfigChange, and every other mode runs startHeroEntryAnimations.
 */
package com.samsung.android.app.smartcapture.screenwriter;

public final class HeroRectRunner implements Runnable {
    public final int mode;
    public final HeroRectManager manager;

    public HeroRectRunner(HeroRectManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so any nonzero mode falls through to the entry animations.
        switch (mode) {
            case 0:
                HeroRectManager.initHeroBlockAfterConfigChange(manager);
                return;
            default:
                HeroRectManager.startHeroEntryAnimations(manager);
        }
    }
}
