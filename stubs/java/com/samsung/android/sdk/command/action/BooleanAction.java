// Stands in for the vendor Command SDK's BooleanAction (turn a toggle command on or off, action
// type 1), an SDK with no file in the tree.
package com.samsung.android.sdk.command.action;

public class BooleanAction extends CommandAction {
    public static final int TYPE_BOOLEAN = 1;

    private final boolean mNewState;

    public BooleanAction(boolean newState) {
        mNewState = newState;
    }

    public boolean getNewState() {
        return mNewState;
    }

    @Override
    public int getActionType() {
        return TYPE_BOOLEAN;
    }
}
