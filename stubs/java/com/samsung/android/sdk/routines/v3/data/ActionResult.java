// Stand-in for the Routines SDK's ActionResult: the result code of one performed action.
package com.samsung.android.sdk.routines.v3.data;

public abstract class ActionResult {
    public enum ResultCode {
        SUCCESS, FAIL_NOT_AVAILABLE
    }

    private final ResultCode mResultCode;

    ActionResult(ResultCode resultCode) {
        mResultCode = resultCode;
    }

    public ResultCode getResultCode() {
        return mResultCode;
    }

    public static class Default extends ActionResult {
        public Default(ResultCode resultCode) {
            super(resultCode);
        }
    }
}
