// Stands in for the vision model server the app reaches over gRPC (scs.vision.ScsVision). No model
// runs here: an edit or sketch-to-image request is answered with its base image, once for each
// sample asked for, each image in one chunk, as the real server streams its results.
package com.samsung.scs.vision;

import app.vision.data.DataResponseBuilder;
import app.vision.data.MaskEdit;
import app.vision.data.SketchInpaint;
import app.vision.data.ResponseBuilder;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCredentials;
import io.grpc.ServerServiceDefinition;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.IOException;

public final class ScsVisionStandIn {
    private final Server server;

    /** Listens on the given port of this machine (0 picks a free one). */
    public ScsVisionStandIn(int port, ServerCredentials credentials) throws IOException {
        MethodDescriptor<ScsVisionRequest, ScsVisionResponse> stream = method(MethodDescriptor.MethodType.BIDI_STREAMING, "ScsVisionStream");
        MethodDescriptor<ScsVisionRequest, ScsVisionResponse> unary = method(MethodDescriptor.MethodType.UNARY, "ScsVisionUnary");
        ServerServiceDefinition service = ServerServiceDefinition.builder("scs.vision.ScsVision")
                .addMethod(stream, ServerCalls.asyncBidiStreamingCall(this::openStream))
                .addMethod(unary, ServerCalls.asyncUnaryCall((request, observer) -> {
                    answer(request, observer);
                    observer.onCompleted();
                }))
                .build();
        server = OkHttpServerBuilder.forPort(port, credentials).addService(service).build().start();
    }

    public int getPort() {
        return server.getPort();
    }

    public void shutdown() {
        server.shutdownNow();
    }

    private static MethodDescriptor<ScsVisionRequest, ScsVisionResponse> method(MethodDescriptor.MethodType type, String name) {
        return MethodDescriptor.newBuilder(ProtoUtils.marshaller(ScsVisionRequest.DEFAULT_INSTANCE),
                        ProtoUtils.marshaller(ScsVisionResponse.DEFAULT_INSTANCE))
                .setType(type)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("scs.vision.ScsVision", name))
                .build();
    }

    private StreamObserver<ScsVisionRequest> openStream(StreamObserver<ScsVisionResponse> observer) {
        return new StreamObserver<ScsVisionRequest>() {
            @Override
            public void onNext(ScsVisionRequest request) {
                // The cancel message (payload 3) ends the stream without an answer.
                if (request.payloadCase_ == 3) {
                    observer.onCompleted();
                    return;
                }
                answer(request, observer);
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
            }
        };
    }

    private static void answer(ScsVisionRequest request, StreamObserver<ScsVisionResponse> observer) {
        Image base;
        int samples;
        if (request.payloadCase_ == 10) {
            SketchInpaint sketchGuidedEditing = request.getSketchGuidedEditing();
            base = sketchGuidedEditing.getBaseImage();
            samples = sketchGuidedEditing.sampleCount_;
        } else {
            MaskEdit edit = request.getEditing();
            base = edit.getBaseImage();
            samples = edit.sampleCount_;
        }
        samples = Math.max(samples, 1);
        for (int imageNumber = 0; imageNumber < samples; imageNumber++) {
            // The whole image goes in one chunk: index 1 of a totalIndex of 1.
            app.vision.data.ImageBuilder chunk = base.toBuilder();
            chunk.index_ = 1;
            chunk.totalIndex_ = 1;
            chunk.presentFlags |= 12;
            DataResponseBuilder data = new DataResponseBuilder();
            data.result_ = chunk.build();
            data.imageNumber_ = imageNumber;
            data.bitField0 |= 5;
            ResponseBuilder response = ScsVisionResponse.DEFAULT_INSTANCE.toBuilder();
            response.dataResponse_ = data.build();
            response.bitField0 |= 1;
            observer.onNext(response.build());
        }
    }
}
