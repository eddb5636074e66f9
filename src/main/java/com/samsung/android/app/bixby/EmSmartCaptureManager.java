/*
 * Wraps the BixbyApi client so capture screens can report which screen is active, receive interim
 * states with their parameters, and answer with a response or an NLG request. The BixbyApi
 * instance is fetched only when the floating feature flag is on, and the methods that call through
 * mEm rely on that flag having been on at construction. An incoming state is cached in fields by
 * the internal interim listener and then forwarded to the registered OnInterimStateListener, after
 * which getStateId() and getParameters() read that cache. NLG screen and result params are queued
 * by the add methods, then sent and cleared together by requestNlg(stateId).
 */
package com.samsung.android.app.bixby;

import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;

import java.util.ArrayList;
import java.util.List;

public class EmSmartCaptureManager {
    private static final String TAG = EmSmartCaptureManager.class.getSimpleName();

    //Constant
    public static final String ATTR_VALUE_ALREADY_YES = "yes";
    public static final String ATTR_VALUE_ALREADY_NO = "no";

    //State (Request Enter and Exit)
    public static final String STATE_ID_SCREEN_WRITE = "ScreenWrite";
    public static final String STATE_ID_SW_PEN_TYPE = "SwPenType";

    //Parameter
    public static final String PARAM_NAME_PEN_MODE = "Pen mode";
    public static final String PARAM_NAME_PEN_TYPE = "Pen type";
    public static final String PARAM_NAME_PEN_COLOR = "Pen color";
    public static final String PARAM_NAME_ERASER_MODE = "Eraser mode";

    //Result Param
    public static final String ARRT_NAME_EXIST = "Exist";
    public static final String ARRT_NAME_ALREADY = "Already";


    //Em Response Result
    public static final BixbyApi.ResponseResults EM_RESPONSE_RESULT_SUCCESS = BixbyApi.ResponseResults.STATE_SUCCESS;
    public static final BixbyApi.ResponseResults EM_RESPONSE_RESULT_FAILURE = BixbyApi.ResponseResults.STATE_FAILURE;

    //Object
    private BixbyApi mEm = null;
    /**
     * Cache of the last state delivered by the interim listener; each delivery overwrites it and
     * nothing here clears it.
     */
    private String mEmStateId;
    private List<Parameter> mEmParams;
    private State mEmState;

    /**
     * Screen id reported back from onScreenStatesRequested(); it is null before the first enter
     * and after an exit, and a null value makes the default SmartSelect id be reported.
     */
    private String mScreenStates = null;
    private OnInterimStateListener mOnInterimStateListener = null;

    /**
     * Signals only that a new state arrived; the state itself is read back through getStateId()
     * and getParameters().
     */
    public interface OnInterimStateListener {
        void onStateReceived();

    }

    /**
     * Reads the floating feature flag on every call rather than caching it.
     */
    public static boolean isSupportBixby() {
        if (SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BIXBY")) {
            return true;
        }

        return false;
    }

    public EmSmartCaptureManager() {
        if (isSupportBixby()) {
            mEm = BixbyApi.getInstance();
        }

    }

    /**
     * A null id is ignored entirely, which leaves the previous screen id in place.
     */
    public void setEnterScreenId(String enterScreenId) {
        if (enterScreenId != null) {
            Log.d(TAG, "setEnterScreenId() : " + enterScreenId);
            mScreenStates = enterScreenId;
            mEm.logEnterState(enterScreenId);
        }
    }

    /**
     * Unlike entering, this clears the cached screen id even when the given id is null, so later
     * screen state requests fall back to the default.
     */
    public void setExitScreenId(String exitScreenId) {
        if (exitScreenId != null) {
            mEm.logExitState(exitScreenId);
        }
        Log.d(TAG, "setExitScreenId() : " + exitScreenId);
        mScreenStates = null;
    }

    /**
     * Returns before touching mEm when the flag is off, so the null client is not used here. A
     * non-null listener registers the shared internal adapter with BixbyApi, and null clears both
     * sides.
     */
    public void setOnInterimStateListener(OnInterimStateListener listener) {
        if (!isSupportBixby()) {
            Log.d(TAG, "setOnInterimStateListener : fail");
            return;
        }
        if (listener != null) {
            mOnInterimStateListener = listener;
            mEm.setInterimStateListener(mInterimStateListener);
        } else {
            mOnInterimStateListener = null;
            mEm.clearInterimStateListener();
        }
    }


