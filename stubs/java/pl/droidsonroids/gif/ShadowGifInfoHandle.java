package pl.droidsonroids.gif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * Stands in for the loading of android-gif-drawable's native library and its opening of a file
 * descriptor in GifInfoHandle, a Robolectric shadow: GifDrawable(FileDescriptor) builds a handle
 * before its own constructor runs, and the decoding is done by ShadowGifDrawable.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Loads no native library, unlike the real static initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) {
    }
}
