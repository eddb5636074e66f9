/*
 * Sends one emoji-augmentation request for a text to a bound remote service and completes this
 * task with the plain string that comes back. Callers set the text and the app info first. execute
 * then builds an observer and makes one remote call with the header and the text. A reply string
 * becomes the result, while an error bundle or a RemoteException fails the task.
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

public class EmojiAugmentationRunnable extends TaskRunnable<String> {
    private static final String TAG = "EmojiAugmentationRunnable";
    Map<String, String> authHeader;
    EmojiAugmentationServiceExecutor mServiceExecutor;
    String inputText;

    /**
     * Only the executor is taken; no completion source is passed in through this constructor.
     */
    public EmojiAugmentationRunnable(EmojiAugmentationServiceExecutor mServiceExecutor) {
        this.mServiceExecutor = mServiceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer = new LlmServiceObserver() {
                @Override
                public void onNext(final String data) {
                    // The service's string becomes the result as it is, with no Result wrapper and
                    // no safety field.
                    mSource.setResult(data);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error  != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The code and message from the error bundle are carried in the exception,
                        // after a fixed leading value of 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        // A null error bundle still fails the task, so the caller is never left
                        // without an outcome.
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // The header and text are read at call time, so a missing setAppInfo sends a null
            // header.
            mServiceExecutor.getService().augmentWithHeader(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_EMOJI_AUGMENTATION";
    }

    public void setInputText(String text) {
        this.inputText = text;
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }

}
