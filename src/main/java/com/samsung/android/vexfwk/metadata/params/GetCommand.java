/*
 * Strategy for reading one value out of a ByteBuffer, where the key's type parameter fixes the
 * Java type returned.
 */
package com.samsung.android.vexfwk.metadata.params;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;

import java.nio.ByteBuffer;

public interface GetCommand {
    <T> T getValue(ByteBuffer buffer,
            VexFwkMetadataNative.Key<T> key);
}
