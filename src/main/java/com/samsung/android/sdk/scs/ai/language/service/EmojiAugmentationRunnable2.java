/*
 * Sends one emoji-augmentation request, with optional extra prompt entries, to a bound remote
 * service and completes a caller-supplied completion source. The setters store the text, the auth
 * header and the prompt entries. execute then builds an observer and makes one remote call with
 * them. The first reply bundle becomes a Result holding its content and safety strings, and an
 * error bundle or a RemoteException fails the source.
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

public class EmojiAugmentationRunnable2 extends TaskRunnable<Result> {
    private static final String TAG = "EmojiAugmentationRunnable";
    Map<String, String> authHeader;
    EmojiAugmentationServiceExecutor mServiceExecutor;
    String inputText;
    /**
     * This map belongs to the runnable and starts empty. Each setExtraPrompt call copies entries
     * into it, so several calls accumulate and later values win on equal keys.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();

    public EmojiAugmentationRunnable2(EmojiAugmentationServiceExecutor mServiceExecutor, TaskCompletionSource<Result> taskCompletionSource) {
        super(taskCompletionSource);
        this.mServiceExecutor = mServiceExecutor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onNext(final List<Bundle> data) {
                    // Only the first bundle counts: its content and safety strings fill the
                    // Result, and the list must not be empty.
                    mSource.setResult(new Result(data.get(0).getString("content"), data.get(0).getString("safety")));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final Bundle error) {
                    if (error  != null) {
                        OcrUtils.logBundleEntries(error, "error_code", new StringBuilder("onError= "), "error_message", TAG);
                        // The exception keeps the service's error code and message, placed after
                        // the fixed value 500.
                        mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                    } else {
                        Log.e(TAG, "onError= error is null");
                        OcrUtils.failTask(5, "error is null", mSource);
                    }
                }
            };
            // All four inputs are read now, so the setters have to run first; an unset header or
            // text is sent as null.
            mServiceExecutor.getService().augmentWithHeader3(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Failing the source lets the caller see the binder failure instead of waiting
            // forever.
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

    public void setExtraPrompt(Map<String, String> extraPrompt) {
        this.extraPrompt.putAll(extraPrompt);
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader authHeaderJson = new AuthHeader(appInfo);
        Map<String, String> authHeader = authHeaderJson.generateHeaderMap(mServiceExecutor.context);
        this.authHeader = authHeader;
    }

}
