/*
 * Requests are built through a Sync or an Async Builder, whose addInputBuffer extensions fill a
 * map keyed by stream id. build copies that map, so later changes to the builder don't reach
 * requests already built. Frame numbers come from one counter that both kinds share across the
 * process, starting at 1.
 */
package com.samsung.android.vexfwk.sdk.common.runtime

import java.util.concurrent.atomic.AtomicInteger

/**
 * Input buffers for one request, by stream id. Each request gets the next frame number when it is
 * built; closing it drops the buffers.
 */
sealed class VexFwkSessionRequest(inputs: Map<Int, Any?>) : AutoCloseable {
    /**
     * incrementAndGet is atomic, so requests built on different threads never share a number.
     */
    val requestFrameNumber: Int = frameNumbers.incrementAndGet()
    private val buffers: MutableMap<Int, Any?> = LinkedHashMap(inputs)

    /**
     * Returns the live map rather than a copy, so it reads empty after close.
     */
    val inputBuffers: Map<Int, Any?>
        get() = buffers

    override fun close() {
        buffers.clear()
    }

    /**
     * Answered by the session's processRequest itself.
     */
    class Sync private constructor(inputs: Map<Int, Any?>) : VexFwkSessionRequest(inputs) {
        class Builder {
            internal val inputs: MutableMap<Int, Any?> = LinkedHashMap()

            fun build(): Sync = Sync(inputs)
        }
    }

    /**
     * Answered later through the callback.
     */
    class Async private constructor(inputs: Map<Int, Any?>, val callback: IVexFwkSessionCallback?) :
        VexFwkSessionRequest(inputs) {
        class Builder {
            internal val inputs: MutableMap<Int, Any?> = LinkedHashMap()
            private var callback: IVexFwkSessionCallback? = null

            fun setCallback(callback: IVexFwkSessionCallback): Builder {
                this.callback = callback
                return this
            }

            fun build(): Async = Async(inputs, callback)
        }
    }

    private companion object {
        val frameNumbers = AtomicInteger()
    }
}

/**
 * Puts an image (an android.media.Image or a Bitmap) into the request for the given stream.
 */
fun VexFwkSessionRequest.Sync.Builder.addInputBuffer(streamId: Int, buffer: Any?): VexFwkSessionRequest.Sync.Builder {
    // Adding the same stream id twice keeps only the later buffer.
    inputs[streamId] = buffer
    return this
}

fun VexFwkSessionRequest.Async.Builder.addInputBuffer(streamId: Int, buffer: Any?): VexFwkSessionRequest.Async.Builder {
    inputs[streamId] = buffer
    return this
}
