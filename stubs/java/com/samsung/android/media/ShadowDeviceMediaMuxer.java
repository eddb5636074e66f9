package com.samsung.android.media;

import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the device's media muxer behind MediaMuxer, as a Robolectric shadow on the host's
 * muxer (registered in src/test/resources/robolectric.properties). As on the device, a muxer made
 * on a file descriptor keeps its own handle on the file, so the caller may close its descriptor
 * once the muxer is built. The samples are written one after another, with no MP4 container.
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
}
