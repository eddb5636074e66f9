package com.samsung.android.sdk.pen.pen.preload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine of the Marker pen plugin: see ShadowStandInPen. Its sizes run
 * from 4 to 16 (in 360-unit screen space) and start at 20.
 */
@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker extends ShadowStandInPen {
    @Implementation
    protected static long native_init_64() {
        return init(4f, 16f, 20f);
    }
}
