// Stands in for the vendor Command SDK's CommandTemplate (how a stateful command shows its state),
// an SDK with no file in the tree; ERROR_TEMPLATE marks a command whose state is unknown.
package com.samsung.android.sdk.command.template;

import android.os.Bundle;

public class CommandTemplate {
    public static final CommandTemplate ERROR_TEMPLATE = new CommandTemplate("error");

    private final String mType;

    protected CommandTemplate(String type) {
        mType = type;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        return bundle;
    }
}
