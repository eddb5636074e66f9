/*
 * Sends one text-correction request to a bound remote service and turns its reply into this task's
 * outcome. Callers fill the fields through the setters, and then execute reads them, builds a
 * callback observer and makes one remote call. The first reply bundle becomes a Result made of its
 * content and safety strings. An error bundle or a RemoteException fails the same completion
 * source instead.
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

public class CorrectionRunnable2 extends TaskRunnable<Result> {
    private static final String TAG = "CorrectionRunnable";
    Map<String, String> authHeader;
    CorrectionServiceExecutor mServiceExecutor;
    String inputText;
    String correctionSubTask;
    /**
     * setExtraPrompt merges into this map, so repeated calls add up their entries and a repeated
     * key keeps its last value. If it is never called, an empty map is sent.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public CorrectionRunnable2(CorrectionServiceExecutor mServiceExecutor, TaskCompletionSource<Result> taskCompletionSource) {
        super(taskCompletionSource);
        this.mServiceExecutor = mServiceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(final List<Bundle> data) {
                    // Only the first bundle is read, so the list must hold at least one entry; any
                    // further bundles are ignored.
                    mSource.setResult(new Result(data.get(0).getString("content"), data.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The bundle's own code and message travel inside the exception, behind a
                        // fixed leading value of 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // The fields are read at this moment, so every setter has to run before the task
            // executes. Without setAppInfo, the header goes out as null.
            mServiceExecutor.getService().correctWithHeader3(authHeader, inputText, correctionSubTask, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Failing the source here keeps the caller from waiting on a callback that will never
            // arrive.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_CORRECTION";
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setCorrectionSubTask(String correctionSubTask) {
        this.correctionSubTask = correctionSubTask;
    }

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }
}
