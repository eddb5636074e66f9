/*
 * A RequestRunnable that prepares and sends one edit-image request on whatever thread runs it.
 * run() clones the content and may replace the clone's base image with a ganFill result. It
 * returns early with a face error if the pre-filter finds a face, then applies mirror padding,
 * anchor mask and convert128ToWhite through LvmManager and hands the clone to the connector. The
 * anonymous callback may face-filter the response. It then recycles content shared by clone and
 * original, logs timings, and forwards the result unless the code is CANCEL or TIMEOUT.
 */
package com.samsung.android.lvmmanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSource;
import com.samsung.android.lvmmanager.ai.runnable.RequestRunnable;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.android.lvmmanager.utils.filters.PreHumanFaceFilter;
import com.samsung.android.lvmmanager.utils.logger.LogLvmToServerTime;
import com.samsung.android.lvmmanager.utils.logger.Logger;

/**
 * Runs one edit-image request off the caller's thread: preprocesses a clone of the request, sends
 * it, then filters and forwards the response.
 */
class LvmManagerEditImageRunnable extends RequestRunnable {
    final LvmManager lvmManager;
    final Context context;
    final EditImageRequestContent requestContent;
    /**
     * This id is stamped onto the clone and is the key for this request's timing log entries.
     */
    final long logId;
    /**
     * The request's start time in milliseconds, passed with the two times taken in run() to
     * printElapsedTime.
     */
    final long requestEditImageMs;
    final AIDelegate.Callback callback;
    /**
     * This is the connector the request is sent through; it can be a different instance from the
     * one given to RequestRunnable.
     */
    final ConnectorSource connectorSource;

    /**
     * The constructor takes two ConnectorSource arguments: the first goes to the superclass, and
     * the second is stored and used for sending.
     */
    public LvmManagerEditImageRunnable(LvmManager lvmManager, ConnectorSource connectorSource, EditImageRequestContent editImageRequestContent, long logId, Context context, AIDelegate.Callback aiCallback, ConnectorSource connectorSource2, long requestEditImageMs) {
        super(connectorSource);
        this.lvmManager = lvmManager;
        this.requestContent = editImageRequestContent;
        this.logId = logId;
        this.context = context;
        this.callback = aiCallback;
        this.connectorSource = connectorSource2;
        this.requestEditImageMs = requestEditImageMs;
    }

