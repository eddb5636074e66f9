/*
 * Stands in for AudioManager.getParameters, but looks up the whole keys string as one key, whereas
 * AudioManager takes a semicolon-separated list of keys.
 */
package android.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Stands in for the device's audio parameters (AudioManager.getParameters, answered by the audio
 * HAL), a Robolectric shadow registered in robolectric.properties. A key that was set answers its
 * value; a key the device does not know answers "", as on the device.
 */
@Implements(AudioManager.class)
public class ShadowDeviceAudioManager extends ShadowAudioManager {
    @Implementation
    @Override
    protected String getParameters(String keys) {
        String value = getParameter(keys);
        return value != null ? value : "";
    }
}
