// Stand-in for the old Bixby SDK's NlgRequestInfo: a state id with the screen and result
// parameters of one spoken answer.
package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.List;

public class NlgRequestInfo {
    private final String mStateId;
    private final List<String[]> mScreenParams = new ArrayList<>();
    private final List<String[]> mResultParams = new ArrayList<>();

    public NlgRequestInfo(String stateId) {
        mStateId = stateId;
    }

    public void addScreenParam(String name, String attrName, String attrValue) {
        mScreenParams.add(new String[] {name, attrName, attrValue});
    }

    public void addResultParam(String name, String attrValue) {
        mResultParams.add(new String[] {name, attrValue});
    }
}
