// Stand-in for the Routines SDK's RoutineSdkProvider, a vendor SDK with no file in the tree: it
// keeps the app's condition and action handlers; the RoutineActionProvider stand-in calls the
// action handler.
package com.samsung.android.sdk.routines.v3;

import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

public class RoutineSdkProvider {
    private static RoutineSdkProvider sInstance;

    private Object mConditionHandler;
    private RoutineActionHandler mActionHandler;

    public static synchronized RoutineSdkProvider getInstance() {
        if (sInstance == null) {
            sInstance = new RoutineSdkProvider();
        }
        return sInstance;
    }

    public void setHandler(Object conditionHandler, RoutineActionHandler actionHandler) {
        mConditionHandler = conditionHandler;
        mActionHandler = actionHandler;
    }

    public RoutineActionHandler getActionHandler() {
        return mActionHandler;
    }
}
