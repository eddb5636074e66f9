/*
 * Keeps two unrelated kinds of data in the same five fields, chosen by the constructor. A Tensor
 * fills in its name, element byte size, a copy of its shape, its dimension count and its byte
 * count, logs them, and elementCount divides the byte count by the size. A Buffer sets up an
 * eight-slot Header table that insertEntry keeps within 4096 bytes, plus the sink that writeHeader
 * and writeInteger write to. sink and table are cast on every use, so calling insertEntry,
 * writeHeader or writeInteger on a tensor-built instance throws ClassCastException.
 */
package app.headers;

import android.util.Log;

import com.samsung.android.ocr.OcrUtils;

import okhttp3.internal.http2.Header;

import okio.Buffer;
import okio.ByteString;

import java.util.Arrays;

import org.tensorflow.lite.Tensor;

/**
 * What a TFLite tensor is (the constructor every caller uses): its name, shape, element size and
 * byte count. The same fields also serve a header entry table (newest entries at the low end) when
 * made from a Buffer, which nothing here does.
 */
public final class TensorInfo {

    /**
     * A Buffer in header mode; in tensor mode, the tensor's name.
     */
    public final Object sink;
    public int head;
    public int entryCount;
    public int tableSize;
    public Object table;
    /**
     * head is the next free slot, filled downward. Live entries sit in table[head + 1 .. length -
     * 1], with the oldest at the end.
     */
    public TensorInfo(Buffer output) {

        this.sink = output;
        this.table = new Header[8];
        this.head = 7;
    }

    /**
     * This constructor reuses the fields for tensor data. head holds the element byte size, table
     * holds a copy of the dimensions, and tableSize holds the byte count.
     */
    public TensorInfo(Tensor tensorInfo) {


        this.sink = tensorInfo.name();
        this.head = OcrUtils.tensorTypeByteSize(tensorInfo.dataType().ordinal() + 1);
        // clone gives table its own array, so later changes to the shape array the Tensor returned
        // do not reach it.
        this.table = tensorInfo.shape().clone();
        this.entryCount = tensorInfo.numDimensions();
        this.tableSize = tensorInfo.numBytes();

        StringBuilder mb = new StringBuilder();
        mb.append("setTensorInfo: ").append(this.sink).append(" = ").append(Arrays.toString((int[]) this.table)).append(" (NHWC), ").append(OcrUtils.tensorTypeName(tensorInfo.dataType().ordinal() + 1)).append(" (").append(this.head).append("), NumBytes = ").append(this.tableSize).append(", Dimensions = ");
        mb.append(this.entryCount);
        Log.i("SPE_TFLiteTensorInfo", mb.toString());


    }

    /**
     * Keeps tableSize at or below 4096 by evicting the oldest entries before storing the new one.
     */
    public void insertEntry(Header entry) {
        int entrySize = entry.hpackSize;
        // An entry larger than the whole budget empties the table and is not stored.
        if (entrySize > 4096) {
            Arrays.fill((Header[]) this.table, null);
            this.head = ((Header[]) this.table).length - 1;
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
            for (int j = ((Header[]) this.table).length - 1; j >= this.head && entriesToEvict > 0; j--) {
                int evictedSize = ((Header[]) this.table)[j].hpackSize;
                entriesToEvict -= evictedSize;
                this.tableSize -= evictedSize;
                this.entryCount--;
                removed++;
            }
            Header[] hPackEntryArr = (Header[]) this.table;
            // Shifts the surviving entries up by the number removed, so they stay packed against
            // the end of the array.
            System.arraycopy(hPackEntryArr, this.head + 1, hPackEntryArr, this.head + 1 + removed, this.entryCount);
            // Worked case: length 8, head 3, live slots 4 to 7; evicting the entry in slot 7
            // leaves entryCount 3, copies slots 4 to 6 into 5 to 7, and head becomes 4.
            this.head += removed;
        }
        // When the array is full, it doubles. The old entries move to the upper half, so the
        // oldest entries stay at the end.
        if (this.entryCount + 1 > ((Header[]) this.table).length) {
            Header[] hPackEntryArr2 = (Header[]) this.table;
            Header[] result = new Header[(hPackEntryArr2.length * 2)];
            System.arraycopy(hPackEntryArr2, 0, result, hPackEntryArr2.length, hPackEntryArr2.length);
            // head is computed from the old array before table is replaced; for a full 8-slot
            // table (head -1) the new 16-slot array holds the entries in slots 8 to 15 and head
            // becomes 7.
            this.head = ((Header[]) this.table).length - 1;
            this.table = result;
        }
        // Store at the current free slot, then move head down to the next one.
        int index = this.head--;

        ((Header[]) this.table)[index] = entry;
        this.entryCount = this.entryCount + 1;
        this.tableSize += entrySize;
    }

    /** A tensor's byte count over its element size. */
    public int elementCount() {
        // Integer division, so an element size of 0 throws ArithmeticException; a byte count of
        // 602112 with 4-byte elements gives 150528.
        return this.tableSize / this.head;
    }

    public void writeHeader(ByteString field) {

        int size = field.size();

        // With a mask of 127 and flag bits of 0, the length is written with a 7-bit prefix.
        writeInteger(size, 127, 0);
        ((Buffer) sink).write(field);
    }

    /**
     * Writes an integer with an N-bit prefix. Values below the mask fit in one byte. Larger values
     * emit the mask first, then the remainder in 7-bit groups, low bits first.
     */
    public void writeInteger(int value, int prefixMask, int bits) {

        Buffer out = (Buffer) sink;

        // A value equal to the mask does not fit: 127 with mask 127 writes 127 and then a 0 byte.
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
