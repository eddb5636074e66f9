// Stands in for the vendor Command SDK's CommandAction (what a caller asks a command to do), an SDK
// with no file in the tree.
package com.samsung.android.sdk.command.action;

public abstract class CommandAction {
    public abstract int getActionType();
}
