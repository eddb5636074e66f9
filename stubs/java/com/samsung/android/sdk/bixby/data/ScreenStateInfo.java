// Stand-in for the old Bixby SDK's ScreenStateInfo: the id of the screen the app shows.
package com.samsung.android.sdk.bixby.data;

public class ScreenStateInfo {
    private final String mStateId;

    public ScreenStateInfo(String stateId) {
        mStateId = stateId;
    }
}
