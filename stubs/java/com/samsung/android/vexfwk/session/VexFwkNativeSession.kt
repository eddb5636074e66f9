// Stand-in for the device's native vision engine behind the Vex Framework sessions
// (common-jni.vexfwk.samsung), which is not rebuilt. It reports every usecase as supported and
// answers each request with empty metadata (nothing found); a test may answer in its place.
package com.samsung.android.vexfwk.session

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative

class VexFwkNativeSession(private val usecase: VexFwkUsecase) : AutoCloseable {

    fun process(inputs: Map<Int, Any?>): VexFwkMetadataNative {
        return processor?.invoke(usecase, inputs) ?: VexFwkMetadataNative()
    }

    override fun close() {
    }

    companion object {
        @JvmStatic
        var processor: ((VexFwkUsecase, Map<Int, Any?>) -> VexFwkMetadataNative?)? = null

        @JvmStatic
        fun isSupported(usecase: VexFwkUsecase): Boolean = true
    }
}
