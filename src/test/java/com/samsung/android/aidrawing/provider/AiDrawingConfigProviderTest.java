/*
 * Exercises the config provider's call interface: a get method that answers with a Bundle holding
 * is_enabled, and a set method that stores the flag taken from the extras.
 */
package com.samsung.android.aidrawing.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AiDrawingConfigProviderTest {
    private static final Uri URI = Uri.parse("content://com.samsung.android.aidrawing.ConfigProvider");

    /**
     * The answer Bundle is used directly, so a null from the provider fails the test with an
     * exception rather than with an assertion.
     */
    private static boolean enabled(ContentResolver resolver) {
        return resolver.call(URI, "drawing_assist_config_get", null, null).getBoolean("is_enabled");
    }

    @Test
    public void setStoresTheSwitchAndGetReturnsIt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertFalse(enabled(resolver));
        Bundle on = new Bundle();
        on.putBoolean("is_enabled", true);
        assertNull(resolver.call(URI, "drawing_assist_config_set", null, on));
        assertTrue(enabled(resolver));
        // A null extras Bundle leaves the stored value alone. An empty Bundle reads is_enabled as
        // the getBoolean default of false and turns the switch off. Unknown methods answer null.
        assertNull(resolver.call(URI, "drawing_assist_config_set", null, null));
        assertTrue(enabled(resolver));
        assertNull(resolver.call(URI, "unknown", null, on));
        assertNull(resolver.call(URI, "drawing_assist_config_set", null, new Bundle()));
        assertFalse(enabled(resolver));
    }
}
