package com.samsung.android.vexfwk.sdk.docscan

import android.graphics.Bitmap
import android.media.Image
import android.util.Log

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative
import com.samsung.android.vexfwk.metadata.type.VexFwkDocumentCorners
import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase
import com.samsung.android.vexfwk.sdk.common.runtime.IVexFwkSessionCallback
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkResultCode
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionPartialResult
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionTotalResult
import com.samsung.android.vexfwk.sdk.common.runtime.addInputBuffer
import com.samsung.android.vexfwk.session.VexFwkStreamType
import com.samsung.android.vexfwk.session.VexFwkStreamUsage
import com.samsung.android.vexfwk.session.VexFwkUsecase

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * The `VexFwkDocDetector` class is responsible for detecting documents in images using Vex Framework.
 * It provides methods to detect documents synchronously and asynchronously, and returns the detected
 * document corners and stability information.
 */
class VexFwkDocDetector : VexFwkSdkBase() {

    /**
     * The `DetectResult` data class represents the result of a document detection operation.
     * It contains the detected document corners and stability information.
     *
     * @param corners The detected document corners.
     * @param stability The stability of the detected document, represented as an integer value.
     */
    data class DetectResult(
        var corners: VexFwkDocumentCorners? = null,
        var stability: Int = -1
    )

    /**
     * Interface for handling the result of a document detection operation.
     * Implement this interface to receive the detected document image and its corresponding results.
     */
    interface Callback {
        /**
         * Called when the document detection operation is completed.
         *
         * @param image The image of interest that was used for the detection operation.
         * @param result The result of the detection operation, including the detected document corners and stability information.
         */
        fun onDetected(image: Image, result: DetectResult)
    }

    /**
     * Configures the `VexFwkDocDetector` for document detection.
     * This function initializes the detector session with the necessary input stream configuration for image processing.
     *
     * @return The current `VexFwkDocDetector` instance with the session configured for document detection.
     */
    fun configure(): VexFwkDocDetector {
        // Both detect paths call getSession for DOCUMENT_DETECTION, so configure() has to run
        // before any detection call.
        return configureWith(this) {
            createSession(VexFwkUsecase.DOCUMENT_DETECTION) {
                addInputStream(STREAM_ID_IMAGE, VexFwkStreamType.BUFFER, VexFwkStreamUsage.IMAGE)
            }
        }
    }

    /**
     * Keyed by request frame number; entries are written on the submitting thread and removed from
     * the session callback, hence the concurrent map.
     */
    private val requestMap: MutableMap<Int, Pair<Callback, Image>> = ConcurrentHashMap()

    private val sessionCallback = object : IVexFwkSessionCallback {
        override fun onRequestCompleted(totalResult: VexFwkSessionTotalResult) {
            super.onRequestCompleted(totalResult)
            // remove() makes each request number deliver at most once; completions for unknown
            // numbers, such as failed submissions, are dropped.
            requestMap.remove(totalResult.requestNumber)?.let {
                it.first.onDetected(it.second, createDetectResult(totalResult.resultMetadata))
            }
        }

        override fun onRequestProgressed(result: VexFwkSessionPartialResult) {
            super.onRequestProgressed(result)
        }
    }

    private fun detectDocumentImpl(image: Image, callback: Callback) {
        Log.d(TAG, "detectDocumentImpl E")

        VexFwkSessionRequest.Async.Builder()
            .addInputBuffer(STREAM_ID_IMAGE, image)
            .setCallback(sessionCallback)
            .build().use {
                // Any result code other than OK reports an empty DetectResult at once on the
                // caller's thread, with null corners and stability -1.
                // Registered before processRequest so a completion that arrives before it returns
                // still finds its entry; the entry is taken back if the submission fails.
                requestMap[it.requestFrameNumber] = Pair(callback, image)
                when (getSession(VexFwkUsecase.DOCUMENT_DETECTION).processRequest(it)) {
                    VexFwkResultCode.OK -> Unit
                    else -> requestMap.remove(it.requestFrameNumber)?.let {
                        callback.onDetected(image, DetectResult())
                    }
                }
            }

        Log.d(TAG, "detectDocumentImpl X")
    }

    /**
     * Detects a document in the given image asynchronously.
     *
     * @param image The image to be processed for document detection.
     * @param callback The callback to be notified when the document detection operation is completed.
     */
    fun detectDocument(image: Image, callback: Callback) {
        detectDocumentImpl(image, callback)
    }

    /**
     * Detects a document in the given image asynchronously and returns a [CompletableFuture] that will be
     * used to get the detection result when it is available.
     *
     * @param image The image to be processed for document detection.
     * @return A [CompletableFuture] that will be used to get the detection result when it is available.
     */
    fun detectDocument(image: Image): CompletableFuture<DetectResult> {
        return detectDocumentImpl(image)
    }

    /**
     * Detects a document in the given image asynchronously and returns a [CompletableFuture] that will be
     * used to get the detection result when it is available.
     *
     * @param image The image to be processed for document detection.
     * @return A [CompletableFuture] that will be used to get the detection result when it is available.
     */
    fun detectDocument(image: Bitmap): CompletableFuture<DetectResult> {
        return detectDocumentImpl(image)
    }

    /**
     * Shared by the Image and Bitmap overloads; T is whatever addInputBuffer accepts for the image
     * stream.
     */
    private fun <T> detectDocumentImpl(image: T): CompletableFuture<DetectResult> {
        // Runs on the common ForkJoin pool because supplyAsync is given no executor, so the
        // blocking Sync request does not hold the caller.
        return CompletableFuture.supplyAsync {
            Log.d(TAG, "detectDocumentImpl E")

            val result = VexFwkSessionRequest.Sync.Builder()
                .addInputBuffer(STREAM_ID_IMAGE, image)
                .build().use {
                    getSession(VexFwkUsecase.DOCUMENT_DETECTION).processRequest(it)
                }.getOrElse {
                    Log.e(TAG, "Failed to process request : $it")
                    throw it
                }.use {
                    createDetectResult(it.resultMetadata)
                }

            Log.d(TAG, "detectDocumentImpl X")

            result
        }
    }

    companion object {
        private val TAG = "VexFwkDocDetector"

        /**
         * Evaluated once when the companion object loads, so later changes in availability are not
         * seen.
         */
        @JvmStatic
        val isAvailable: Boolean = VexFwkSdkBase.isAvailable(VexFwkUsecase.DOCUMENT_DETECTION)

        /**
         * Must match the stream id registered in configure() and used by both request builders.
         */
        private const val STREAM_ID_IMAGE = 0

        @JvmStatic
        private fun createDetectResult(metadata: VexFwkMetadataNative?): DetectResult {
            // A missing metadata object and a missing stability key both give -1, so callers
            // cannot tell "no result" from "no stability value".
            return if (metadata != null) {
                DetectResult(
                    metadata[VexFwkMetadataNative.KEY_DOCUMENT_CORNERS],
                    metadata[VexFwkMetadataNative.KEY_DOCUMENT_STABILITY] ?: -1
                )
            } else {
                DetectResult()
            }
        }
    }
}
