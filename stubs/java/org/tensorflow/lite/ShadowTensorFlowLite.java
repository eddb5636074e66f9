package org.tensorflow.lite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the loading of TensorFlow Lite's native runtime (libtensorflowlite_jni), which
 * this JVM cannot load. It is a Robolectric shadow: the runtime counts as loaded, and the models
 * run on the interpreter stand-in ShadowNativeInterpreterWrapper.
 */
@Implements(value = TensorFlowLite.class, isInAndroidSdk = false)
public class ShadowTensorFlowLite {
    /**
     * Empty, where the real init loads the native library.
     */
    @Implementation
    protected static void init() {
    }
}
