/*
 * Exercises the side-button entry points. One is the provider that tells the side-key handler
 * whether an action is available and which intent to start; the other is the starter service that
 * runs the chosen action. The screenshot path ends in the receiver that Device.start registers as
 * the system's screenshot executor, which saves a picture to the media store. The recording path
 * uses the running-service list that Device.serviceRunning sets.
 */
package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideButtonTest {
    private static final Uri PROVIDER = Uri.parse("content://com.samsung.android.app.smartcapture.sidebutton");

    /**
     * The side-key handler asks the provider for "take screenshot" and starts the intent it
     * gets back; the starter service then asks the system for a screenshot with origin 100 and
     * stops, and the system saves one. An unknown key is reported unavailable, with no intent.
     */
    @Test
    public void screenshotActionStartsTheScreenshotBroadcast() throws Exception {
        Application app = Device.start(null);
        Bundle extras = new Bundle();
        extras.putString("key", "key_take_screenshot");
        // The getInfo call names the action by the "key" extra.
        Bundle info = app.getContentResolver().call(PROVIDER, "sidebutton/getInfo", null, extras);
        assertTrue(info.getBoolean("isAvailable"));
        assertEquals(3, info.getInt("intentType"));

        // The intent comes back as a URI string in intent-scheme form, so it is parsed with the
        // same flag.
        Intent intent = Intent.parseUri(info.getString("intentUri"), Intent.URI_INTENT_SCHEME);
        // create() and then startCommand with flags 0 and start id 1 deliver the parsed intent as
        // a real start would.
        SideButtonStarterService service = Robolectric.buildService(SideButtonStarterService.class, intent)
                .create().startCommand(0, 1).get();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because the list also holds earlier ones, such as the sticky
        // battery broadcast that Device.start sends.
        Intent screenshot = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.samsung.android.capture.ScreenshotExecutor", screenshot.getAction());
        assertEquals(100, screenshot.getIntExtra("capturedOrigin", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The system takes it: the screenshot is saved in the gallery.
        ShadowLooper.idleMainLooper();
        try (Cursor saved = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }

        // The same extras bundle is reused with its key replaced.
        extras.putString("key", "key_unknown");
        Bundle unknown = app.getContentResolver().call(PROVIDER, "sidebutton/getInfo", null, extras);
        assertFalse(unknown.getBoolean("isAvailable"));
        assertFalse(unknown.containsKey("intentUri"));
    }

    /**
     * The record key while a recording runs asks the recorder to stop, and nothing more (a
     * second start after the stop would begin a new recording).
     */
    @Test
    public void recordKeyStopsARunningRecordingWithoutStartingItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Lists the recorder as a started, running service before the key is pressed.
        Device.serviceRunning(app, ScreenRecorderService.class, true);
        Intent press = new Intent(SideButtonStarterService.INTENT_ACTION)
                .putExtra(SideButtonStarterService.KEY_SELECTED_ACTION, SideButtonStarterService.SELECTED_ACTION_RECORD_SCREEN);
        Robolectric.buildService(SideButtonStarterService.class, press).create().startCommand(0, 1);

        // The first service start the app made is the stop request.
        assertEquals("com.samsung.android.app.screenrecorder.ACTION_STOP", shadowOf(app).getNextStartedService().getAction());
        // No further start follows the stop.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
