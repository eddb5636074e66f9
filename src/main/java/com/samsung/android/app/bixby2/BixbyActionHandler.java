/*
 * Receives an assistant action from the SDK, stores the SDK's response callback and hands the
 * action to the BixbyActionManager singleton. It passes along an internal callback that turns the
 * manager's JSON result into the string sent back to the SDK.
 */
package com.samsung.android.app.bixby2;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import org.json.JSONObject;

public class BixbyActionHandler extends ActionHandler {

    private static final String TAG = "BixbyActionHandler";

    private ResponseCallback mResponseCallback;

    /**
     * Bridges the manager's JSON result to the SDK callback. It reads mResponseCallback when
     * completion happens, so it answers through whichever callback executeAction stored last.
     */
    private ActionCallback mActionCallback = new ActionCallback() {
        @Override
        public void onComplete(final JSONObject responseObj) {
            Log.i(TAG, "onComplete() " + "response result = " + responseObj.toString());
            mResponseCallback.onComplete(responseObj.toString());
        }
    };

    public interface ActionCallback {
        void onComplete(JSONObject responseObj);
    }

    @Override
    public void executeAction(Context context, String actionName, Bundle parameters, ResponseCallback respondCallback) {
        Log.i(TAG, "executeAction() : " + actionName);

        // This must be stored before setAction, because several actions respond synchronously
        // inside that call and would otherwise reach an unset callback.
        mResponseCallback = respondCallback;
        BixbyActionManager.getInstance().setAction(context, actionName, parameters, mActionCallback);
    }
}
