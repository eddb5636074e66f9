/*
 * Mutable width and height pair; the companion encodes it as 8 native-order bytes, width then
 * height, and decodes the same layout.
 */
package com.samsung.android.vexfwk.metadata.type

import java.nio.ByteBuffer
import java.nio.ByteOrder

class VexFwkImageSize {
  var width: Int
  var height: Int

  constructor(width: Int, height: Int) {
    this.width = width
    this.height = height
  }

  constructor(array: IntArray) {
    // Only a two-element array is accepted; any other size throws IllegalStateException.
    check(array.size == INT_COUNT)
    this.width = array[0]
    this.height = array[1]
  }

  companion object : IVexFwkMetadataType<VexFwkImageSize> {
    private const val INT_COUNT = 2

    @JvmStatic
    override fun to(value: VexFwkImageSize): ByteArray {
      return ByteBuffer.allocate(4 * INT_COUNT).order(ByteOrder.nativeOrder()).apply {
        putInt(value.width)
        putInt(value.height)
      }.array()
    }

    @JvmStatic
    override fun from(buffer: ByteBuffer): VexFwkImageSize {
      return VexFwkImageSize(IntArray(INT_COUNT).also {
        // Reads two ints at the buffer's position in the buffer's own byte order, which must be
        // native to match to().
        buffer.asIntBuffer().get(it)
      })
    }
  }
}
