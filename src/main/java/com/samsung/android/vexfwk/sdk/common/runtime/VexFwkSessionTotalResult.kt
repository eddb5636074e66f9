/*
 * Owns its metadata: close releases it once and sets the field to null, so a second close does
 * nothing and later reads see null.
 */
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative

/**
 * The final metadata of one request, numbered like the request; closing it releases the metadata.
 */
class VexFwkSessionTotalResult(val requestNumber: Int, resultMetadata: VexFwkMetadataNative?) : AutoCloseable {
    var resultMetadata: VexFwkMetadataNative? = resultMetadata
        private set

    override fun close() {
        resultMetadata?.close()
        resultMetadata = null
    }
}
