package app.headers;

import hpack.HeaderEntry;
import buffer.HeaderField;
import buffer.HeaderOutput;

import androidx.emoji2.text.n;

import java.util.Arrays;

import org.tensorflow.lite.b_2;

/**
 * Either an entry table (newest entries at the low end) or a holder for tensor metadata, depending
 * on which constructor ran.
 */
public final class HeaderEncoder {

    public final Object sink;
    public int head;
    public int entryCount;
    public int tableSize;
    public Object table;
    /**
     * head is the next free slot, filled downward. Live entries sit in table[head + 1 .. length -
     * 1], with the oldest at the end.
     */
    public HeaderEncoder(HeaderOutput output) {

        this.sink = output;
        this.table = new HeaderEntry[8];
        this.head = 7;
    }

    /**
     * This constructor reuses the fields for tensor data. head holds the element byte size, table
     * holds a copy of the dimensions, and tableSize holds the byte count.
     */
    public HeaderEncoder(b_2 tensorInfo) {


        this.sink = tensorInfo.a();
        this.head = com.samsung.android.ocr.TensorTypes.bytesPerElement(tensorInfo.b());
        this.table = tensorInfo.e().clone();
        this.entryCount = tensorInfo.c();
        this.tableSize = tensorInfo.d();

        StringBuilder mb = new StringBuilder();
        mb.append("setTensorInfo: ").append(this.sink).append(" = ").append(Arrays.toString((int[]) this.table)).append(" (NHWC), ").append(com.samsung.android.ocr.TensorTypes.typeName(tensorInfo.b())).append(" (").append(this.head).append("), NumBytes = ").append(this.tableSize).append(", Dimensions = ");
        n.A(mb, this.entryCount, "SPE_TFLiteTensorInfo");


    }

    /**
     * Keeps tableSize at or below 4096 by evicting the oldest entries before storing the new one.
     */
    public void insertEntry(HeaderEntry entry) {
        int entrySize = entry.size;
        // An entry larger than the whole budget empties the table and is not stored.
        if (entrySize > 4096) {
            Arrays.fill((HeaderEntry[]) this.table, (Object) null);
            this.head = ((HeaderEntry[]) this.table).length - 1;
            this.entryCount = 0;
            this.tableSize = 0;
            return;
        }
        // This is the number of bytes to free, not a count of entries. For example, 4000 stored
        // plus a 200-byte entry gives 104 bytes to free.
        int entriesToEvict = (entrySize + this.tableSize) - 4096;
        int removed = 0;
        if (entriesToEvict > 0) {
            // Evict the oldest entries from the end of the table until the new one fits
            for (int j = ((HeaderEntry[]) this.table).length - 1; j >= this.head && entriesToEvict > 0; j--) {
                int i2 = ((HeaderEntry[]) this.table)[j].size;
                entriesToEvict -= i2;
                this.tableSize -= i2;
                this.entryCount--;
                removed++;
            }
            HeaderEntry[] hPackEntryArr = (HeaderEntry[]) this.table;
            // Shifts the surviving entries up by the number removed, so they stay packed against
            // the end of the array.
            System.arraycopy(hPackEntryArr, this.head + 1, hPackEntryArr, this.head + 1 + removed, this.entryCount);
            this.head += removed;
        }
        // When the array is full, it doubles. The old entries move to the upper half, so the
        // oldest entries stay at the end.
        if (this.entryCount + 1 > ((HeaderEntry[]) this.table).length) {
            HeaderEntry[] hPackEntryArr2 = (HeaderEntry[]) this.table;
            HeaderEntry[] result = new HeaderEntry[(hPackEntryArr2.length * 2)];
            System.arraycopy(hPackEntryArr2, 0, result, hPackEntryArr2.length, hPackEntryArr2.length);
            this.head = ((HeaderEntry[]) this.table).length - 1;
            this.table = result;
        }
        // Store at the current free slot, then move head down to the next one.
        int index = this.head--;

        ((HeaderEntry[]) this.table)[index] = entry;
        this.entryCount = this.entryCount + 1;
        this.tableSize += entrySize;
    }

    public int averageEntryBytes() {
        return this.tableSize / this.head;
    }

    public void writeHeader(HeaderField field) {

        int size = field.size();

        // With a mask of 127 and flag bits of 0, the length is written with a 7-bit prefix.
        writeInteger(size, 127, 0);
        ((HeaderOutput) sink).write(field);
    }

    /**
     * Writes an integer with an N-bit prefix. Values below the mask fit in one byte. Larger values
     * emit the mask first, then the remainder in 7-bit groups, low bits first.
     */
    public void writeInteger(int value, int prefixMask, int bits) {

        HeaderOutput out = (HeaderOutput) sink;

        if (value < prefixMask) {
            out.writeByte(value | bits);
            return;
        } else {
            // Value does not fit in the prefix: write the rest in 7-bit groups
            out.writeByte(prefixMask | bits);
            // Example: with a value of 300 and a mask of 127, the bytes are 127, 173 (45 with the
            // continuation bit set), then 1.
            int v = value - prefixMask;

            // Every byte except the last has its top bit set to show that more bytes follow.
            while (v >= 128) {
                out.writeByte((v & 127) | 128);
                v >>>= 7;
            }
            out.writeByte(v);
        }
    }
}
