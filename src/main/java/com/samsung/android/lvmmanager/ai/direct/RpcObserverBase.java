/*
 * Turns the streamed responses of an image gRPC call into assembled images and one callback
 * outcome, and decides how failures affect endpoint selection. Subclasses run the call and forward
 * each stream event to onNextDelegate, onErrorDelegate or onCompleteDelegate, passing in the chunk
 * maps and result list they own. onNextDelegate files each response chunk under its image number
 * and chunk index through the chunkBase64 or chunkByteString pair, and appends an ImageResponse
 * once every chunk of an image is present. The completion and error paths both remove the pending
 * timeout runnable, write timing logs, clear the chunk maps and shut down the channel before
 * choosing which callback result to send. Failures count toward a shared consecutive-failure limit
 * in SCSConfiguration, and crossing it clears the stored endpoint and refreshes it on a background
 * thread.
 */
package com.samsung.android.lvmmanager.ai.direct;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeAbs;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBase64;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBuilder;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeByteString;
import com.samsung.android.lvmmanager.ai.error.ErrorLookup;
import com.samsung.android.lvmmanager.ai.response.ImageResponse;
import com.samsung.android.lvmmanager.ai.response.ResponseSender;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.GrpcUtils;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.android.lvmmanager.utils.logger.LogCanceledTime;
import com.samsung.android.lvmmanager.utils.logger.LogLvmToServerTime;
import com.samsung.android.lvmmanager.utils.logger.LogNetworkLatency;
import com.samsung.android.lvmmanager.utils.logger.LogServerExecutionDuration;
import com.samsung.android.lvmmanager.utils.logger.LogServerLog;
import com.samsung.android.lvmmanager.utils.logger.Logger;
import com.samsung.scs.vision.DataResponse;
import com.samsung.scs.vision.Image;
import com.samsung.scs.vision.ScsVisionGrpc.ScsVisionStub;
import com.samsung.scs.vision.ScsVisionRequest;
import com.samsung.scs.vision.ScsVisionResponse;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Base for request observers: subclasses supply request, notify and cancel, and reuse the delegate
 * methods below for the stream events.
 */
public abstract class RpcObserverBase {

    /**
     * Modes passed to notify; TIMEOUT is the only one defined here.
     */
    public enum NOTIFY {
        TIMEOUT,
    }

    private final String TAG = "RpcObserverBase";
    /**
     * Volatile so a write from one thread is seen by another without locking; the delegate methods
     * take the timeout state as a parameter instead of reading this field.
     */
    protected volatile boolean mServerResponseTimeout = false;
    /**
     * Read by isCanceled; like the timeout flag, the delegate methods receive cancellation as an
     * argument rather than reading it.
     */
    protected boolean mIsCanceled = false;
    protected final Object mLock = new Object();
    protected StreamObserver mObserver;


    /**
     * Implementations start the call; the arguments are the channel, handler, callback, data type
     * and sender objects that the delegates later need to finish it.
     */
    public abstract void request(
            ScsVisionRequest request,
            Context context,
            Runnable allowableTimeoutRunnable,
            AIDelegate.Callback callback,
            ManagedChannel channel,
            Handler handler,
            ScsVisionStub stub,
            long networkTimeout,
            EditImageRequestContent request_content,
            ClientInfo clientInfo,
            boolean isRefinedMaskEnabled,
            ResponseSender responseSender,
            SCSAccessServer.REQUEST_DATA_TYPE requestDataType
    );

    /**
     * Receives events raised outside the stream, such as a timeout.
     */
    public abstract void notify(NOTIFY mode);

    public abstract void cancel();

