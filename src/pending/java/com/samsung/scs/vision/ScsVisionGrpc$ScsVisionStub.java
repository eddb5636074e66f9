package com.samsung.scs.vision;

import rpc.CallOptions;
import rpc.ClientChannel;

import stub.AbstractStub;

/**
 * Client stub bound to a channel and call options; the behaviour comes from AbstractStub.
 */
public final class ScsVisionGrpc$ScsVisionStub extends AbstractStub {
    public ScsVisionGrpc$ScsVisionStub(ClientChannel clientChannel, CallOptions callOptions) {
        super(clientChannel, callOptions);
    }
}
