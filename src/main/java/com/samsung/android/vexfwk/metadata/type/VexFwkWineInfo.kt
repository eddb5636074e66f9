/*
 * Serializes a list of wine boxes as a count followed by five ints per box, all in native byte
 * order, and reads the same layout back.
 */
package com.samsung.android.vexfwk.metadata.type

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The boxes of one wine detection, in the detector's order.
 */
class VexFwkWineInfo : ArrayList<VexFwkWineBoxInfo> {
  constructor() : super()

  constructor(boxes: List<VexFwkWineBoxInfo>) : super(boxes)

  companion object : IVexFwkMetadataType<VexFwkWineInfo> {
    // Each box is its tag code and four edges.
    private const val INTS_PER_BOX = 5

    @JvmStatic
    override fun to(value: VexFwkWineInfo): ByteArray {
      // One count int plus five per box, so two boxes take 4 times 11, or 44 bytes.
      val buffer = ByteBuffer.allocate(Int.SIZE_BYTES * (1 + value.size * INTS_PER_BOX))
        .order(ByteOrder.nativeOrder())
        .putInt(value.size)
      for (box in value) {
        buffer.putInt(box.tag.value).putInt(box.left).putInt(box.top).putInt(box.right).putInt(box.bottom)
      }
      return buffer.array()
    }

    @JvmStatic
    override fun from(buffer: ByteBuffer): VexFwkWineInfo {
      val size = buffer.int
      // The bytes after the count must hold exactly size boxes, so a count of 2 needs 40 remaining
      // bytes; any other amount throws IllegalStateException.
      check(size * INTS_PER_BOX * Int.SIZE_BYTES == buffer.remaining())
      val info = VexFwkWineInfo()
      repeat(size) {
        // Arguments are evaluated left to right, which matches the write order of tag, left, top,
        // right and bottom.
        info.add(VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.fromInt(buffer.int), buffer.int, buffer.int, buffer.int, buffer.int))
      }
      return info
    }
  }
}
