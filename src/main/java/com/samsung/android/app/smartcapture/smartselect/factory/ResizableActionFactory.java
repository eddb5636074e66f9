/*
 * Fixes both action flags to false, and the resizable rectangle and oval factories extend it.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

public class ResizableActionFactory extends ActionFactoryHelper {

    @Override
    public boolean isSupportAutoSelect() {
        return false;
    }

    @Override
    public boolean isClearCropViewWhenBackPressed() {
        return false;
    }
}
