/*
 * Collects a session's input streams before it is created, keyed by stream id. Adding an id again
 * replaces its entry, and LinkedHashMap keeps the first insertion order.
 */
package com.samsung.android.vexfwk.session

/**
 * The input streams a session is created with, by stream id.
 */
class VexFwkSessionConfig(val usecase: VexFwkUsecase) {
    val inputStreams: MutableMap<Int, Pair<VexFwkStreamType, VexFwkStreamUsage>> = LinkedHashMap()

    fun addInputStream(streamId: Int, type: VexFwkStreamType, usage: VexFwkStreamUsage) {
        inputStreams[streamId] = Pair(type, usage)
    }
}
