// Stands in for the vendor Command SDK's ToggleTemplate (an on/off command's state), an SDK with
// no file in the tree.
package com.samsung.android.sdk.command.template;

import android.os.Bundle;

public class ToggleTemplate extends CommandTemplate {
    private final boolean mValue;

    public ToggleTemplate(boolean value) {
        super("toggle");
        mValue = value;
    }

    public boolean getValue() {
        return mValue;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putBoolean("value", mValue);
        return bundle;
    }
}
