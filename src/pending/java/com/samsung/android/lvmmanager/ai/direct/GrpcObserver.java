package com.samsung.android.lvmmanager.ai.direct;

import app.vision.data.PointGeometryUtil;
import app.vision.data.ScsVisionRequestBuilder;

import rpc.CallOptions;
import rpc.ClientChannel;
import rpc.MethodDescriptor;
import rpc.MethodType;

import rpcproto.ProtoMarshaller;

import rpcstub.CheckedChangeListener;
import rpcstub.ActivityTask;
import rpcstub.ClientCalls;

import points.PointListUtil;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.response.ResponseSender;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.ScsVisionGrpc$ScsVisionStub;
import com.samsung.scs.vision.ScsVisionRequest;
import com.samsung.scs.vision.ScsVisionResponse;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.stub.StreamObserver;

import parsers.ResponseParserFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Client side of one bidirectional vision stream; cancel, notify and every response callback take
 * mLock, so they never run at the same time.
 */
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
                // Setting the oneof case and its value directly, then onChanged, makes the built
                // message carry only the flag in case 3.
                builder.requestCase = 3;
                builder.request = Boolean.TRUE;
                builder.onChanged();
                // If request() has not run yet, mObserver is null here; the resulting exception is
                // caught and logged, and mIsCanceled stays set.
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
                // Set before onError so the response observer's onError reads it into isTimedOut
                // and reports a timeout rather than a plain stream error.
                mServerResponseTimeout = true;
                StreamObserver observer = mObserver;
                if (observer != null) {
                    // On a timeout with no stream yet, nothing is sent and only the flag remains
                    // set for a later call.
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
            Handler timeoutHandler, ScsVisionGrpc$ScsVisionStub asyncStub,
            long timeoutTime, EditImageRequestContent mutableContent, ClientInfo clientInfo,
            boolean checkFailOver, ResponseSender responseSender, SCSAccessServer.REQUEST_DATA_TYPE requestDataType) {
        LogFilter.i(TAG, "@request");

        // Both null checks end with an error callback and no stream, so mObserver keeps its old
        // value.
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

        // The list and both chunk maps live per call, so chunks from an earlier stream cannot mix
        // into this one.
        ArrayList<String> receivedImageList = new ArrayList<>();
        StreamObserver<ScsVisionResponse> responseObserver =
                new StreamObserver<ScsVisionResponse>() {
                    final Map<Integer, Map<Integer, String>> b64ChunksMap = new HashMap<>();
                    final Map<Integer, Map<Integer, ByteString>> byteStringChunksMap = new HashMap<>();
                    // Only onError assigns this; onCompleted passes the value last copied, so it
                    // is false unless an error came first.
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

        ClientChannel channel = (ClientChannel) asyncStub.channel;
        // lazily create the bidirectional streaming method descriptor
        MethodDescriptor streamMethod = PointGeometryUtil.scsVisionStreamMethod;
        if (streamMethod == null) {
            synchronized (PointGeometryUtil.class) {
                streamMethod = PointGeometryUtil.scsVisionStreamMethod;
                if (streamMethod == null) {
                    MethodType methodType = MethodType.BIDI_STREAMING;
                    String fullMethodName = MethodDescriptor.generateFullMethodName("scs.vision.ScsVision",
                            "ScsVisionStream");
                    ProtoMarshaller requestMarshaller = PointListUtil.marshaller(ScsVisionRequest.DEFAULT_INSTANCE);
                    ProtoMarshaller responseMarshaller = PointListUtil.marshaller(ScsVisionResponse.DEFAULT_INSTANCE);
                    ResponseParserFactory schemaDescriptor = new ResponseParserFactory(2);
                    // Assigning the local and the shared field together means later callers see
                    // the finished descriptor.
                    streamMethod = PointGeometryUtil.scsVisionStreamMethod = new MethodDescriptor(methodType,
                            fullMethodName, requestMarshaller, responseMarshaller, schemaDescriptor, true);
                }
            }
        }
        ClientChannel call = channel.newCall(streamMethod, (CallOptions) asyncStub.callOptions);
        Logger logger = ClientCalls.logger;
        // The call must be started with its listener before mObserver is published, so cancel or
        // timeout never write to an unstarted call.
        ActivityTask requestObserver = new ActivityTask(call, true);
        CheckedChangeListener callListener = new CheckedChangeListener(responseObserver, requestObserver);
        call.start(callListener, new Metadata(0));
        callListener.onStart();
        mObserver = requestObserver;

        LogFilter.i(TAG, "@request, send to start stream");
        // The first request message is what opens the stream on the server side.
        mObserver.onNext(imageEditingRequest);
    }
}
