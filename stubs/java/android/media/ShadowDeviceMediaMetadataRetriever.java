/*
 * Unlike MediaMetadataRetriever, which decodes a frame near a given time with the device's codecs,
 * only the no-argument getFrameAtTime reads this file here, and it decodes the first key frame as
 * a picture, so a sample in any other format gives null.
 */
package android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the device's media retriever (MediaMetadataRetriever's frame extraction), a
 * Robolectric shadow registered in src/test/resources/robolectric.properties. It reads the file
 * that the muxer stand-in (com.samsung.android.media.ShadowDeviceMediaMuxer) writes, and the frame
 * it gives is the first key frame of a video track, decoded from the JPEG picture that the codec
 * stand-in coded it as; a file with no such frame gives none (null), as the device does.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowDeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private byte[] mFrame;

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        mFrame = null;
        Set<Integer> videoTracks = new HashSet<>();
        try (InputStream file = context.getContentResolver().openInputStream(uri)) {
            DataInputStream records = new DataInputStream(file);
            while (mFrame == null) {
                if (records.readByte() == 'T') {
                    int track = records.readInt();
                    if (records.readUTF().startsWith("video/")) {
                        videoTracks.add(track);
                    }
                    continue;
                }
                int track = records.readInt();
                records.readLong();
                int flags = records.readInt();
                byte[] sample = new byte[records.readInt()];
                records.readFully(sample);
                if (videoTracks.contains(track) && (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    mFrame = sample;
                }
            }
        } catch (EOFException e) {
            // The file ends without a video frame.
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return mFrame == null ? null : BitmapFactory.decodeByteArray(mFrame, 0, mFrame.length);
    }
}
