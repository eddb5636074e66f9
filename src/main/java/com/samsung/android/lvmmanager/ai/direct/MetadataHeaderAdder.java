/*
 * Writes one header name and value into a gRPC Metadata object each time it is called, as a
 * BiConsumer, with mode choosing which LvmClientInterceptor setter runs.
 */
package com.samsung.android.lvmmanager.ai.direct;

import io.grpc.Metadata;

import java.util.function.BiConsumer;

public final class MetadataHeaderAdder implements BiConsumer {
    public final int mode;
    public final Metadata metadata;

    public MetadataHeaderAdder(Metadata metadata, int mode) {
        this.mode = mode;
        this.metadata = metadata;
    }

    @Override
    public final void accept(Object key, Object value) {
        int mode = this.mode;
        String headerName = (String) key;
        String headerValue = (String) value;
        Metadata metadata = this.metadata;
        // Mode 0 goes to setRduHeader and every other value, negatives included, goes to
        // setHeader. Key and value must be Strings, or the casts above throw ClassCastException.
        switch (mode) {
            case 0:
                LvmClientInterceptor.setRduHeader(metadata, headerName, headerValue);
                return;
            default:
                LvmClientInterceptor.setHeader(metadata, headerName, headerValue);
                return;
        }
    }
}
