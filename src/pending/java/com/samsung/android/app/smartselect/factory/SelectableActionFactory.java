/*
 * Flag values for selectable factories: both are true, so auto-select is on and back clears the
 * crop view.
 */
package com.samsung.android.app.smartselect.factory;

public class SelectableActionFactory extends ActionFactory {

    @Override
    public boolean isSupportAutoSelect() {
        return true;
    }

    @Override
    public boolean isClearCropViewWhenBackPressed() {
        return true;
    }
}