    @Override
    public void run() {
        try {
            LogFilter.i("LvmManager", "@requestEditImage, using sync obj removal");
            // Taken before cloning, so cloning and object removal count toward the time logged
            // before the request.
            long runnableMs = System.currentTimeMillis();
            // The original is kept untouched apart from what the helpers below write into it; all
            // preprocessing works on the clone.
            EditImageRequestContent editImageRequestContent = this.requestContent;
            EditImageRequestContent editImageRequestContent2 = (EditImageRequestContent) editImageRequestContent.clone();
            // The log id is set on the clone, which is the object actually sent, so it matches the
            // id used for this runnable's log entries.
            editImageRequestContent2.logId = this.logId;
            // Every use* flag is read from the clone, which is the object that the later steps
            // change and send.
            if (editImageRequestContent2.useObjectRemoval) {
                // The filled bitmap replaces the clone's base image, so the old one is recycled
                // first, guarded against also being the original's bitmap.
                Bitmap bitmapGanFill = this.lvmManager.ganFill(this.context, editImageRequestContent2.baseImage, editImageRequestContent2.maskImage, editImageRequestContent2.baseImageRect);
                LogFilter.i("LvmManager", "@requestEditImage,  try to recycle mutableContent.baseImage (replace with removed bitmap)");
                Utils.safeRecycle(editImageRequestContent2.baseImage, editImageRequestContent.baseImage);
                LogFilter.i("LvmManager", "@requestEditImage,  is originContent.baseImage recycled? " + editImageRequestContent.baseImage.isRecycled());
                editImageRequestContent2.baseImage = bitmapGanFill;
                LogFilter.i("LvmManager", "@requestEditImage,  is mutableContent.baseImage equals from originContent.baseImage? " + (editImageRequestContent2.baseImage == editImageRequestContent.baseImage));
            }
            // A face hit before sending ends the request with an error callback and no network
            // call.
            if (editImageRequestContent2.useHumanFilterPreProcessing && this.lvmManager.isHumanFaceFiltered(editImageRequestContent2.baseImage, editImageRequestContent2.maskImage, new PreHumanFaceFilter())) {
                Utils.sendErrorCallback("LvmManager", this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                return;
            }
            // Padding, anchor mask and conversion run in this fixed order and only after the face
            // check, so a rejected request skips all three.
            if (editImageRequestContent2.useMirrorPadding) {
                // Argument order differs between these helpers (clone first here, original first
                // for the anchor mask); keep each call's order as written.
                this.lvmManager.runMirrorPadding(editImageRequestContent2, editImageRequestContent);
            }
            if (editImageRequestContent2.useAnchorMask) {
                this.lvmManager.runAnchorMask(editImageRequestContent, editImageRequestContent2);
            }
            if (editImageRequestContent2.useConvert128ToWhite) {
                this.lvmManager.convert128ToWhite(editImageRequestContent2, editImageRequestContent);
            }
            LogFilter.i("LvmManager", "@requestEditImage, Routed via LvmManager");
            // Taken after all preprocessing. It is passed later to printElapsedTime and
            // printLastLog with runnableMs and the response time.
            long connectorRequestMs = System.currentTimeMillis();
            // Records the preprocessing time as the gap between runnable start and the connector
            // request.
            Logger.getInstance().put(this.logId, new LogLvmToServerTime().setParams(new Object[]{Long.valueOf(connectorRequestMs), Long.valueOf(connectorRequestMs - runnableMs)}));
            // The clone, not the original, goes out as REQ_TYPE_EDIT_IMG. The callback runs
            // whenever the connector calls it, possibly after run() has returned, so it reads only
            // captured final locals and fields.
            this.connectorSource.request(this.context, AIDelegate.REQ_TYPE.REQ_TYPE_EDIT_IMG, editImageRequestContent2, new AIDelegate.Callback() {
                @Override
                public void onResponse(AIDelegate.Callback.RESULT_CODE code, AIDelegate.ResponseResult responseResult) {
                    // This is the response arrival time, used for the last log entry on every exit
                    // path below.
                    long currentTimeMillis = System.currentTimeMillis();
                    // A null result is only logged here. It skips post filtering but is still
                    // recycled around, logged and forwarded unless the code is CANCEL or TIMEOUT.
                    if (responseResult == null) {
                        LogFilter.w("LvmManager", "@onResponse, result is null");
                    }
                    // Post filtering runs only on a non-null, non-error result, and only when the
                    // clone asked for it.
                    if (responseResult != null && !responseResult.isError && editImageRequestContent2.useHumanFilterPostProcessing) {
                        // Any early return here must still recycle content and log timing, as the
                        // normal path does below.
                        if (LvmManagerEditImageRunnable.this.lvmManager.isHumanFaceFilteredPostProcessing(responseResult, editImageRequestContent, LvmManager.POST_HUMAN_FACE_FILTER_MODE.UPDATE_FLAGS_AND_NONE_STOP)) {
                            LvmManager.recycleMutualContent(editImageRequestContent2, editImageRequestContent);
                            LvmManagerEditImageRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerEditImageRunnable.this.requestEditImageMs);
                            LvmManagerEditImageRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerEditImageRunnable.this.logId, connectorRequestMs);
                            Utils.sendErrorCallback("LvmManager", LvmManagerEditImageRunnable.this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                            return;
                        }
                        // A null flag array skips counting and trimming, so the result is
                        // forwarded untrimmed.
                        if (responseResult.isFaceFiltered != null) {
                            // count the faces that were not filtered
                            int i = 0;
                            // For example, flags {true, false, false} give unfilteredCount 2 and a
                            // trim to 2. Flags {true, true} give 0 and a face error. An empty
                            // array also gives 0, so it too is reported as a face error.
                            int unfilteredCount = 0;
                            while (true) {
                                boolean[] isFaceFiltered = responseResult.isFaceFiltered;
                                if (i >= isFaceFiltered.length) {
                                    break;
                                }
                                if (!isFaceFiltered[i]) {
                                    unfilteredCount++;
                                }
                                i++;
                            }
                            LogFilter.i("LvmManager", "@onResponse, none face filtered " + unfilteredCount);
                            // Every face filtered means nothing usable is left, so the request is
                            // reported as a face error.
                            if (unfilteredCount == 0) {
                                LvmManager.recycleMutualContent(editImageRequestContent2, editImageRequestContent);
                                LvmManagerEditImageRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerEditImageRunnable.this.requestEditImageMs);
                                LvmManagerEditImageRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerEditImageRunnable.this.logId, connectorRequestMs);
                                Utils.sendErrorCallback("LvmManager", LvmManagerEditImageRunnable.this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                                return;
                            }
                            // Trims the result to the unfilteredCount entries before it reaches
                            // the caller.
                            LvmManagerEditImageRunnable.this.lvmManager.updateResultBufferToUnfilteredOnly(responseResult, unfilteredCount);
                        }
                    }
                    // On the normal path, recycling and both timing logs happen before the caller
                    // is told, for success, error and null results alike.
                    LvmManager.recycleMutualContent(editImageRequestContent2, editImageRequestContent);
                    LvmManagerEditImageRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerEditImageRunnable.this.requestEditImageMs);
                    LvmManagerEditImageRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerEditImageRunnable.this.logId, connectorRequestMs);
                    // Cancelled and timed-out requests are cleaned up but never reported to the
                    // caller.
                    if (code != AIDelegate.Callback.RESULT_CODE.CANCEL && code != AIDelegate.Callback.RESULT_CODE.TIMEOUT) {
                        // The caller receives the connector's code unchanged along with the
                        // result, trimmed if filtering ran.
                        LvmManagerEditImageRunnable.this.callback.onResponse(code, responseResult);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during preprocessing or sending becomes an unknown-error callback
            // instead of escaping the runnable.
            Utils.sendErrorCallback("LvmManager", this.callback, AIDelegate.ERROR_TYPE.ERROR_UNKNOWN, "request runnable exception, " + e.getMessage(), "");
        }
    }
}
