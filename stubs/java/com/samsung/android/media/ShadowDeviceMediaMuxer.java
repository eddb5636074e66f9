package com.samsung.android.media;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * Stands in for the device's media muxer behind MediaMuxer, as a Robolectric shadow on the host's
 * muxer (registered in src/test/resources/robolectric.properties). As on the device, a muxer made
 * on a file descriptor keeps its own handle on the file, so the caller may close its descriptor
 * once the muxer is built. The file is no MP4 container but a plain one of records, each a kind
 * byte: 'T' (a track was added: its index and mime type) or 'S' (a sample: its track, time in
 * microseconds, flags, size and bytes), which the retriever stand-in
 * (android.media.ShadowDeviceMediaMetadataRetriever) reads.
 */
@Implements(value = MediaMuxer.class, isInAndroidSdk = false)
public class ShadowDeviceMediaMuxer extends ShadowMediaMuxer {
    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
        Map<FileDescriptor, FileOutputStream> streams =
                ReflectionHelpers.getStaticField(ShadowMediaMuxer.class, "fdToStream");
        if (!streams.containsKey(fd)) {
            // The file opened again through the process's descriptor table: a handle of its own.
            int number = ReflectionHelpers.getField(fd, "fd");
            streams.put(fd, new FileOutputStream("/proc/self/fd/" + number));
        }
        return ShadowMediaMuxer.nativeSetup(fd, format);
    }

    @Implementation
    protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
        int track = ShadowMediaMuxer.nativeAddTrack(nativeObject, keys, values);
        FileOutputStream stream = stream(nativeObject);
        synchronized (stream) {
            try {
                DataOutputStream record = new DataOutputStream(stream);
                record.writeByte('T');
                record.writeInt(track);
                record.writeUTF(String.valueOf(values[Arrays.asList(keys).indexOf(MediaFormat.KEY_MIME)]));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return track;
    }

    @Implementation
    protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
            int offset, int size, long presentationTimeUs, int flags) {
        FileOutputStream stream = stream(nativeObject);
        synchronized (stream) {
            try {
                DataOutputStream record = new DataOutputStream(stream);
                record.writeByte('S');
                record.writeInt(trackIndex);
                record.writeLong(presentationTimeUs);
                record.writeInt(flags);
                record.writeInt(size);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMuxer.nativeWriteSampleData(nativeObject, trackIndex, byteBuf, offset, size, presentationTimeUs, flags);
        }
    }

    private static FileOutputStream stream(long nativeObject) {
        return ReflectionHelpers.callStaticMethod(ShadowMediaMuxer.class, "getStream",
                ReflectionHelpers.ClassParameter.from(long.class, nativeObject));
    }
}