    public boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * Derives timing entries for the request's log from items recorded earlier under the same
     * logId. The canceled time is written first whatever else is present; each later entry needs
     * the item before it, so a missing log, LogServerLog or LogLvmToServerTime ends the method
     * with only the earlier entries written.
     */
    private void addServerLog(AIDelegate.RequestContent requestContent, boolean isCanceled) {
        if (isCanceled) {
            Logger.getInstance().put(
                    requestContent.logId,
                    new LogCanceledTime().setParams(System.currentTimeMillis())
            );
        }

        Logger.Log logs = Logger.getInstance().getLog(requestContent.logId);
        if (logs == null) {
            return;
        }

        // LogServerLog is the item onNextDelegate puts with each response's debug log; without it
        // no execution duration or latency is derived.
        LogServerLog serverLog = (LogServerLog) logs.getLogItem("LogServerLog");
        if (serverLog == null) {
            return;
        }
        Logger.getInstance().put(
                requestContent.logId,
                new LogServerExecutionDuration().setParams(serverLog.getServerExecutionDuration())
        );

        LogLvmToServerTime lvmToServerLogItem = (LogLvmToServerTime) logs.getLogItem("LogLvmToServerTime");
        if (lvmToServerLogItem == null) {
            return;
        }

        // Latency is computed from the current time and the raw time the request was sent to the
        // server, so its value depends on this running when the stream ends.
        LogServerLog.NetworkLatency networkLatency = serverLog.getNetworkLatency(
                System.currentTimeMillis(),
                lvmToServerLogItem.getToServerTimeRaw()
        );

        Logger.getInstance().put(
                requestContent.logId,
                new LogNetworkLatency().setParams(
                        networkLatency.networkLatency,
                        networkLatency.uploadDuration,
                        networkLatency.downloadDuration
                )
        );

    }

    /**
     * Reads the server's "error-code" trailer. A throwable that is not a StatusRuntimeException
     * fails the cast and is caught, giving an empty string; a missing key gives null, because
     * Metadata.get returns null for an absent key.
     */
    private String getErrorCode(Throwable throwable) {

        if (throwable == null) {
            LogFilter.e(TAG, "@getErrorCode, throwable is null");
            return "";
        }

        String errorCode = "";

        try {
            StatusRuntimeException exception = (StatusRuntimeException) throwable;

            Metadata trailers = exception.getTrailers();
            if (trailers == null) {
                LogFilter.e(TAG, "@getErrorCode, trailers are null");
                return "";
            }

            errorCode = trailers.get(
                    Metadata.Key.of("error-code", Metadata.ASCII_STRING_MARSHALLER)
            );

            LogFilter.i(TAG, "@getErrorCode, error code " + errorCode);

        } catch (Exception e) {
            LogFilter.e(TAG, "@getErrorCode, error parsing failed");
            LogFilter.e(TAG, "@getErrorCode, " + e.getMessage() );
        }

        return errorCode;
    }

    /**
     * Same trailer lookup as getErrorCode for the "error-message" key, with the same outcomes:
     * empty for null, non-gRPC throwables or absent trailers, null for an absent key.
     */
    private String getErrorMessage(Throwable throwable) {

        if (throwable == null) {
            LogFilter.e(TAG, "@getErrorMessage, throwable is null");
            return "";
        }

        String errorMsg = "";

        try {
            StatusRuntimeException exception = (StatusRuntimeException) throwable;

            Metadata trailers = exception.getTrailers();
            if (trailers == null) {
                LogFilter.e(TAG, "@getErrorMessage, trailers are null");
                return "";
            }

            errorMsg = trailers.get(
                    Metadata.Key.of("error-message", Metadata.ASCII_STRING_MARSHALLER)
            );

            LogFilter.i(TAG, "@getErrorMessage, error msg " + errorMsg);

        } catch (Exception e) {
            LogFilter.e(TAG, "@getErrorMessage, error parsing failed");
            LogFilter.e(TAG, "@getErrorMessage, " + e.getMessage() );
        }

        return errorMsg;
    }

    /**
     * Walks the cause chain of a gRPC status exception and returns true if any link is an
     * UnknownHostException, for example status, then channel error, then UnknownHostException. A
     * non-gRPC throwable fails the cast, is caught, and yields false.
     */
    private boolean isUnknownHostException(Throwable throwable) {

        if (throwable == null) {
            LogFilter.e(TAG, "@isUnknownHostException, throwable is null");
            return false;
        }

        try {
            StatusRuntimeException exception = (StatusRuntimeException) throwable;
            Throwable rootCause = exception.getCause();

            if (rootCause == null) {
                LogFilter.e(TAG, "@isUnknownHostException, cause is null");
                return false;
            }

            while (rootCause != null) {
                LogFilter.i(TAG, "@isUnknownHostException, next root");

                if (rootCause instanceof UnknownHostException) {
                    LogFilter.e(TAG, "@isUnknownHostException, instance of UnknownHostException");
                    return true;
                }

                rootCause = rootCause.getCause();
            }
        } catch (Exception e) {
            LogFilter.e(TAG, "@isUnknownHostException, " + e.getMessage());
        }

        LogFilter.e(TAG, "@isUnknownHostException, not UnknownHostException");
        return false;
    }

