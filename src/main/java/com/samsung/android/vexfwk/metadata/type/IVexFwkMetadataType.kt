/*
 * Contract for encoding a metadata value to bytes and decoding it from a buffer.
 */
package com.samsung.android.vexfwk.metadata.type

import java.nio.ByteBuffer

interface IVexFwkMetadataType<T> {

  fun to(value: T) : ByteArray

  fun from(buffer: ByteBuffer) : T
}
