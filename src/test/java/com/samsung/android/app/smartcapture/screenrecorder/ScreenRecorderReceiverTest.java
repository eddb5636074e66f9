/*
 * Checks that ScreenRecorderReceiver stores quick panel choices in ScreenRecorderSharePreference
 * as their setting texts, and that an action it does not know stores nothing.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderReceiverTest {
    @Test
    public void quickPanelChoicesAreStoredAsTheirSettingTexts() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenRecorderSharePreference preference = ScreenRecorderSharePreference.getInstance();
        ScreenRecorderReceiver receiver = new ScreenRecorderReceiver();
        receiver.onReceive(context, new Intent("com.samsung.android.app.screenrecorder.unknown"));
        // Null shows that the unknown action wrote nothing under video_quality. It holds only if
        // the store starts without that key.
        assertNull(preference.loadStringState(context, "video_quality", null));

        receiver.onReceive(context, new Intent(ScreenRecorderReceiver.ACTION_QUICK_PANEL_VIDEO_720_CHECKED));
        receiver.onReceive(context, new Intent(ScreenRecorderReceiver.ACTION_QUICK_PANEL_SOUND_MEDIA_CHECKED));
        // The two broadcasts land in different keys: the 720 choice becomes "720" under
        // video_quality, and the media sound choice becomes "media_sound" under record_sound.
        assertEquals("720", preference.loadStringState(context, "video_quality", null));
        assertEquals("media_sound", preference.loadStringState(context, "record_sound", null));
    }
}
