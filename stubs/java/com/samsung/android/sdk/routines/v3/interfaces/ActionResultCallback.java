// Stand-in for the Routines SDK's ActionResultCallback: takes a performed action's result back to
// the routines app.
package com.samsung.android.sdk.routines.v3.interfaces;

import com.samsung.android.sdk.routines.v3.data.ActionResult;

public interface ActionResultCallback {
    void actionFinished(ActionResult actionResult);
}
