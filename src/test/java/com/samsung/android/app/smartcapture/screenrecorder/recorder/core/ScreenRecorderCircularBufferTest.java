/*
 * Checks the buffer that holds encoded packets in a fixed block of memory: its size from the
 * format's bit rate and a duration, a packet with no room being dropped, and a packet wrapping to
 * the front. put fills a packet with one byte value and a timestamp. takeTail reads the oldest
 * packet, checks its size and every byte, removes it and returns its timestamp, so the test can
 * check the order packets come out in.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderCircularBufferTest {

    /**
     * Every byte of the packet is the same fill value, so a packet that comes out can be matched
     * to the put that wrote it.
     */
    private static void put(ScreenRecorderCircularBuffer buffer, int size, byte fill, long ptsUs) {
        ByteBuffer data = ByteBuffer.allocate(size);
        for (int i = 0; i < size; i++) {
            data.put(fill);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Offset 0, size bytes, the given timestamp in microseconds and no flags.
        info.set(0, size, ptsUs, 0);
        buffer.put(data, info);
    }

    /**
     * The size is fixed at 300 because every packet this test puts is 300 bytes.
     */
    private static long takeTail(ScreenRecorderCircularBuffer buffer, byte fill) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer packet = buffer.getTail(info);
        assertEquals(300, packet.remaining());
        while (packet.hasRemaining()) {
            assertEquals(fill, packet.get());
        }
        // The packet is read and checked before removeTail, so the next call sees the next oldest
        // packet.
        buffer.removeTail();
        return info.presentationTimeUs;
    }

    /**
     * As the audio recorder holds encoded packets until the muxer starts: 100 ms at 64 kbit/s is
     * 800 bytes. A packet that does not fit is dropped; once the oldest is taken out, the next one
     * that would run past the end starts again at the front, and packets come out oldest first.
     */
    @Test
    public void packetsWrapToTheFrontAndComeOutInOrder() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        ScreenRecorderCircularBuffer buffer = new ScreenRecorderCircularBuffer(format, 100);
        assertEquals(800, buffer.getBufferSize());

        put(buffer, 300, (byte) 1, 1000);
        put(buffer, 300, (byte) 2, 2000);
        // Bytes 0 to 600 are in use and 600 + 300 = 900 runs past 800, while the front still holds
        // packet 1. The test expects this packet to be dropped: it never comes out below.
        put(buffer, 300, (byte) 3, 3000);
        assertEquals(1000, takeTail(buffer, (byte) 1));
        // Packet 1 is gone, so bytes 0 to 300 are free. Starting at 600 this packet would end at
        // 900, past 800, so it is expected to go at the front.
        put(buffer, 300, (byte) 4, 4000);
        assertEquals(2000, takeTail(buffer, (byte) 2));
        // Packet 4 follows packet 2 because packet 3 was dropped.
        assertEquals(4000, takeTail(buffer, (byte) 4));
        assertTrue(buffer.isEmpty());
    }
}
