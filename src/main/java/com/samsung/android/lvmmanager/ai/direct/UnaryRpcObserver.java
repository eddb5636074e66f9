/*
 * Sends one ScsVisionRequest as a gRPC unary call and passes each callback of the reply observer
 * to the inherited onNextDelegate, onErrorDelegate and onCompleteDelegate. cancel, notify and all
 * three observer callbacks synchronize on the inherited mLock. This means the cancel flag, the
 * timeout flag and the per-call response accumulators are always read and written under one lock.
 * A TIMEOUT notification sets the timeout flag and then pushes an error into the current observer,
 * so the error path sees the timeout. If notify arrives before request has installed an observer,
 * the timeout is only logged.
 */
package com.samsung.android.lvmmanager.ai.direct;

import app.vision.data.PointGeometryUtil;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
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

public class UnaryRpcObserver extends RpcObserverBase {
    private static final String TAG = "UnaryRpcObserver";

    /**
     * Only sets a flag; the running gRPC call is not cancelled here. The flag's current value is
     * passed to the delegates when onError or onCompleted runs.
     */
    @Override
    public void cancel() {
        synchronized (mLock) {
            LogFilter.i(TAG, "@cancel");
            mIsCanceled = true;
        }
    }

    /**
     * Only TIMEOUT is acted on; other values are just logged.
     */
    @Override
    public void notify(NOTIFY notify) {
        synchronized (mLock) {
            LogFilter.i(TAG, "@notify, " + notify);
            if (notify == NOTIFY.TIMEOUT) {
                // Set before calling onError because the observer's onError copies this flag into
                // isTimedOut. The observer's synchronized block re-enters mLock on the same thread
                // without blocking.
                mServerResponseTimeout = true;
                if (mObserver != null) {
                    mObserver.onError(new Throwable("timeout"));
                } else {
                    LogFilter.i(TAG, "@notify, observer is null");
                }
            }
        }
    }

    /**
     * Requires ch and stub to be non-null; otherwise an ERROR_WRONG_RESPONSE callback is sent and
     * no call starts. Each call replaces mObserver with a fresh observer that has empty
     * accumulators.
     */
    @Override
    public void request(ScsVisionRequest request, Context context, Runnable runnable,
                        AIDelegate.Callback callback, ManagedChannel ch, Handler handler,
                        ScsVisionGrpc.ScsVisionStub stub, long requestTimeMs, EditImageRequestContent content,
                        ClientInfo clientInfo, boolean isFailOverMode, ResponseSender responseSender,
                        SCSAccessServer.REQUEST_DATA_TYPE dataType) {
        LogFilter.i(TAG, "@request");

        if (ch == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "message channel is null", "");
            return;
        }
        if (stub == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "stub is null", "");
            return;
        }

        // Collects responses in onNext and is handed to onCompleteDelegate, so its contents are
        // whatever arrived before completion.
        ArrayList responses = new ArrayList<>();
        mObserver = new StreamObserver<ScsVisionResponse>() {
            // These per-call chunk maps are passed to every delegate. Chunks gathered in onNext
            // are therefore still available when the call errors or completes.
            Map<Integer, Map<Integer, String>> b64ChunksMap = new HashMap<>();
            Map<Integer, Map<Integer, ByteString>> byteStringChunksMap = new HashMap<>();
            // Only onError updates this flag. onCompleted passes it as is, so there it stays false
            // unless onError already ran on this observer.
            volatile boolean isTimedOut = false;

            @Override
            public void onNext(ScsVisionResponse response) {
                synchronized (mLock) {
                    LogFilter.i(TAG, "@onNext.unary");
                    onNextDelegate(response, b64ChunksMap, byteStringChunksMap, responses, dataType,
                            content);
                }
            }

            @Override
            public void onError(Throwable t) {
                synchronized (mLock) {
                    LogFilter.e(TAG, "@onError.unary " + t.getMessage());
                    isTimedOut = mServerResponseTimeout;
                    onErrorDelegate(t, context, runnable, callback, ch, handler, mIsCanceled,
                            isTimedOut, b64ChunksMap, byteStringChunksMap, isFailOverMode, clientInfo,
                            content);
                }
            }

            @Override
            public void onCompleted() {
                synchronized (mLock) {
                    LogFilter.i(TAG, "@onCompleted.unary");
                    onCompleteDelegate(runnable, callback, ch, responses, handler, content, mIsCanceled,
                            isTimedOut, b64ChunksMap, byteStringChunksMap, requestTimeMs,
                            responseSender, dataType);
                }
            }
        };
        LogFilter.i(TAG, "@request, send to start unary");
        // The call takes the stub's channel and call options, so any options configured on the
        // stub apply to this call too.
        io.grpc.Channel channel = stub.getChannel();
        // the unary method descriptor is created once and cached
        MethodDescriptor method = PointGeometryUtil.unaryMethod;
        // The first read skips the lock once the descriptor exists. The second read inside the
        // lock stops two racing threads from both building one.
        if (method == null) {
            synchronized (PointGeometryUtil.class) {
                method = PointGeometryUtil.unaryMethod;
                if (method == null) {
                    // Request and response are marshalled as protobuf through their default
                    // instances, and the full name joins service "scs.vision.ScsVision" with
                    // method "ScsVisionUnary".
                    method = PointGeometryUtil.unaryMethod = MethodDescriptor.newBuilder(
                            ProtoUtils.marshaller(ScsVisionRequest.DEFAULT_INSTANCE),
                            ProtoUtils.marshaller(ScsVisionResponse.DEFAULT_INSTANCE))
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("scs.vision.ScsVision", "ScsVisionUnary"))
                            .setSampledToLocalTracing(true).build();
                }
            }
        }
        // A new ClientCall is created for every request; only the descriptor is shared.
        ClientCall call = channel.newCall(method, stub.getCallOptions());
        PointGeometryUtil.checkNotNull(mObserver, "responseObserver");
        // Starts the call with the observer as its listener, sends the single request and
        // half-closes, as a unary call needs before the server replies.
        ClientCalls.asyncUnaryCall(call, request, mObserver);
    }
}
