/*
 * Defines the callbacks for one task's outcome, keyed by session id: either a failure with its
 * task id, or an inpainting result or rendered bitmap.
 */
package com.samsung.android.imagetranslation;

import android.graphics.Bitmap;

import com.samsung.android.imagetranslation.inpainting.InpainterResult;

public interface TaskListener {
    void onFailure(int sessionId, int taskId);

    void onInpaintingSuccess(int sessionId, InpainterResult result);

    void onRenderSuccess(int sessionId, Bitmap result);
}
