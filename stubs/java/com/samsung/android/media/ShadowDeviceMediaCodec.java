package com.samsung.android.media;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the device's media codecs behind MediaCodec, as a Robolectric shadow on the host's
 * pass-through codec (registered in src/test/resources/robolectric.properties). Two answers follow
 * the device's codec service: a callback set after configure and before start puts the codec in
 * asynchronous mode (the host decides that at configure only), and an encoder's output carries its
 * own flags, not the flags its input was queued with (only the end of stream passes through). The
 * bytes are passed through, not encoded.
 */
@Implements(value = MediaCodec.class, isInAndroidSdk = false)
public class ShadowDeviceMediaCodec extends ShadowMediaCodec {
    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }

    @Implementation
    @Override
    protected void native_queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        super.native_queueInputBuffer(index, offset, size, presentationTimeUs, flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
