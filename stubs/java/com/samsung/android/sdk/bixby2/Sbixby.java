// Stand-in for the Bixby 2 SDK's entry point (Sbixby), a vendor SDK with no file in the tree: it
// keeps the app's action handlers by action name, which the BixbyActionProvider stand-in calls.
package com.samsung.android.sdk.bixby2;

import android.content.Context;

import com.samsung.android.sdk.bixby2.action.ActionHandler;

import java.util.HashMap;
import java.util.Map;

public class Sbixby {
    private static Sbixby sInstance;

    private final Context mContext;
    private final Map<String, ActionHandler> mActionHandlers = new HashMap<>();

    private Sbixby(Context context) {
        mContext = context;
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new Sbixby(context);
        }
    }

    public static synchronized Sbixby getInstance() {
        return sInstance;
    }

    public void addActionHandler(String actionName, ActionHandler actionHandler) {
        mActionHandlers.put(actionName, actionHandler);
    }

    /** The handler added for the action, or null: an action no handler was added for reaches none. */
    public ActionHandler getActionHandler(String actionName) {
        return mActionHandlers.get(actionName);
    }
}
