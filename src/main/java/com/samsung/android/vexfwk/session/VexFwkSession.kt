/*
 * Wraps one VexFwkNativeSession for a usecase together with a single worker thread. Both forms of
 * processRequest run check first. A sync request then calls the engine directly and turns any
 * exception into a failed Result. An async request is copied and queued on the worker, which hands
 * the completed result to the callback. The closed flag is volatile, so a close on one thread is
 * seen when another thread checks a request.
 */
package com.samsung.android.vexfwk.session

import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkResultCode
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionTotalResult
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One configured session on the device's vision engine. A request must carry a buffer for every
 * configured input stream and nothing else; synchronous requests run on the caller's thread,
 * asynchronous ones on the session's own thread in submission order.
 */
class VexFwkSession(private val config: VexFwkSessionConfig) : AutoCloseable {
    private val engine = VexFwkNativeSession(config.usecase)
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    @Volatile
    private var closed = false

    fun processRequest(request: VexFwkSessionRequest.Sync): Result<VexFwkSessionTotalResult> {
        val code = check(request)
        if (code != VexFwkResultCode.OK) {
            return Result.failure(IllegalStateException("${config.usecase} request ${request.requestFrameNumber} : $code"))
        }
        return runCatching {
            VexFwkSessionTotalResult(request.requestFrameNumber, engine.process(request.inputBuffers))
        }
    }

    fun processRequest(request: VexFwkSessionRequest.Async): VexFwkResultCode {
        val code = check(request)
        if (code != VexFwkResultCode.OK) {
            return code
        }
        // The caller may close the request as soon as this returns, so its buffers are taken now.
        val inputs = HashMap(request.inputBuffers)
        val callback = request.callback
        val frameNumber = request.requestFrameNumber
        worker.execute {
            val result = VexFwkSessionTotalResult(frameNumber, engine.process(inputs))
            // onRequestCompleted returns Unit, never null, so result.close runs only when the
            // request has no callback.
            callback?.onRequestCompleted(result) ?: result.close()
        }
        return VexFwkResultCode.OK
    }

    private fun check(request: VexFwkSessionRequest): VexFwkResultCode {
        return when {
            closed -> VexFwkResultCode.SESSION_CLOSED
            // The key sets must match exactly: a request for streams {0} on a session configured
            // with {0, 1} is INVALID_REQUEST, and so is one that adds an extra stream.
            request.inputBuffers.keys != config.inputStreams.keys -> VexFwkResultCode.INVALID_REQUEST
            else -> VexFwkResultCode.OK
        }
    }

    override fun close() {
        closed = true
        // The engine is closed on the worker, after every request already queued on it has run.
        if (!worker.isShutdown) worker.execute { engine.close() }
        worker.shutdown()
    }
}