    /**
     * Adapter registered with BixbyApi; it caches each state before notifying the outer listener,
     * so that callback can already read the new id and parameters.
     */
    private BixbyApi.InterimStateListener mInterimStateListener = new BixbyApi.InterimStateListener() {
        @Override
        public void onRuleCanceled(String s) {
            Log.d(TAG, "onRuleCanceled");
        }

        @Override
        public void onStateReceived(State state) {
            mEmState = state;
            mEmStateId = state.getStateId();
            mEmParams = state.getParameters();
            Log.d(TAG, "onStateReceived() mEmStateId=" + mEmStateId + ", mEmParams=" + mEmParams.toString());
            if (mOnInterimStateListener != null) {
                mOnInterimStateListener.onStateReceived();
            }
        }

        @Override
        public ScreenStateInfo onScreenStatesRequested() {
            Log.d(TAG, "onScreenStatesRequested() mScreenStates=" + mScreenStates);
            if (mScreenStates == null) {
                // No screen has been entered, or the last one exited: report the SmartSelect
                // screen.
                return new ScreenStateInfo("SmartSelect");
            } else {
                return new ScreenStateInfo(mScreenStates);
            }
        }

        @Override
        public boolean onParamFillingReceived(ParamFilling paramFilling) {
            Log.d(TAG, "onParamFillingReceived");
            // Accepts parameter filling without inspecting it.
            return true;
        }
    };

    //Parameter
    public String getStateId() {
        return mEmStateId;
    }

    /**
     * Only the first parameter's slot value is returned, and an empty list, a null list or a null
     * first entry gives null. For example, parameters [Pen type, Pen color] yield the Pen type
     * slot value.
     */
    public String getParameters() {
        String slotValue = null;
        if (mEmParams != null && !mEmParams.isEmpty() && mEmParams.get(0) != null) {
            Log.d(TAG, "getPrameters() : " + mEmParams.get(0).getSlotValue());
            slotValue = mEmParams.get(0).getSlotValue();
        }
        return slotValue;
    }

    //Response
    public void sendResponse(BixbyApi.ResponseResults em_response_result) {
        mEm.sendResponse(em_response_result);
    }

    //ResultParam
    private List<NlgParam> mResultParamList = null;

    /**
     * Two-argument params carry no attribute name, and requestNlg() reads only the name and value
     * of result params.
     */
    public void addNlgResultParam(String name, String attrValue) {
        if (mResultParamList == null) {
            mResultParamList = new ArrayList<NlgParam>();
        }
        mResultParamList.add(new NlgParam(name, attrValue));
    }

    //ScreenParam
    private List<NlgParam> mScreenParamList = null;

    public void addNlgScreenParam(String name, String attrName, String attrValue) {
        if (mScreenParamList == null) {
            mScreenParamList = new ArrayList<NlgParam>();
        }
        mScreenParamList.add(new NlgParam(name, attrName, attrValue));
    }

    /**
     * Queues one screen param and sends at once, together with any params queued earlier.
     */
    public void requestNlg(String stateId, String name, String attrName, String attrValue) {
        Log.d(TAG, "requestNlg() stateId=" + stateId + ", name=" + name + ", attrName=" + attrName + ", attrValue=" + attrValue);
        addNlgScreenParam(name, attrName, attrValue);
        requestNlg(stateId);
    }

    /**
     * Builds one request from all queued screen params, then all result params, each in insertion
     * order. On a null or empty stateId it returns before sending, so the queues are kept and go
     * out with the next valid request.
     */
    public void requestNlg(String stateId) {
        if (stateId == null || stateId.isEmpty()) {
            Log.w(TAG, "requestNlg() stateId is null!!");
            return;
        }
        NlgRequestInfo nlgRequestInfo = new NlgRequestInfo(stateId);
        if (mScreenParamList != null) {
            for (NlgParam nlgParam : mScreenParamList) {
                nlgRequestInfo.addScreenParam(nlgParam.getName(), nlgParam.getAttrName(), nlgParam.getAttrValue());
            }
        }
        if (mResultParamList != null) {
            for (NlgParam nlgParam : mResultParamList) {
                nlgRequestInfo.addResultParam(nlgParam.getName(), nlgParam.getAttrValue());
            }
        }
        mEm.requestNlg(nlgRequestInfo, BixbyApi.NlgParamMode.NONE);

        // Clearing after sending means each queued param goes out with exactly one request.
        mScreenParamList = null;
        mResultParamList = null;
    }

    /**
     * Holder for one queued NLG param; the two-argument constructor leaves mAttrName null.
     */
    private static class NlgParam {
        private String mName;
        private String mAttrName;
        private String mAttrValue;

        public NlgParam(String name, String attrName, String attrValue) {
            mName = name;
            mAttrName = attrName;
            mAttrValue = attrValue;
        }

        public NlgParam(String name, String attrValue) {
            mName = name;
            mAttrValue = attrValue;
        }

        public String getName() {
            return mName;
        }

        public String getAttrName() {
            return mAttrName;
        }

        public String getAttrValue() {
            return mAttrValue;
        }
    }
}
