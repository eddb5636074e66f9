/*
 * Sends one extraction request, made of text plus a category, to a bound remote service and
 * completes this task with the returned string. Callers set the text, category and app info first.
 * execute then creates an observer and makes one remote call with those fields. A reply string
 * becomes the result; an error bundle or a RemoteException fails the task.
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

public class ExtractionRunnable extends TaskRunnable<String> {
    private static final String TAG = "ExtractionRunnable";
    Map<String, String> authHeader;
    ExtractionServiceExecutor mServiceExecutor;
    String inputText;
    /**
     * The category is passed unchanged as the third argument of the remote call and is null unless
     * setCategory ran.
     */
    String category;

    public ExtractionRunnable(ExtractionServiceExecutor mServiceExecutor) {
        this.mServiceExecutor = mServiceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(final String data) {
                    // The reply string is used as the result directly.
                    mSource.setResult(data);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error  != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The exception carries the error bundle's code and message behind the
                        // fixed value 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        // A null error bundle still ends the task with a failure.
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // The fields are read at the moment of the call, so all setters must run before
            // execute; any left unset go out as null.
            mServiceExecutor.getService().extractor(authHeader, inputText, category, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Failing the task here stops the caller from waiting on a callback that will never
            // come.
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

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }

    public void setCategory(String cate) {
        this.category = cate;
    }

}
