// Stand-in for the old Bixby (EM) SDK's BixbyApi, a vendor SDK with no file in the tree. No Bixby
// agent runs here: entered and left states are dropped, the listener is only kept, and responses
// and NLG requests go nowhere.
package com.samsung.android.sdk.bixby;

import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;

public class BixbyApi {
    public enum ResponseResults {
        STATE_SUCCESS, STATE_FAILURE
    }

    public enum NlgParamMode {
        NONE
    }

    public interface InterimStateListener {
        void onRuleCanceled(String ruleId);

        void onStateReceived(State state);

        ScreenStateInfo onScreenStatesRequested();

        boolean onParamFillingReceived(ParamFilling paramFilling);
    }

    private static BixbyApi sInstance;

    private InterimStateListener mInterimStateListener;

    public static synchronized BixbyApi getInstance() {
        if (sInstance == null) {
            sInstance = new BixbyApi();
        }
        return sInstance;
    }

    public void logEnterState(String stateId) {
    }

    public void logExitState(String stateId) {
    }

    public void setInterimStateListener(InterimStateListener listener) {
        mInterimStateListener = listener;
    }

    public void clearInterimStateListener() {
        mInterimStateListener = null;
    }

    public void sendResponse(ResponseResults result) {
    }

    public void requestNlg(NlgRequestInfo nlgRequestInfo, NlgParamMode mode) {
    }
}
