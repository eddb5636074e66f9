/*
 * Declares the two behaviour flags that each clipper factory variant reports.
 */
package com.samsung.android.app.smartselect.factory;

public abstract class ActionFactory {

    public abstract boolean isSupportAutoSelect();

    public abstract boolean isClearCropViewWhenBackPressed();
}
