/*
 * Sends one generic request, made of text plus a hyper-parameter string, to a bound remote service
 * and completes this task with the string returned. Callers set the app info, the text and the
 * parameter. execute then makes one remote call with a callback observer. A reply string becomes
 * the result, while an error bundle or a RemoteException fails the task.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.ocr.OcrUtils;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.Map;

public class GenericRunnable extends TaskRunnable<String> {
    private static final String TAG = "GenericRunnable";
    Map<String, String> authHeader;
    GenericServiceExecutor mServiceExecutor;
    private String inputText;
    /**
     * This string is passed through unchanged and is null if setHyperParam never ran.
     */
    private String hyperParam;

    public GenericRunnable(GenericServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(final String data) {
                    // The reply string is the result as is.
                    mSource.setResult(data);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error  != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The error bundle's code and message go into the exception, after the
                        // fixed value 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        // A null error bundle still fails the task rather than leaving it open.
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // The fields are read now, so the setters must run before execute; an unset header is
            // sent as null.
            mServiceExecutor.getService().genericWithHeader(authHeader, inputText, hyperParam, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The failure reaches the caller through the task instead of being lost.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_GENERIC";
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setHyperParam(String param) {
        this.hyperParam = param;
    }
}
