/*
 * Converts between four corner points and a 32-byte block of eight native-order ints, with x
 * before y for each corner.
 */
package com.samsung.android.vexfwk.metadata.type

import android.graphics.Point
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The four corners of a detected document, as x and y pairs in the order they were found.
 */
class VexFwkDocumentCorners(array: IntArray) {
  val corners: List<Point>

  init {
    // An array of any length other than eight fails with IllegalStateException;
    // {10,20,30,40,50,60,70,80} gives the corners (10,20), (30,40), (50,60) and (70,80).
    check(array.size == INT_COUNT)
    corners = List(INT_COUNT / 2) { Point(array[it * 2], array[it * 2 + 1]) }
  }

  companion object : IVexFwkMetadataType<VexFwkDocumentCorners> {
    private const val INT_COUNT = 8

    @JvmStatic
    override fun to(value: VexFwkDocumentCorners): ByteArray {
      val buffer = ByteBuffer.allocate(4 * INT_COUNT).order(ByteOrder.nativeOrder())
      for (corner in value.corners) {
        buffer.putInt(corner.x)
        buffer.putInt(corner.y)
      }
      return buffer.array()
    }

    @JvmStatic
    override fun from(buffer: ByteBuffer): VexFwkDocumentCorners {
      return VexFwkDocumentCorners(IntArray(INT_COUNT).also {
        // asIntBuffer keeps the byte order already set on buffer, and get throws
        // BufferUnderflowException when fewer than eight ints remain.
        buffer.asIntBuffer().get(it)
      })
    }
  }
}
