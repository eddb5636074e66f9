/*
 * A list of doc refiner capabilities that can be built from raw ints, each mapped through fromInt,
 * or from an existing list. The companion turns it into bytes and back: one int count, then one
 * int per capability value.
 */
package com.samsung.android.vexfwk.docscan

import com.samsung.android.vexfwk.metadata.type.IVexFwkMetadataType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList

class VexFwkDocRefinerCapabilities : LinkedList<VexFwkDocRefinerCapabilityType> {
    constructor(capabilities: IntArray) {
        for (capability in capabilities) {
            add(VexFwkDocRefinerCapabilityType.fromInt(capability))
        }
    }

    constructor(capabilities: List<VexFwkDocRefinerCapabilityType>) : super() {
        addAll(capabilities)
    }

    //////////////////////////////////////////////////
    // IVexFwkMetadataType
    //////////////////////////////////////////////////
    companion object : IVexFwkMetadataType<VexFwkDocRefinerCapabilities> {
        /**
         * Byte width of one serialized capability value.
         */
        private const val ARRAY_SIZE = Int.SIZE_BYTES

        @JvmStatic
        override fun from(buffer: ByteBuffer): VexFwkDocRefinerCapabilities {
            val size = buffer.int
            // After reading the count, the bytes left must match it exactly. For example, a count
            // of 3 needs 12 bytes; any other length throws IllegalStateException.
            check(size * ARRAY_SIZE == buffer.remaining())
            val capabilities = IntArray(size)
            // The view starts after the count and uses the buffer's byte order, which must match
            // the native order used by to().
            buffer.asIntBuffer().get(capabilities)
            return VexFwkDocRefinerCapabilities(capabilities)
        }

        @JvmStatic
        override fun to(value: VexFwkDocRefinerCapabilities): ByteArray {
            // For 2 capabilities the capacity is 4 + 2 * 4 = 12 bytes, so array() below returns
            // exactly the written bytes.
            val buffer = ByteBuffer.allocate(Int.SIZE_BYTES + value.size * ARRAY_SIZE)
                .order(ByteOrder.nativeOrder())
                .putInt(value.size)
            for (capability in value) {
                buffer.putInt(capability.value)
            }

            return buffer.array()
        }
    }
}