    /**
     * Runs on the thread started by resetAndRefreshEndpoint, so the configuration update does not
     * block the stream callback.
     */
    private void refreshEndpoint(Context context, ClientInfo clientInfo) {
        LogFilter.i(TAG, "@resetAndRefreshEndpoint, thread start");
        SCSConfiguration.getInstance().updateEndpoint(context, clientInfo);
    }

    /**
     * Clearing happens on the calling thread and the refresh on a new one, so a read right after
     * this returns can happen before the refresh finishes.
     */
    private void resetAndRefreshEndpoint(Context context, ClientInfo clientInfo) {
        LogFilter.i(TAG, "@resetAndRefreshEndpoint");
        SCSConfiguration.getInstance().resetEndPointSharedPrefs(context);

        new Thread(() -> refreshEndpoint(context, clientInfo)).start();
    }

    /**
     * Tolerates null; clearing drops every partially received image, so chunks from an ended
     * stream cannot complete an image later.
     */
    private <T> void resetChunkState(Map<Integer, Map<Integer, T>> chunk) {
        LogFilter.i(TAG, "@resetChunkState");
        if (chunk != null) {
            chunk.clear();
        }
    }

    /**
     * Counts one failure and, once SCSConfiguration reports the limit exceeded, zeroes the counter
     * before clearing and refreshing the endpoint, so the next refresh needs a fresh run of
     * failures. Both callers pass isRefinedMaskEnabled as the gate; when it is false nothing is
     * counted.
     */
    private void verifyConsecutiveFailure(Context context, boolean failOverEnabled, ClientInfo clientInfo) {

        if (!failOverEnabled) {
            LogFilter.i(TAG, "fail-over for consecutive failure is not enabled");
            return;
        }

        LogFilter.i(TAG, "@verifyConsecutiveFailure, increase failure cnt");
        SCSConfiguration.getInstance().increaseFailureCounter();

        if (SCSConfiguration.getInstance().isOverFailureCountLimit()) {
            LogFilter.i(TAG, "@verifyConsecutiveFailure, over thr and refresh the endpoint");
            SCSConfiguration.getInstance().resetFailureCounter();

            resetAndRefreshEndpoint(context, clientInfo);
        }
    }

