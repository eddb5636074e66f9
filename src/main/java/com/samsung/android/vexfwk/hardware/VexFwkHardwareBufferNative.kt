/*
 * Copies pixel data between a direct ByteBuffer and a HardwareBuffer by calling native functions
 * in a JNI library. Each public wrapper checks that its ByteBuffer is direct, then passes both
 * buffers and the width and height unchanged to its private native counterpart.
 */
package com.samsung.android.vexfwk.hardware

import android.hardware.HardwareBuffer
import com.samsung.android.vexfwk.VexFwkJniLoader
import java.nio.ByteBuffer

class VexFwkHardwareBufferNative {

    companion object {
        /**
         * Loading runs when the companion object is first initialized, which happens before any
         * native method here can be called.
         */
        private val m_jniLoaded = VexFwkJniLoader.loadLibrary("common-jni.vexfwk.samsung")

        @JvmStatic
        private external fun copyByteBufferToHardwareBufferNative(
            srcBuffer: ByteBuffer,
            dstBuffer: HardwareBuffer,
            width: Int,
            height: Int
        )

        @JvmStatic
        private external fun copyHardwareBufferToByteBufferNative(
            srcBuffer: HardwareBuffer,
            dstBuffer: ByteBuffer,
            width: Int,
            height: Int
        )

        fun copyByteBufferToHardwareBuffer(
            srcBuffer: ByteBuffer, dstBuffer: HardwareBuffer,
            width: Int, height: Int
        ) {
            // A heap-backed buffer is rejected here with IllegalArgumentException, so nothing is
            // copied.
            require(srcBuffer.isDirect) { "srcBuffer should be direct buffer" }
            return copyByteBufferToHardwareBufferNative(srcBuffer, dstBuffer, width, height)
        }

        @JvmStatic
        fun copyHardwareBufferToByteBuffer(
            srcBuffer: HardwareBuffer,
            dstBuffer: ByteBuffer,
            width: Int, height: Int
        ) {
            // Same check as the other direction, applied to the destination because here the
            // ByteBuffer is written.
            require(dstBuffer.isDirect) { "dstBuffer should be direct buffer" }
            return copyHardwareBufferToByteBufferNative(srcBuffer, dstBuffer, width, height)
        }

    }
}
