/*
 * Fixes both action flags to true, and the lasso and the selectable rectangle and oval factories
 * extend it.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

public class SelectableActionFactory extends ActionFactoryHelper {

    @Override
    public boolean isSupportAutoSelect() {
        return true;
    }

    @Override
    public boolean isClearCropViewWhenBackPressed() {
        return true;
    }
}
