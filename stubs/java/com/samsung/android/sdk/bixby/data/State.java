// Stand-in for the old Bixby SDK's State: a state id and its parameters, as Bixby sends them.
package com.samsung.android.sdk.bixby.data;

import java.util.List;

public class State {
    private final String mStateId;
    private final List<Parameter> mParameters;

    public State(String stateId, List<Parameter> parameters) {
        mStateId = stateId;
        mParameters = parameters;
    }

    public String getStateId() {
        return mStateId;
    }

    public List<Parameter> getParameters() {
        return mParameters;
    }
}
