/*
 * Flag values for resizable factories: both are false, so there is no auto-select and back leaves
 * the crop view.
 */
package com.samsung.android.app.smartselect.factory;

public class ResizableActionFactory extends ActionFactory {
    @Override
    public boolean isSupportAutoSelect() {
        return false;
    }

    @Override
    public boolean isClearCropViewWhenBackPressed() {
        return false;
    }
}
