package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative

/**
 * Metadata a session reports for a request before it completes.
 */
class VexFwkSessionPartialResult(val requestNumber: Int, val resultMetadata: VexFwkMetadataNative?)
