// Stand-in for the Routines SDK's RoutineActionHandler: what an app implements to serve its routine
// actions.
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.SupportStatus;

public interface RoutineActionHandler {
    void getCurrentParameterValues(Context context, String tag, ParameterValues parameterValues, long contextId,
            ResponseCallback<ParameterValues> callback);

    void getParameterLabel(Context context, String tag, ParameterValues parameterValues, long contextId,
            ResponseCallback<String> callback);

    SupportStatus isSupported(Context context, String tag);

    void onPerformAction(Context context, String tag, ParameterValues parameterValues, long contextId,
            ActionResultCallback callback);

    void onPerformReverseAction(Context context, String tag, ParameterValues parameterValues, long contextId);

    ErrorContents onRequestErrorDialogContents(Context context, String tag, int errorCode, long contextId);
}
