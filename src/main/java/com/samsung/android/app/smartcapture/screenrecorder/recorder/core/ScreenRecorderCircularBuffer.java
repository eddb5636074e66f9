/*
 * Keeps recent encoded packets in a ring. Packet bytes go into a direct ByteBuffer sized from
 * bitrate and buffering time. Each packet's start, length, flags and timestamp go into parallel
 * metadata arrays indexed by mMetaHead and mMetaTail. put copies a packet in at the head, getTail
 * reads the oldest packet and removeTail releases it; when bytes or metadata slots run out, put
 * drops the new packet.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScreenRecorderCircularBuffer {

    private static final String TAG = "ScreenRecorderCircularBuffer";

    /**
     * One metadata slot is always left unused so that head equal to tail means empty, which caps
     * storage at mMetaLength - 1 packets.
     */
    private long[] mPacketPtsUs;
    private int[] mPacketFlags;
    private int[] mPacketStart;
    private int[] mPacketLength;

    /**
     * A one-element array, so mTotalBufferSize equals mBufferSize and every buffer index computed
     * below is 0.
     */
    private ByteBuffer[] mDataBuffer = new ByteBuffer[1];
    private int mMetaHead;
    private int mMetaLength;
    private int mMetaTail;
    private int mTotalBufferSize;
    private int mBufferSize;
    private ByteOrder mOrder;

    public ScreenRecorderCircularBuffer(MediaFormat format, int bufTimeMsec) {
        int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
        double packetNumon;
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime.contains("video")) {
            packetNumon = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        } else if (mime.contains("audio")) {
            // Assumes 1024 samples per packet, as in AAC; 48000 Hz gives 46.875 packets per
            // second.
            packetNumon = (format.getInteger(MediaFormat.KEY_SAMPLE_RATE)) / 1024.0;
        } else {
            throw new RuntimeException("unsupported Media format");
        }

        // The long cast keeps bitrate × milliseconds from overflowing int; 192000 bps for 7000 ms
        // gives 168000 bytes.
        mDataBuffer[0] = ByteBuffer.allocateDirect((int) ((long) bitrate * bufTimeMsec / 8000));
        mTotalBufferSize = mBufferSize = mDataBuffer[0].capacity();

        // Estimate of the maximum number of packets that can be in the buffer.
        double maxFrames = mBufferSize / (bitrate / (packetNumon) / 8.0) + 1;
        // Continuing that example: 512 bytes per packet, 168000 / 512 + 1 = 329.125, cast to 329
        // before doubling, so 658 slots.
        mMetaLength = (int) maxFrames * 2;

        // The head and tail of meta data start at zero.
        mPacketFlags = new int[mMetaLength];
        mPacketPtsUs = new long[mMetaLength];
        mPacketStart = new int[mMetaLength];
        mPacketLength = new int[mMetaLength];

        Log.d(TAG, "BitRate=" + bitrate + " buffer size=" + mBufferSize + " length=" +
                mMetaLength);
    }

    private boolean canAdd(int size) {
        if (isEmpty()) {
            return true;
        }
        // Metadata is full here, because advancing the head would make it equal the tail and read
        // as empty.
        if (((mMetaHead + 1) % mMetaLength) == mMetaTail) {
            return false;
        }
        int nextStart = getHeadStart();
        if (size > getFreeSpace(nextStart)) {
            return false;
        }
        // A packet that would run past the end of its buffer is placed at the
        // start of the next buffer instead, so check the free space from there.
        int bufferStart = (nextStart / mBufferSize) * mBufferSize;
        int nextEnd = nextStart + size - 1;
        if (nextEnd <= bufferStart + mBufferSize - 1) {
            return true;
        }
        // With one buffer this wraps to offset 0, so the packet needs room between 0 and the
        // oldest packet's start.
        bufferStart = (bufferStart + mBufferSize) % mTotalBufferSize;
        return size <= getFreeSpace(bufferStart);
    }

    private int getFirstIndex() {
        return isEmpty() ? -1 : mMetaTail;
    }

    private int getFreeSpace(int nextStart) {
        if (isEmpty()) {
            return mTotalBufferSize;
        }
        int tailStart = mPacketStart[mMetaTail];
        // Counts the bytes from nextStart forward to the oldest packet's start, modulo the total;
        // e.g. total 1000, tail at 300, next at 800 gives 500.
        return (tailStart + mTotalBufferSize - nextStart) % mTotalBufferSize;
    }

    private int getHeadStart() {
        if (isEmpty()) {
            return 0;
        }
        int last = getLastIndex();
        return (mPacketStart[last] + mPacketLength[last]) % mTotalBufferSize;
    }

    private int getLastIndex() {
        // Adding mMetaLength before subtracting keeps the result non-negative when mMetaHead is 0.
        return isEmpty() ? -1 : (mMetaHead + mMetaLength - 1) % mMetaLength;
    }

    public final int getBufferSize() {
        return mBufferSize;
    }

    public ByteBuffer get(int index, MediaCodec.BufferInfo result) {
        // Only emptiness is checked; callers must pass an occupied slot, as getTail does.
        if (isEmpty()) {
            throw new RuntimeException("Can't return chunk of empty buffer");
        }
        int offset = mPacketStart[index] % mBufferSize;
        int buffer = mPacketStart[index] / mBufferSize;
        result.flags = mPacketFlags[index];
        result.presentationTimeUs = mPacketPtsUs[index];
        result.offset = offset;
        result.size = mPacketLength[index];
        // duplicate shares the content but resets byte order to big-endian, so the stored order is
        // reapplied; moving the copy's position and limit leaves the storage untouched.
        ByteBuffer dataBuffer = mDataBuffer[buffer].duplicate();
        dataBuffer.order(mOrder);
        dataBuffer.limit(result.offset + result.size);
        dataBuffer.position(result.offset);
        return dataBuffer;
    }

    public ByteBuffer getTail(MediaCodec.BufferInfo result) {
        return get(getFirstIndex(), result);
    }

    public boolean isEmpty() {
        return mMetaHead == mMetaTail;
    }

    public void put(ByteBuffer data, MediaCodec.BufferInfo info) throws RuntimeException {
        int start;
        int buffer;
        int offsetInBuffer;
        if (mOrder == null) {
            // The first packet's order is adopted for the storage buffers; later packets must
            // match, or put throws.
            mOrder = data.order();
            for (ByteBuffer buf : mDataBuffer) {
                buf.order(mOrder);
            }
        }

        if (mOrder != data.order()) {
            throw new RuntimeException("Byte ordering changed");
        }
        if (!canAdd(info.size)) {
            // A packet that does not fit is dropped silently; room is freed only by removeTail.
            return;
        }
        start = getHeadStart();

        // Copy the packet's data into the buffer, switching to the next buffer
        // if the packet won't fit into the rest of the current buffer.
        int bufferStart = (start / mBufferSize) * mBufferSize;
        int start2 = start;
        int bufferEnd = bufferStart + mBufferSize - 1;
        // E.g. buffer size 1000, start 900, packet 200: the end at 1099 exceeds 999, so the packet
        // moves to offset 0, matching the check in canAdd.
        if (start2 + info.size - 1 > bufferEnd) {
            start2 = (bufferStart + mBufferSize) % mTotalBufferSize;
        }
        offsetInBuffer = start2 % mBufferSize;
        buffer = start2 / mBufferSize;
        data.limit(info.offset + info.size);
        data.position(info.offset);
        mDataBuffer[buffer].limit(offsetInBuffer + info.size);
        mDataBuffer[buffer].position(offsetInBuffer);
        mDataBuffer[buffer].put(data);

        // Record the packet's information.
        mPacketStart[mMetaHead] = start2;
        mPacketFlags[mMetaHead] = info.flags;
        mPacketPtsUs[mMetaHead] = info.presentationTimeUs;
        mPacketLength[mMetaHead] = info.size;
        mMetaHead = (mMetaHead + 1) % mMetaLength;
    }

    public void removeTail() {
        if (isEmpty()) {
            throw new RuntimeException("Can't removeTail() in empty buffer");
        }
        // Advancing the tail moves the reference point of getFreeSpace to the next packet's start,
        // releasing the oldest packet's bytes.
        mMetaTail = (mMetaTail + 1) % mMetaLength;
    }
}
