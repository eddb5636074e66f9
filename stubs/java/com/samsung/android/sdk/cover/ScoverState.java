// Stand-in for the vendor cover SDK's ScoverState: the state of a cover accessory (attached, its
// type, open or closed).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean mAttached;
    private final int mType;
    private final boolean mSwitchState;

    public ScoverState(boolean attached, int type, boolean switchState) {
        mAttached = attached;
        mType = type;
        mSwitchState = switchState;
    }

    public boolean getAttachState() {
        return mAttached;
    }

    public int getType() {
        return mType;
    }

    /** true while the cover is open. */
    public boolean getSwitchState() {
        return mSwitchState;
    }
}
