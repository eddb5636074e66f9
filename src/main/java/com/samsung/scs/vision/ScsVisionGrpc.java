/*
 * Defines the vision service's client stub type. AbstractStub's with-methods, such as deadlines
 * and call options, call build to make a new stub of the same type carrying the changed options.
 */
package com.samsung.scs.vision;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractStub;

/**
 * The vision service's client side.
 */
public final class ScsVisionGrpc {
    /**
     * Client stub bound to a channel and call options; the behaviour comes from AbstractStub.
     */
    public static final class ScsVisionStub extends AbstractStub<ScsVisionStub> {
        public ScsVisionStub(Channel clientChannel, CallOptions callOptions) {
            super(clientChannel, callOptions);
        }

        @Override
        protected ScsVisionStub build(Channel channel, CallOptions callOptions) {
            return new ScsVisionStub(channel, callOptions);
        }
    }
}