    /**
     * Maps a stream failure to one callback outcome. Checks run in a fixed order: cancellation
     * wins over timeout, timeout over an unknown host, and only what remains is classified by the
     * server's error-code trailer.
     */
    public void onErrorDelegate(Throwable throwable,
                                Context context,
                                Runnable allowableTimeoutRunnable,
                                AIDelegate.Callback callback,
                                ManagedChannel channel,
                                Handler handler,
                                boolean isCanceled,
                                boolean isServerResponseTimeout,
                                Map<Integer,
                                Map<Integer, String>> imageChunkMap,
                                Map<Integer, Map<Integer, ByteString>> byteStringMap,
                                boolean isRefinedMaskEnabled,
                                ClientInfo clientInfo,
                                EditImageRequestContent request_content
    ) {
        LogFilter.w(TAG, "@onErrorDelegate");

        // The timeout runnable is removed first so it cannot fire after the stream has already
        // ended with this error.
        if (allowableTimeoutRunnable != null) {
            LogFilter.i(TAG, "timeout runnable is removed");
            handler.removeCallbacks(allowableTimeoutRunnable);
        }

        addServerLog(request_content, isCanceled);

        // Both maps are cleared because only one of them is filled, depending on the request's
        // data type.
        resetChunkState(imageChunkMap);
        resetChunkState(byteStringMap);

        // Shutdown precedes the branch choice, so it happens for canceled, timed-out and failed
        // requests alike.
        GrpcUtils.shutDown(channel);

        // A canceled request reports CANCEL rather than an error and does not count toward the
        // failure limit.
        if (isCanceled) {
            LogFilter.i(TAG, "@onErrorDelegate, request canceled. send cancel instead of error");
            callback.onResponse(AIDelegate.Callback.RESULT_CODE.CANCEL, null);
            return;
        }

        if (isServerResponseTimeout) {
            if (isCanceled) {
                LogFilter.i(TAG, "@timeoutRunnable, timeout but already canceled");
                callback.onResponse(AIDelegate.Callback.RESULT_CODE.TIMEOUT, null);
            }  else {
                // A timeout counts as one consecutive failure before ERROR_TIMEOUT is sent with an
                // empty error code.
                verifyConsecutiveFailure(context, isRefinedMaskEnabled, clientInfo);

                LogFilter.i(TAG, "@onError, request timeout");
                Utils.sendErrorCallback(
                        TAG,
                        callback,
                        AIDelegate.ERROR_TYPE.ERROR_TIMEOUT,
                        "timeout",
                        ""
                );
            }

            return;
        }

        // An unresolvable host resets the endpoint at once, without waiting for the
        // consecutive-failure limit and without touching the counter.
        if (isUnknownHostException(throwable)) {
           resetAndRefreshEndpoint(context, clientInfo);

           // Because the refresh runs on its own thread, the target logged and sent here may be
           // the value from before the refresh completes.
           LogFilter.i(TAG, "updated edp is " + SCSConfiguration.getInstance().getServerTarget());

           Utils.sendErrorCallback(
                   TAG,
                   callback,
                   AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                   "invalid endpoint " + throwable.getMessage() + " " + SCSConfiguration.getInstance().getServerTarget(),
                   ""
           );
           return;
        }

        // For non-gRPC throwables both lookups return empty strings; the message then falls back
        // to throwable.getMessage(), which may itself be null.
        String errorCode = getErrorCode(throwable);
        String errorMsg = getErrorMessage(throwable);
        if (StringUtil.isNullOrEmpty(errorMsg)) {
            errorMsg = throwable.getMessage();
        }

        // ErrorLookup turns the trailer code into an error type; only types flagged
        // failure-verifiable count toward the endpoint refresh limit.
        AIDelegate.ERROR_TYPE error_type = ErrorLookup.lookup(errorCode);

        if (error_type.isFailureVerifiable()) {
            LogFilter.i(TAG, "@onError, verifiable error type " + error_type);
            verifyConsecutiveFailure(context, isRefinedMaskEnabled, clientInfo);
        }

        Utils.sendErrorCallback(
                TAG,
                callback,
                error_type,
                errorMsg,
                errorCode
        );
    }


    /**
     * Handles one streamed response: records its debug text, then hands the image chunk to the
     * base64 or byte-string assembler that matches the request's data type. A response whose
     * payload for that type is empty is dropped, and other data types are only logged.
     */
    public void onNextDelegate(ScsVisionResponse response,
                               Map<Integer, Map<Integer, String>> imageChunkMap,
                               Map<Integer, Map<Integer, ByteString>> byteStringMap,
                               ArrayList<ImageResponse> imageResponseList,
                               SCSAccessServer.REQUEST_DATA_TYPE requestType,
                               EditImageRequestContent request_content
    ) {
        LogFilter.i(TAG, "@onNextDelegate");
        // The debug log is recorded before any validity check, with an empty string when
        // DataResponse is null, so even an unusable response leaves a LogServerLog entry.
        DataResponse dataResponse = response.getDataResponse();
        Logger.getInstance().put(
                request_content.logId,
                new LogServerLog().setParams(
                        Optional.ofNullable(dataResponse)
                                .map(eachDataResponse -> eachDataResponse.getDebugLog())
                                .orElse("")
                )
        );

        if (dataResponse == null) {
            LogFilter.e(TAG, "@onNext, response is null");
            return;
        }

        Image image = dataResponse.getResult();
        if (image == null) {
            LogFilter.e(TAG, "@onNext, response Image is null");
            return;
        }

        String debugText = dataResponse.getDebugLog();
        if (!StringUtil.isNullOrEmpty(debugText)) {
            LogFilter.i(TAG, "@onNext.debugLog, " + debugText);
        }

        int imageType = image.typeCase_;

        // type 1 carries base64 data, type 4 carries a byte string
        LogFilter.i(
                TAG,
                "@onNext, has b64 / byteString? "
                        + (imageType == 1)
                        + " / "
                        + (imageType == 4)
        );

        // The branch follows the requested data type; the image's own type case above is only
        // logged.
        if (requestType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            if (StringUtil.isNullOrEmpty(image.getData())) {
                LogFilter.e(TAG, "@onNext, response b64 is null");
                return;
            }

            // extract b64
            chunkBase64(imageChunkMap,
                    dataResponse,
                    imageResponseList
            );

        } else if (requestType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            if (StringUtil.isNullOrEmpty(image.getByteData())) {
                LogFilter.e(TAG, "@onNext, response byteString is null");
                return;
            }

            // extract byteString
            chunkByteString(byteStringMap,
                    dataResponse,
                    imageResponseList
            );
        }
    }

