/*
 * Strategy for writing one value into a VexFwkMetadataNative, where the key's type parameter
 * forces the value's type to match.
 */
package com.samsung.android.vexfwk.metadata.params;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;

public interface SetCommand {
    <T> void setValue(VexFwkMetadataNative metadataNative,
            VexFwkMetadataNative.Key<T> key, T value);
}
