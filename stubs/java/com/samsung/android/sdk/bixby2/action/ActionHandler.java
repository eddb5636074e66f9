// Stand-in for the Bixby 2 SDK's ActionHandler: the base an app extends to run one Bixby action.
package com.samsung.android.sdk.bixby2.action;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    public abstract void executeAction(Context context, String actionName, Bundle parameters,
            ResponseCallback responseCallback);
}
