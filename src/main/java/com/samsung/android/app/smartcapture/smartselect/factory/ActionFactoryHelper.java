/*
 * Packs both ActionFactory flags into a new Bundle on each getBundle call, and readers must use
 * exactly the keys written here.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import android.os.Bundle;

public abstract class ActionFactoryHelper extends ActionFactory {
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSupportAutoSelect", isSupportAutoSelect());
        bundle.putBoolean("mIsClearCropViewWhenBackPressed", isClearCropViewWhenBackPressed());
        return bundle;
    }
}
