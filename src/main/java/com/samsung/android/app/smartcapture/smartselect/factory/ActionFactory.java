/*
 * Abstract base declaring two behaviour flags that a crop-mode factory must answer.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

public abstract class ActionFactory {
    public abstract boolean isSupportAutoSelect();
    public abstract boolean isClearCropViewWhenBackPressed();
}