    /**
     * Finishes a stream that ended normally. Cleanup runs first in every case, then cancellation
     * and timeout are checked, then the assembled list goes to the sender for the requested data
     * type; for any other data type no callback is sent here.
     */
    public void onCompleteDelegate(Runnable allowableTimeoutRunnable,
                                   AIDelegate.Callback callback,
                                   ManagedChannel channel,
                                   ArrayList<ImageResponse> imageResponseList,
                                   Handler handler,
                                   EditImageRequestContent request_content,
                                   boolean isCanceled,
                                   boolean isServerResponseTimeout,
                                   Map<Integer, Map<Integer, String>> imageChunkMap,
                                   Map<Integer, Map<Integer, ByteString>> byteStringMap,
                                   long executionTime,
                                   ResponseSender responseSender,
                                   SCSAccessServer.REQUEST_DATA_TYPE requestDataType
    ) {
        LogFilter.i(TAG, "@onCompleteDelegate");

        if (allowableTimeoutRunnable != null) {
            LogFilter.i(TAG, "timeout runnable is removed");
            handler.removeCallbacks(allowableTimeoutRunnable);
        }

        addServerLog(request_content, isCanceled);

        // Clearing drops only partial chunks; completed images are already in imageResponseList.
        resetChunkState(imageChunkMap);
        resetChunkState(byteStringMap);

        // The failure counter is reset before the cancel and timeout checks, so any stream that
        // completes, even one canceled or timed out, ends a run of consecutive failures.
        SCSConfiguration.getInstance().resetFailureCounter();

        GrpcUtils.shutDown(channel);

        if (isCanceled) {
            LogFilter.i(TAG, "@onComplete, request canceled");
            callback.onResponse(AIDelegate.Callback.RESULT_CODE.CANCEL, null);
            return;
        }

        // Unlike onErrorDelegate, a timeout seen here sends the TIMEOUT result code rather than an
        // error and is not counted as a failure.
        if (isServerResponseTimeout) {
            LogFilter.i(TAG, "@onComplete, request timeout. already send callback");
            callback.onResponse(AIDelegate.Callback.RESULT_CODE.TIMEOUT, null);
            return;
        }

        // An empty list means no image got all its chunks, for example a stream whose only image
        // stopped at chunk 2 of 3; that is reported as a wrong response.
        if (requestDataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            if (imageResponseList == null || imageResponseList.isEmpty()) {
                Utils.sendErrorCallback(
                        TAG,
                        callback,
                        AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                        "result b64 array is null or empty",
                        ""
                );
                return;
            }

            LogFilter.i(TAG, "@onCompleted, response img type " + request_content.responseImageType);
            // A null sender is reported with the same wrong-response error type as an empty list,
            // before anything is sent.
            if (responseSender == null) {
                Utils.sendErrorCallback(TAG,
                        callback,
                        AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                        "unknown or null response image type",
                        ""
                );
                return;
            }

            // The sender receives every assembled image, in the order the images completed,
            // together with the execution time.
            responseSender.sendBase64(imageResponseList, callback, executionTime);

        } else if (requestDataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            if (imageResponseList == null || imageResponseList.isEmpty()) {
                Utils.sendErrorCallback(
                        TAG,
                        callback,
                        AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                        "result byte string array is null or empty",
                        ""
                );
                return;
            }

            LogFilter.i(TAG, "@onCompleted, response img type " + request_content.responseImageType);
            if (responseSender == null) {
                Utils.sendErrorCallback(
                        TAG,
                        callback,
                        AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                        "unknown or null response image type",
                        ""
                );
                return;
            }

            responseSender.sendByteString(imageResponseList, callback, executionTime);
        }
    }

    /**
     * Used as the computeIfAbsent mapping function, so its argument is the image id, not a size;
     * each new image id gets its own empty map from chunk index to chunk.
     */
    private static Map createBase64ChunkMap(Integer size) {
        return newBase64Map(size);
    }

    private static Map newBase64Map(Integer capacity) {
        return new HashMap<Integer, Map<Integer, String>>();
    }

