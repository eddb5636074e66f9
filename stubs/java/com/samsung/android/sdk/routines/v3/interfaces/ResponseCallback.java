// Stand-in for the Routines SDK's ResponseCallback: takes an answer back to the routines app.
package com.samsung.android.sdk.routines.v3.interfaces;

public interface ResponseCallback<T> {
    void setResponse(T response);
}
