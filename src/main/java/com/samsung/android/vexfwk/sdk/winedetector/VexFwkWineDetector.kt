/*
 * Runs wine detection as one synchronous request on the WINE_DETECTION session, inside a task on
 * the default executor of CompletableFuture. configure must run first, because detectWine fetches
 * the session on every call and a missing session fails the future. The request and the total
 * result are each closed after use. The wine info is decoded into its own objects, so it stays
 * valid after the metadata is released.
 */
package com.samsung.android.vexfwk.sdk.winedetector

import android.graphics.Bitmap
import android.util.Log

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative
import com.samsung.android.vexfwk.metadata.type.VexFwkWineInfo
import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.addInputBuffer
import com.samsung.android.vexfwk.session.VexFwkStreamType
import com.samsung.android.vexfwk.session.VexFwkStreamUsage
import com.samsung.android.vexfwk.session.VexFwkUsecase

import java.util.concurrent.CompletableFuture

/**
 * Finds wine bottles and labels in an image through the Vex Framework, the same way
 * VexFwkDocDetector finds documents.
 */
class VexFwkWineDetector : VexFwkSdkBase() {

    /**
     * Creates the wine detection session; call before detectWine.
     */
    fun configure(): VexFwkWineDetector {
        return configureWith(this) {
            createSession(VexFwkUsecase.WINE_DETECTION) {
                addInputStream(STREAM_ID_IMAGE, VexFwkStreamType.BUFFER, VexFwkStreamUsage.IMAGE)
            }
        }
    }

    /**
     * Runs detection off the caller's thread; the future holds null when the result carries no
     * wine information.
     */
    fun detectWine(image: Bitmap): CompletableFuture<VexFwkWineInfo?> {
        return CompletableFuture.supplyAsync {
            Log.d(TAG, "detectWine E")
            val result = VexFwkSessionRequest.Sync.Builder()
                .addInputBuffer(STREAM_ID_IMAGE, image)
                .build().use {
                    // The request is closed as soon as processRequest returns; that clears its
                    // buffer map and leaves the caller's Bitmap untouched.
                    getSession(VexFwkUsecase.WINE_DETECTION).processRequest(it)
                }.getOrElse {
                    Log.e(TAG, "Failed to process request : $it")
                    // Rethrowing inside supplyAsync completes the future exceptionally, wrapped in
                    // a CompletionException.
                    throw it
                }.use {
                    it.resultMetadata?.get(VexFwkMetadataNative.KEY_WINE_INFO)
                }
            Log.d(TAG, "detectWine X")
            result
        }
    }

    companion object {
        private const val TAG = "VexFwkWineDetector"
        private const val STREAM_ID_IMAGE = 0

        @JvmStatic
        fun isAvailable(): Boolean = VexFwkSdkBase.isAvailable(VexFwkUsecase.WINE_DETECTION)
    }
}
