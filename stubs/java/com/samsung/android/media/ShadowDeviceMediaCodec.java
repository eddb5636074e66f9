package com.samsung.android.media;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stands in for the device's media codecs behind MediaCodec, as a Robolectric shadow on the host's
 * pass-through codec (registered in src/test/resources/robolectric.properties). Two answers follow
 * the device's codec service: a callback set after configure and before start puts the codec in
 * asynchronous mode (the host decides that at configure only), and an encoder's output carries its
 * own flags, not the flags its input was queued with (only the end of stream passes through).
 * Queued bytes are passed through, not encoded. An encoder's input surface is the producer side of
 * a buffer queue (an ImageReader): each frame drawn into it is coded as one JPEG picture, a key
 * frame stamped with the time it was taken, in place of the device's video coding; as the device's
 * encoder does, the last picture is coded again once KEY_REPEAT_PREVIOUS_FRAME_AFTER passes with no
 * new frame. As the device's codec service does, each output buffer reaches the callback with a
 * BufferInfo of its own (the host hands on the one it keeps for that buffer, so a caller that
 * keeps the info saw it change under it).
 */
@Implements(value = MediaCodec.class, isInAndroidSdk = false)
public class ShadowDeviceMediaCodec extends ShadowMediaCodec {
    @RealObject
    private MediaCodec mCodec;
    private ImageReader mInputFrames;
    private HandlerThread mInputThread;
    /** The last coded picture, coded again after this many microseconds without a new frame (0: never). */
    private byte[] mLastPicture;
    private long mRepeatAfterUs;
    private final Runnable mRepeat = () -> {
        synchronized (this) {
            if (mInputFrames != null) {
                queue(mLastPicture, System.nanoTime() / 1000);
            }
        }
    };

    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }

    @Implementation
    protected void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        if (obj instanceof MediaCodec.BufferInfo) {
            MediaCodec.BufferInfo kept = (MediaCodec.BufferInfo) obj;
            MediaCodec.BufferInfo own = new MediaCodec.BufferInfo();
            own.set(kept.offset, kept.size, kept.presentationTimeUs, kept.flags);
            obj = own;
        }
        reflector(CodecEvents.class, mCodec).postEventFromNative(what, arg1, arg2, obj);
    }

    @ForType(MediaCodec.class)
    interface CodecEvents {
        @Direct
        void postEventFromNative(int what, int arg1, int arg2, Object obj);
    }

    @Implementation
    @Override
    protected void native_queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        super.native_queueInputBuffer(index, offset, size, presentationTimeUs, flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = getInputFormat();
        mInputThread = new HandlerThread("codec input surface");
        mInputThread.start();
        mInputFrames = ImageReader.newInstance(format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT), PixelFormat.RGBA_8888, 2);
        mInputFrames.setOnImageAvailableListener(reader -> {
            synchronized (this) {
                if (mInputFrames == null) {
                    return;
                }
                try (Image image = reader.acquireNextImage()) {
                    if (image != null) {
                        // The frame's own timestamp from Image.getTimestamp is not read; the
                        // picture is stamped with the time the reader handed it on. A device
                        // encoder instead stamps each output with the timestamp its frame was
                        // queued with.
                        encode(image, System.nanoTime() / 1000);
                    }
                }
            }
        }, new Handler(mInputThread.getLooper()));
        mRepeatAfterUs = format.containsKey(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER)
                ? format.getLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER) : 0;
        return mInputFrames.getSurface();
    }

    @Implementation
    protected void native_stop() {
        closeInputSurface();
    }

    @Implementation
    protected void native_release() {
        closeInputSurface();
    }

    /** A stopped codec takes no more frames: its input surface's queue is closed. */
    private synchronized void closeInputSurface() {
        if (mInputFrames != null) {
            mInputFrames.close();
            mInputFrames = null;
            mInputThread.quitSafely();
        }
    }

    /** Codes the frame as a JPEG picture. */
    private void encode(Image image, long timeUs) {
        Image.Plane plane = image.getPlanes()[0];
        Bitmap rows = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        rows.copyPixelsFromBuffer(plane.getBuffer());
        Bitmap frame = Bitmap.createBitmap(rows, 0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, picture);
        frame.recycle();
        rows.recycle();
        queue(picture.toByteArray(), timeUs);
    }

    /** Queues the picture as a key frame into a free buffer; with none free, it is dropped. */
    private void queue(byte[] picture, long timeUs) {
        mLastPicture = picture;
        if (mRepeatAfterUs > 0) {
            Handler input = new Handler(mInputThread.getLooper());
            input.removeCallbacks(mRepeat);
            input.postDelayed(mRepeat, mRepeatAfterUs / 1000);
        }
        BlockingQueue<Integer> held = ReflectionHelpers.getField(this, "inputBuffersPendingDequeue");
        List<Integer> free = ReflectionHelpers.getField(this, "inputBuffersPendingQueuing");
        Integer index = held.poll();
        synchronized (free) {
            if (index != null) {
                free.add(index);
            } else if (!free.isEmpty()) {
                index = free.get(0);
            } else {
                return;
            }
        }
        ByteBuffer buffer = getBuffers(true)[index];
        buffer.clear();
        buffer.put(picture);
        // KEY_I_FRAME_INTERVAL is never read, so every picture, repeats included, is flagged a key
        // frame. A device video encoder flags only the sync frames that interval asks for.
        super.native_queueInputBuffer(index, 0, picture.length, timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }
}
