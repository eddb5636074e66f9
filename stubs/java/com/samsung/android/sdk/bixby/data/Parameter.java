// Stand-in for the old Bixby SDK's Parameter: one filled slot of a state.
package com.samsung.android.sdk.bixby.data;

public class Parameter {
    private final String mSlotValue;

    public Parameter(String slotValue) {
        mSlotValue = slotValue;
    }

    public String getSlotValue() {
        return mSlotValue;
    }
}
