/*
 * Holds a rectangle of four int edges with width and height derived from them; the companion
 * writes and reads it as 16 native-order bytes in left, top, right, bottom order.
 */
package com.samsung.android.vexfwk.metadata.type

import java.nio.ByteBuffer
import java.nio.ByteOrder

class VexFwkDocumentScanRect(array: IntArray) {
  val left: Int
  val top: Int
  val right: Int
  val bottom: Int
  val width: Int
  val height: Int

  init {
    // Other lengths throw IllegalStateException; for example, left 10 and right 110 give width
    // 100, and the sign is not checked.
    check(array.size == INT_COUNT)
    left = array[0]
    top = array[1]
    right = array[2]
    bottom = array[3]
    width = right - left
    height = bottom - top
  }

  companion object : IVexFwkMetadataType<VexFwkDocumentScanRect> {
    private const val INT_COUNT = 4

    @JvmStatic
    override fun to(value: VexFwkDocumentScanRect): ByteArray {
      val buffer = ByteBuffer.allocate(4 * INT_COUNT).order(ByteOrder.nativeOrder())
      buffer.putInt(value.left)
      buffer.putInt(value.top)
      buffer.putInt(value.right)
      buffer.putInt(value.bottom)
      return buffer.array()
    }

    @JvmStatic
    override fun from(buffer: ByteBuffer): VexFwkDocumentScanRect {
      return VexFwkDocumentScanRect(IntArray(INT_COUNT).also {
        // The int view reads from the buffer's position in the buffer's own byte order and does
        // not advance that buffer, so the caller must set native order to match to().
        buffer.asIntBuffer().get(it)
      })
    }
  }
}
