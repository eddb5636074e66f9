// Stands in for the vendor backup library's SceneResult (how restoring one scene went: done,
// skipped or failed, and why); the library has only its constants in the tree.
package com.samsung.android.lib.episode;

import android.os.Bundle;

public class SceneResult {
    public enum ResultType {
        RESULT_OK,
        RESULT_SKIP,
        RESULT_FAIL
    }

    public enum ErrorType {
        DEFAULT_VALUE,
        UNKNOWN
    }

    private final String mKey;
    private final ResultType mResultType;
    private final ErrorType mErrorType;

    private SceneResult(Builder builder) {
        mKey = builder.mKey;
        mResultType = builder.mResultType;
        mErrorType = builder.mErrorType;
    }

    public String getKey() {
        return mKey;
    }

    public ResultType getResultType() {
        return mResultType;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EternalContract.EXTRA_UID, mKey);
        // A builder whose result was never set reports a failure.
        bundle.putString("result", (mResultType != null ? mResultType : ResultType.RESULT_FAIL).name());
        if (mErrorType != null) {
            bundle.putString(EternalContract.EXTRA_RESTORE_ERROR_TYPE, mErrorType.name());
        }
        return bundle;
    }

    public static class Builder {
        private final String mKey;
        private ResultType mResultType;
        private ErrorType mErrorType;

        public Builder(String key) {
            mKey = key;
        }

        public Builder setResult(ResultType resultType) {
            mResultType = resultType;
            return this;
        }

        public Builder setErrorType(ErrorType errorType) {
            mErrorType = errorType;
            return this;
        }

        public SceneResult build() {
            return new SceneResult(this);
        }
    }
}
