package com.samsung.android.sdk.pen.pen.preload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine of the PatternPen pen plugin: see ShadowStandInPen. Its sizes run
 * from 2 to 20 (in 360-unit screen space) and start at 20.
 */
@Implements(value = PatternPen.class, isInAndroidSdk = false)
public class ShadowPatternPen extends ShadowStandInPen {
    @Implementation
    protected static long native_init_64() {
        return init(2f, 20f, 20f);
    }
}
