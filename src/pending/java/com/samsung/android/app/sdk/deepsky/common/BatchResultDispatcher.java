/*
 * Routes an AppSearch batch result to one of three static AppSearchImpl handlers, chosen by the
 * kind code given at construction.
 */
package com.samsung.android.app.sdk.deepsky.common;

import android.app.appsearch.AppSearchBatchResult;
import android.app.appsearch.BatchResultCallback;

public final class BatchResultDispatcher implements BatchResultCallback {
    public final int kind;

    @Override
    public final void onResult(AppSearchBatchResult appSearchBatchResult) {
        // Kinds 0 and 1 have their own handlers; every other value goes to reportBatchResult.
        switch (this.kind) {
            case 0:
                AppSearchImpl.handleBatchResult(appSearchBatchResult);
                return;
            case 1:
                AppSearchImpl.processBatchResult(appSearchBatchResult);
                return;
            default:
                AppSearchImpl.reportBatchResult(appSearchBatchResult);
                return;
        }
    }

    public BatchResultDispatcher(int i) {
        this.kind = i;
    }
}