    /**
     * Pulls the base64 payload, image number, chunk position and optional patching mask out of the
     * response and passes them to the assembling overload.
     */
    public void chunkBase64(Map<Integer, Map<Integer, String>> imageChunkMap,
                            DataResponse dataResponse,
                            ArrayList<ImageResponse> imageResponseList
    ) {
        Image originalBase = dataResponse.getResult();
        Image originalMask = null;

        // The mask is taken only when the response carries one; otherwise the assembled image has
        // a base and no mask.
        if (dataResponse.hasPatchingMaskImage()) {
            LogFilter.i(TAG, "@chunkBase64, has patching mask image");
            originalMask = dataResponse.getPatchingMaskImage();
        }

        // The image's index and totalIndex fields are passed as chunkIndex and chunkMaxIndex. For
        // example, index 2 and totalIndex 3 means chunk 2 of 3. imageNumber groups the chunks of
        // one image.
        chunkBase64(imageChunkMap,
                originalBase.getData(),
                dataResponse.imageNumber_,
                originalBase.index_,
                originalBase.totalIndex_,
                originalMask,
                imageResponseList
        );
    }

    /**
     * Stores one chunk under its image id and chunk index and assembles the image when the count
     * of distinct indices for that id reaches chunkMaxIndex. Example: totalIndex 3 with chunks
     * arriving as 2, 1, 3 completes on the third, and assembly still joins them as 1, 2, 3. A
     * repeated index overwrites the earlier chunk without raising the count.
     */
    public void chunkBase64(Map<Integer, Map<Integer, String>> imageChunkMap,
                            String chunk,
                            int responseImageId,
                            int chunkIndex,
                            int chunkMaxIndex,
                            Image refinedMask,
                            ArrayList<ImageResponse> imageResponseList
    ){
        LogFilter.i(TAG, String.format(Locale.US, "chunk %d / %d ", chunkIndex, chunkMaxIndex));

        // An empty chunk is never stored, so an image with an empty part never reaches its
        // expected count.
        if (StringUtil.isNullOrEmpty(chunk)) {
            LogFilter.e(TAG, "@chunking, input chunk is null or empty");
            return;
        }

        imageChunkMap
                .computeIfAbsent(responseImageId, RpcObserverBase::createBase64ChunkMap)
                .put(chunkIndex, chunk);

        // Chunk indices are expected to run from 1 to chunkMaxIndex, because assembly reads
        // exactly those keys.
        if (imageChunkMap.get(responseImageId).size() != chunkMaxIndex) {
            return;
        }

        LogFilter.i(TAG, "@chunking, try to make a full img");
        // now we got full b64. process it
        String full = processCompleteImageBase64(imageChunkMap, responseImageId, chunkMaxIndex);
        if (StringUtil.isNullOrEmpty(full)) {
            LogFilter.e(TAG, "@chunking, img " + responseImageId + "'s full image is null or empty");
            return;
        }

        LogFilter.i(TAG, "@chunking, full b64 is stored " + full.length());

        ImageResponse response = new ImageResponse();
        response.setBase(new ImageTypeBase64(full));

        // The mask used is the one carried by the response holding the last arriving chunk; masks
        // on earlier chunks of the same image are not kept.
        if (refinedMask != null) {
            LogFilter.d(TAG, "@chunking, refined mask is added");
            response.setMask((ImageTypeAbs) ImageTypeBuilder.build(
                    refinedMask,
                    SCSAccessServer.REQUEST_DATA_TYPE.BASE64));
        }

        // Each finished image adds one entry, so list order is the order images complete, not
        // their id order.
        imageResponseList.add(response);
    }

    /**
     * Same role as createBase64ChunkMap for byte-string chunks: called with the image id and
     * returns a fresh map per image.
     */
    private static Map createByteStringChunkMap(Integer size) {
        return newByteStringMap(size);
    }

    private static Map newByteStringMap(Integer capacity) {
        return new HashMap<Integer, Map<Integer, ByteString>>();
    }

