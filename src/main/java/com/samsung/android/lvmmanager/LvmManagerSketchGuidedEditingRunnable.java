/*
 * Prepares and sends one sketch-guided editing request to the connector as REQ_TYPE_AI_DRAWING.
 * run() clones the content, stamps the log id on the clone, and may fill the masked area with
 * ganFill. It stops with a face error when the pre-filter hits, then applies mirror padding,
 * anchor mask and convert128ToWhite as the clone's flags ask. The response callback may
 * face-filter a good result, then recycles the bitmaps of clone and original, writes the timing
 * logs, and forwards the result except on CANCEL or TIMEOUT.
 */
package com.samsung.android.lvmmanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSource;
import com.samsung.android.lvmmanager.ai.runnable.RequestRunnable;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.android.lvmmanager.utils.filters.PreHumanFaceFilter;
import com.samsung.android.lvmmanager.utils.logger.LogLvmToServerTime;
import com.samsung.android.lvmmanager.utils.logger.Logger;

/**
 * Same flow as the edit-image runnable, but for sketch-guided drawing requests sent as an AI
 * drawing request type.
 */
class LvmManagerSketchGuidedEditingRunnable extends RequestRunnable {
    final LvmManager lvmManager;
    final Context context;
    /**
     * This id is written onto the clone and keys the timing log entries for this request.
     */
    final long logId;
    /**
     * The request's start time in milliseconds, handed to printElapsedTime with the two times
     * taken in run().
     */
    final long requestEditImageMs;
    final SketchGuidedEditingRequestContent requestContent;
    final AIDelegate.Callback callback;
    /**
     * The connector that actually sends the request; it may be a different instance from the one
     * given to RequestRunnable.
     */
    final ConnectorSource connectorSource;

    /**
     * Of the two ConnectorSource arguments, the first goes to the superclass and the second is
     * stored here for sending.
     */
    public LvmManagerSketchGuidedEditingRunnable(LvmManager lvmManager, ConnectorSource connectorSource, SketchGuidedEditingRequestContent sketchGuidedEditingRequestContent, long logId, Context context, AIDelegate.Callback callback, ConnectorSource connectorSource2, long requestEditImageMs) {
        super(connectorSource);
        this.lvmManager = lvmManager;
        this.requestContent = sketchGuidedEditingRequestContent;
        this.logId = logId;
        this.context = context;
        this.callback = callback;
        this.connectorSource = connectorSource2;
        this.requestEditImageMs = requestEditImageMs;
    }

