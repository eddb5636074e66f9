/*
 * Runs one bidirectional gRPC stream to the vision service per request, and lets the same object
 * cancel that stream or time it out. request checks the channel and stub, then builds a response
 * observer whose callbacks pass each message, error and completion to the base class delegates. It
 * then opens the stream and sends the first request. cancel and notify act on the request-side
 * observer stored in mObserver. They and all three response callbacks run under mLock, so the
 * canceled and timeout flags the delegates receive match what cancel and notify last set.
 */
package com.samsung.android.lvmmanager.ai.direct;

import app.vision.data.PointGeometryUtil;
import app.vision.data.ScsVisionRequestBuilder;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.response.ImageResponse;
import com.samsung.android.lvmmanager.ai.response.ResponseSender;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.ScsVisionGrpc;
import com.samsung.scs.vision.ScsVisionRequest;
import com.samsung.scs.vision.ScsVisionResponse;

import io.grpc.ClientCall;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GrpcObserver extends RpcObserverBase {

    private static final String TAG = "GrpcObserver";

    @Override
    public void cancel() {
        synchronized (mLock) {
            LogFilter.i(TAG, "@cancel");
            mIsCanceled = true;
            try {
                StreamObserver observer = mObserver;
                // send a request whose oneof field 3 is set to true
                ScsVisionRequestBuilder builder = ScsVisionRequest.DEFAULT_INSTANCE.toBuilder();
                // Setting the oneof case and its value directly makes the built message carry only
                // the flag in case 3.
                builder.caseNumber = 3;
                builder.oneofValue = Boolean.TRUE;
                observer.onNext(builder.build());
            }

            catch (Exception e) {
                LogFilter.e(TAG, "@cancel, " + e.getMessage());
            }
        }
    }

    @Override
    public void notify(NOTIFY status) {
        synchronized (mLock) {
            LogFilter.i(TAG, "@notify, " + status);
            if (status == NOTIFY.TIMEOUT) {
                mServerResponseTimeout = true;
                StreamObserver observer = mObserver;
                if (observer != null) {
                    observer.onError(new Throwable("timeout"));
                } else {
                    LogFilter.i(TAG, "@notify, observer is null");
                }
            }
        }
    }

    @Override
    public void request(ScsVisionRequest imageEditingRequest, Context context,
            Runnable timeoutRunnableCB, AIDelegate.Callback callback, ManagedChannel ch,
            Handler timeoutHandler, ScsVisionGrpc.ScsVisionStub asyncStub,
            long timeoutTime, EditImageRequestContent mutableContent, ClientInfo clientInfo,
            boolean checkFailOver, ResponseSender responseSender, SCSAccessServer.REQUEST_DATA_TYPE requestDataType) {
        LogFilter.i(TAG, "@request");

        if (ch == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "message channel is null", "");
            return;
        }

        if (asyncStub == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "stub is null", "");
            return;
        }

        // Collects images across onNext calls and is handed to the completion delegate; a new list
        // is made for each request.
        ArrayList<ImageResponse> receivedImageList = new ArrayList<>();
        StreamObserver<ScsVisionResponse> responseObserver =
                new StreamObserver<ScsVisionResponse>() {
                    // Per-stream buffers keyed by two integer levels, filled through
                    // onNextDelegate and also passed to the error and completion delegates. Each
                    // request gets its own maps, so chunks from different streams never mix.
                    final Map<Integer, Map<Integer, String>> b64ChunksMap = new HashMap<>();
                    final Map<Integer, Map<Integer, ByteString>> byteStringChunksMap = new HashMap<>();
                    // Written only in onError and read in onCompleted, so it stays false unless an
                    // error was delivered first on this stream.
                    volatile boolean isTimedOut = false;

                    @Override
                    public void onNext(ScsVisionResponse response) {
                        synchronized (mLock) {
                            LogFilter.i(TAG, "@onNext");
                            onNextDelegate(response, b64ChunksMap,
                                    byteStringChunksMap, receivedImageList, requestDataType, mutableContent);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        synchronized (mLock) {
                            LogFilter.e(TAG, "@onError " + t.getMessage());
                            // Copies the flag that notify sets, so an error raised on the timeout
                            // path reaches the delegate with isTimedOut true.
                            isTimedOut = mServerResponseTimeout;
                            onErrorDelegate(t, context, timeoutRunnableCB, callback, ch,
                                    timeoutHandler, mIsCanceled, isTimedOut, b64ChunksMap,
                                    byteStringChunksMap, checkFailOver, clientInfo, mutableContent);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        synchronized (mLock) {
                            LogFilter.i(TAG, "@onCompleted");
                            onCompleteDelegate(timeoutRunnableCB, callback, ch, receivedImageList,
                                    timeoutHandler, mutableContent, mIsCanceled, isTimedOut,
                                    b64ChunksMap, byteStringChunksMap,
                                    timeoutTime, responseSender, requestDataType);
                        }
                    }
                };

        io.grpc.Channel channel = asyncStub.getChannel();
        // lazily create the bidirectional streaming method descriptor
        MethodDescriptor streamMethod = PointGeometryUtil.scsVisionStreamMethod;
        // Double-checked locking on the shared static field: the first read skips the lock once a
        // descriptor exists, and the second read inside the lock stops two threads from each
        // building one.
        if (streamMethod == null) {
            synchronized (PointGeometryUtil.class) {
                streamMethod = PointGeometryUtil.scsVisionStreamMethod;
                if (streamMethod == null) {
                    MethodDescriptor.MethodType methodType = MethodDescriptor.MethodType.BIDI_STREAMING;
                    String fullMethodName = MethodDescriptor.generateFullMethodName("scs.vision.ScsVision",
                            "ScsVisionStream");
                    MethodDescriptor.Marshaller<ScsVisionRequest> requestMarshaller = ProtoUtils.marshaller(ScsVisionRequest.DEFAULT_INSTANCE);
                    MethodDescriptor.Marshaller<ScsVisionResponse> responseMarshaller = ProtoUtils.marshaller(ScsVisionResponse.DEFAULT_INSTANCE);
                    // The descriptor names the ScsVisionStream method of scs.vision.ScsVision and
                    // marshals each direction with the protobuf default instances.
                    streamMethod = PointGeometryUtil.scsVisionStreamMethod = MethodDescriptor.newBuilder(requestMarshaller, responseMarshaller)
                            .setType(methodType).setFullMethodName(fullMethodName).setSampledToLocalTracing(true).build();
                }
            }
        }
        // The call reuses the stub's call options, so settings attached to the stub also apply to
        // this stream.
        ClientCall call = channel.newCall(streamMethod, asyncStub.getCallOptions());
        // The call is started with its listener before mObserver is published, so cancel or
        // timeout never write to an unstarted call.
        mObserver = ClientCalls.asyncBidiStreamingCall(call, responseObserver);

        LogFilter.i(TAG, "@request, send to start stream");
        // The caller's request is the first message on the stream; cancel later sends its own
        // message on this same observer.
        mObserver.onNext(imageEditingRequest);
    }
}