    /**
     * Byte-string counterpart of the base64 extractor, reading getByteData instead of getData.
     */
    public void chunkByteString(Map<Integer, Map<Integer, ByteString>> imageChunkMap,
                                DataResponse dataResponse,
                                ArrayList<ImageResponse> imageResponseList) {
        Image originalBase = dataResponse.getResult();
        Image originalMask = null;

        if (dataResponse.hasPatchingMaskImage()) {
            LogFilter.i(TAG, "@chunkByteString, has patching mask image");
            originalMask = dataResponse.getPatchingMaskImage();
        }

        // Same mapping as the base64 path: index becomes chunkIndex, totalIndex becomes
        // chunkMaxIndex, and imageNumber becomes the image id.
        chunkByteString(imageChunkMap,
                originalBase.getByteData(),
                dataResponse.imageNumber_,
                originalBase.index_,
                originalBase.totalIndex_,
                originalMask,
                imageResponseList
        );
    }

    /**
     * Byte-string counterpart of the base64 assembler with the same completion rule: the image is
     * built once the number of distinct chunk indices for its id equals chunkMaxIndex.
     */
    public void chunkByteString(Map<Integer, Map<Integer, ByteString>> imageChunkMap,
                                ByteString chunk,
                                int responseImageId,
                                int chunkIndex,
                                int chunkMaxIndex,
                                Image originalMask,
                                ArrayList<ImageResponse> imageResponseList) {
        LogFilter.i(TAG, String.format(Locale.US, "chunk %d / %d ", chunkIndex, chunkMaxIndex));

        if (StringUtil.isNullOrEmpty(chunk)) {
            LogFilter.e(TAG, "@chunking, input chunk is null or empty");
            return;
        }

        imageChunkMap
                .computeIfAbsent(responseImageId, RpcObserverBase::createByteStringChunkMap)
                .put(chunkIndex, chunk);

        if (imageChunkMap.get(responseImageId).size() != chunkMaxIndex) {
            return;
        }

        LogFilter.i(TAG, "@chunking, try to make a full img");
        // now we got the full byte string. process it
        ByteString full = processCompleteImageByteString(imageChunkMap, responseImageId, chunkMaxIndex);
        // Null here also covers a write failure during concatenation, in which case nothing is
        // added to the list.
        if (StringUtil.isNullOrEmpty(full)) {
            LogFilter.e(TAG, "@chunking, img " + responseImageId + "'s full image is null or empty");
            return;
        }

        LogFilter.i(TAG, "@chunking, full byte string is stored " + full.size());

        ImageResponse response = new ImageResponse();
        response.setBase(new ImageTypeByteString(full));

        if (originalMask != null) {
            LogFilter.d(TAG, "@chunking, refined mask is added");
            response.setMask((ImageTypeAbs) ImageTypeBuilder.build(
                    originalMask,
                    SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING));
        }

        imageResponseList.add(response);
    }

    /**
     * Joins chunks 1 to maxChunk in index order regardless of arrival order, then removes the
     * image's entry so the id can start a new group.
     */
    private String processCompleteImageBase64(Map<Integer, Map<Integer, String>> imageChunkMap, int key, int maxChunk) {

        Map<Integer, String> chunkMap = imageChunkMap.get(key);
        if (chunkMap == null) {
            LogFilter.e(TAG, "@processCompleteImage, chunk is null " +  key);
            return null;
        }

        StringBuilder full = new StringBuilder();

        for (int index = 1; index <= maxChunk; index++) {
            full.append(chunkMap.get(index));
        }

        String returnS = full.toString();
        imageChunkMap.remove(key);
        return returnS;
    }

    /**
     * Concatenates chunks 1 to maxChunk through a ByteString.Output. An absent index is skipped
     * rather than failing; an IOException returns null before the removal, leaving the id's chunks
     * in the map.
     */
    private ByteString processCompleteImageByteString(Map<Integer, Map<Integer, ByteString>> map, int key, int maxChunk) {
        Map<Integer, ByteString> chunkMap = map.get(key);
        if (chunkMap == null) {
            LogFilter.e(TAG, "@processCompleteImage, chunk is null " +  key);
            return null;
        }

        ByteString.Output output = ByteString.newOutput();
        for (int index = 1; index <= maxChunk; index++) {
            ByteString chunkByteString = chunkMap.get(index);
            if (chunkByteString == null) {
                continue;
            }

            // writeTo declares IOException, which is why each write is wrapped and the whole image
            // abandoned on failure.
            try {
                chunkByteString.writeTo(output); // write this chunk of byte to sink
            } catch (IOException e) {
                LogFilter.e(TAG, e.getMessage());
                return null;
            }
        }

        ByteString returnBS = output.toByteString();
        map.remove(key);
        return returnBS;
    }

}