    @Override
    public void run() {
        try {
            LogFilter.i("LvmManager", "@requestAIDrawing, using sync obj removal");
            // Taken before cloning, so cloning and ganFill are counted in the logged preprocessing
            // time.
            long runnableMs = System.currentTimeMillis();
            // Preprocessing works on a clone so the original request stays available for
            // comparison and recycling.
            SketchGuidedEditingRequestContent sketchGuidedEditingRequestContent = this.requestContent;
            SketchGuidedEditingRequestContent sketchGuidedEditingRequestContent2 = (SketchGuidedEditingRequestContent) sketchGuidedEditingRequestContent.clone();
            // The id goes on the clone because the clone, not the original, is what the connector
            // receives.
            sketchGuidedEditingRequestContent2.logId = this.logId;
            // All use* flags are read from the clone, the object that the later steps change and
            // send.
            if (sketchGuidedEditingRequestContent2.useObjectRemoval) {
                // The filled bitmap replaces the clone's base image; the old one is recycled
                // first, guarded against being the original's bitmap.
                Bitmap bitmapGanFill = this.lvmManager.ganFill(this.context, sketchGuidedEditingRequestContent2.baseImage, sketchGuidedEditingRequestContent2.maskImage, sketchGuidedEditingRequestContent2.baseImageRect);
                LogFilter.i("LvmManager", "@requestAIDrawing, try to recycle mutableContent.baseImage (replace with removed bitmap)");
                Utils.safeRecycle(sketchGuidedEditingRequestContent2.baseImage, sketchGuidedEditingRequestContent.baseImage);
                LogFilter.i("LvmManager", "@requestAIDrawing, is originContent.baseImage recycled? " + sketchGuidedEditingRequestContent.baseImage.isRecycled());
                sketchGuidedEditingRequestContent2.baseImage = bitmapGanFill;
                LogFilter.i("LvmManager", "@requestAIDrawing, is mutableContent.baseImage equals from originContent.baseImage? " + (sketchGuidedEditingRequestContent2.baseImage == sketchGuidedEditingRequestContent.baseImage));
            }
            // A face found before sending stops the request with a face error, so no request is
            // sent.
            if (sketchGuidedEditingRequestContent2.useHumanFilterPreProcessing && this.lvmManager.isHumanFaceFiltered(sketchGuidedEditingRequestContent2.baseImage, sketchGuidedEditingRequestContent2.maskImage, new PreHumanFaceFilter())) {
                Utils.sendErrorCallback("LvmManager", this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                return;
            }
            // The three optional steps run only after the face check passes, always in the order
            // padding, anchor mask, conversion.
            if (sketchGuidedEditingRequestContent2.useMirrorPadding) {
                // Argument order differs between these helpers (clone first here, original first
                // for the anchor mask); keep each call's order as written.
                this.lvmManager.runMirrorPadding(sketchGuidedEditingRequestContent2, sketchGuidedEditingRequestContent);
            }
            if (sketchGuidedEditingRequestContent2.useAnchorMask) {
                this.lvmManager.runAnchorMask(sketchGuidedEditingRequestContent, sketchGuidedEditingRequestContent2);
            }
            if (sketchGuidedEditingRequestContent2.useConvert128ToWhite) {
                this.lvmManager.convert128ToWhite(sketchGuidedEditingRequestContent2, sketchGuidedEditingRequestContent);
            }
            LogFilter.i("LvmManager", "@requestAIDrawing, Routed via LvmManager");
            // Taken once preprocessing is done; it is later passed to printElapsedTime and
            // printLastLog alongside runnableMs.
            long connectorRequestMs = System.currentTimeMillis();
            // Logs when the connector request starts and how long preprocessing took since the
            // runnable started.
            Logger.getInstance().put(this.logId, new LogLvmToServerTime().setParams(new Object[]{Long.valueOf(connectorRequestMs), Long.valueOf(connectorRequestMs - runnableMs)}));
            // The callback may run after run() has returned, whenever the connector answers, so it
            // uses only captured final locals and this runnable's fields.
            this.connectorSource.request(this.context, AIDelegate.REQ_TYPE.REQ_TYPE_AI_DRAWING, sketchGuidedEditingRequestContent2, new AIDelegate.Callback() {
                @Override
                public void onResponse(AIDelegate.Callback.RESULT_CODE code, AIDelegate.ResponseResult responseResult) {
                    // This time stamps the last log entry, which every exit of this callback
                    // writes.
                    long currentTimeMillis = System.currentTimeMillis();
                    // A null result is logged and then skips post filtering, but it is still
                    // forwarded unless the code is CANCEL or TIMEOUT.
                    if (responseResult == null) {
                        LogFilter.w("LvmManager", "@onResponse, result is null");
                    }
                    // Post filtering needs a non-null, non-error result and the clone's
                    // post-processing flag.
                    if (responseResult != null && !responseResult.isError && sketchGuidedEditingRequestContent2.useHumanFilterPostProcessing) {
                        // Each early exit repeats the recycling and timing logs so resources are
                        // freed on every path.
                        if (LvmManagerSketchGuidedEditingRunnable.this.lvmManager.isHumanFaceFilteredPostProcessing(responseResult, sketchGuidedEditingRequestContent, LvmManager.POST_HUMAN_FACE_FILTER_MODE.UPDATE_FLAGS_AND_NONE_STOP)) {
                            LvmManager.recycleMutualContent(sketchGuidedEditingRequestContent2, sketchGuidedEditingRequestContent);
                            LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerSketchGuidedEditingRunnable.this.requestEditImageMs);
                            LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerSketchGuidedEditingRunnable.this.logId, connectorRequestMs);
                            Utils.sendErrorCallback("LvmManager", LvmManagerSketchGuidedEditingRunnable.this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                            return;
                        }
                        // Without a flag array there is nothing to count, so the result goes on
                        // untrimmed.
                        if (responseResult.isFaceFiltered != null) {
                            // count the faces that were not filtered
                            int i = 0;
                            // For example, {false, true} leaves 1 face, and the buffer is trimmed
                            // to it. {true} or an empty array leaves 0, which ends in a face
                            // error.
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
                            // If no face survived filtering, nothing remains to return, so a face
                            // error is sent instead.
                            if (unfilteredCount == 0) {
                                LvmManager.recycleMutualContent(sketchGuidedEditingRequestContent2, sketchGuidedEditingRequestContent);
                                LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerSketchGuidedEditingRunnable.this.requestEditImageMs);
                                LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerSketchGuidedEditingRunnable.this.logId, connectorRequestMs);
                                Utils.sendErrorCallback("LvmManager", LvmManagerSketchGuidedEditingRunnable.this.callback, AIDelegate.ERROR_TYPE.ERROR_HUMAN_FACE, "filtered human face", "");
                                return;
                            }
                            // The result buffer is reduced to the unfilteredCount faces counted
                            // above.
                            LvmManagerSketchGuidedEditingRunnable.this.lvmManager.updateResultBufferToUnfilteredOnly(responseResult, unfilteredCount);
                        }
                    }
                    // These three calls run on the normal path for success, error and null results
                    // alike, before the caller hears anything.
                    LvmManager.recycleMutualContent(sketchGuidedEditingRequestContent2, sketchGuidedEditingRequestContent);
                    LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printElapsedTime(connectorRequestMs, runnableMs, LvmManagerSketchGuidedEditingRunnable.this.requestEditImageMs);
                    LvmManagerSketchGuidedEditingRunnable.this.lvmManager.printLastLog(currentTimeMillis, LvmManagerSketchGuidedEditingRunnable.this.logId, connectorRequestMs);
                    // Cancel and timeout are swallowed after cleanup; the caller gets no callback
                    // for them.
                    if (code != AIDelegate.Callback.RESULT_CODE.CANCEL && code != AIDelegate.Callback.RESULT_CODE.TIMEOUT) {
                        // The connector's code is passed through as is, with the result trimmed
                        // only when filtering ran.
                        LvmManagerSketchGuidedEditingRunnable.this.callback.onResponse(code, responseResult);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions in the runnable are turned into an unknown-error callback rather than
            // propagated.
            Utils.sendErrorCallback("LvmManager", this.callback, AIDelegate.ERROR_TYPE.ERROR_UNKNOWN, "request runnable exception, " + e.getMessage(), "");
        }
    }
}
