/*
 * Sends one extraction request, made of text, a category and optional extra prompt entries, to a
 * bound remote service and completes a caller-supplied completion source. The setters store the
 * inputs and execute reads them into one remote call with a callback observer. The first reply
 * bundle becomes a Result of its content and safety strings, and an error bundle or a
 * RemoteException fails the source instead.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.ocr.OcrUtils;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractionRunnable2 extends TaskRunnable<Result> {
    private static final String TAG = "ExtractionRunnable";
    Map<String, String> authHeader;
    ExtractionServiceExecutor mServiceExecutor;
    String inputText;
    String category;
    /**
     * setExtraPrompt merges into this final map, so entries from several calls accumulate and a
     * repeated key keeps the last value; with no calls, an empty map is sent.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public ExtractionRunnable2(ExtractionServiceExecutor mServiceExecutor, TaskCompletionSource<Result> taskCompletionSource) {
        super(taskCompletionSource);
        this.mServiceExecutor = mServiceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(final List<Bundle> data) {
                    // Only the first bundle is read, and the list must contain at least one.
                    mSource.setResult(new Result(data.get(0).getString("content"), data.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error  != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The service's error code and message are kept in the exception,
                        // following the fixed value 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // The inputs are read here rather than in the setters, so every setter must run before
            // execute; a missing header goes out as null.
            mServiceExecutor.getService().extractor3(authHeader, inputText, category, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The binder failure is handed to the source so the caller's task ends instead of
            // hanging.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SIVS_EXTRACTION";
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }

    /**
     * The category value is sent unchanged as the third argument of extractor3.
     */
    public void setCategory(String category) {
        this.category = category;
    }

}
