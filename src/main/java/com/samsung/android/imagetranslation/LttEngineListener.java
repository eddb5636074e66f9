/*
 * Defines the callbacks an engine uses to report per-session results. Failures carry the session
 * and task ids, and inpainting and render successes carry their results. The extra hooks default
 * to doing nothing.
 */
package com.samsung.android.imagetranslation;

import android.graphics.Bitmap;

import com.samsung.android.imagetranslation.inpainting.InpainterResult;

public interface LttEngineListener {
    void onFailure(int sessionId, int taskId);

    void onInPaintingSuccess(int sessionId, InpainterResult result);

    void onRenderSuccess(int sessionId, Bitmap result);

    default void onRenderSuccess(Bitmap result) {
    }

    default void onRenderFailure(String message) {
    }

    default void onMessageReceived(int messageId, Object result) {
    }
}
