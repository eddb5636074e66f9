/*
 * Stores typed values as byte arrays in a map keyed by key name, encoding on set and decoding on
 * get through the IVexFwkMetadataType of the key. Only the map access runs under its lock, and
 * encoding and decoding happen outside it. A get therefore sees either the old array or the new
 * one, never half-written bytes.
 */
package com.samsung.android.vexfwk.metadata

import com.samsung.android.vexfwk.metadata.type.IVexFwkMetadataType
import com.samsung.android.vexfwk.metadata.type.VexFwkDocumentCorners
import com.samsung.android.vexfwk.metadata.type.VexFwkWineInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Metadata of a request or result: each key's value is kept as the bytes its type writes, in native
 * byte order, and decoded again on reading. A key that was never set reads as null.
 */
class VexFwkMetadataNative : AutoCloseable {

    /**
     * Keys are matched by name alone, so two Key objects with the same name share one slot.
     */
    class Key<T>(val name: String, val type: IVexFwkMetadataType<T>)

    private val values: MutableMap<String, ByteArray> = HashMap()

    operator fun <T> get(key: Key<T>): T? {
        val bytes = synchronized(values) { values[key.name] } ?: return null
        return key.type.from(ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()))
    }

    operator fun <T> set(key: Key<T>, value: T) {
        val bytes = key.type.to(value)
        synchronized(values) { values[key.name] = bytes }
    }

    /**
     * Clearing leaves the object usable: later gets read null until a key is set again.
     */
    override fun close() {
        synchronized(values) { values.clear() }
    }

    private object IntType : IVexFwkMetadataType<Int> {
        /**
         * KEY_DOCUMENT_STABILITY is stored as 4 bytes, so setting 3 and reading it back decodes
         * those bytes to 3.
         */
        override fun to(value: Int): ByteArray =
            ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.nativeOrder()).putInt(value).array()

        override fun from(buffer: ByteBuffer): Int = buffer.int
    }

    companion object {
        @JvmField
        val KEY_DOCUMENT_CORNERS: Key<VexFwkDocumentCorners> = Key("document.corners", VexFwkDocumentCorners)

        @JvmField
        val KEY_DOCUMENT_STABILITY: Key<Int> = Key("document.stability", IntType)

        @JvmField
        val KEY_WINE_INFO: Key<VexFwkWineInfo> = Key("wine.info", VexFwkWineInfo)
    }
}
