package com.samsung.android.app.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.baseutil.notification.ScreenRecorderNotification;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.ScreenRecorder;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.common.ScreenRecorderDefine;
import com.samsung.android.app.smartcapture.screenrecorder.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecorderServiceTest {
    @Test
    public void oldNameRelaysTheIntentToTheRecorderAndStops() {
        Intent intent = new Intent("com.samsung.android.app.screenrecorder.ACTION_STOP").putExtra("Way to stop", "bixby");
        ServiceController<ScreenRecorderService> relay =
                Robolectric.buildService(ScreenRecorderService.class, intent).create().startCommand(0, 1);

        Intent forwarded = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService.class.getName(),
                forwarded.getComponent().getClassName());
        assertEquals("com.samsung.android.app.screenrecorder.ACTION_STOP", forwarded.getAction());
        assertEquals("bixby", forwarded.getStringExtra("Way to stop"));
        assertEquals(true, Shadows.shadowOf(relay.get()).isStoppedBySelf());
    }

    /**
     * A start, the user's start in the sound choice, the countdown, and a stop save the
     * recording in the media store under DCIM/Screen recordings, named as the recorder names it,
     * and the finished-recording notification opens it.
     */
    @Test
    public void startThenStopSavesTheRecordingInTheMediaStore() throws Exception {
        Application app = Device.start(null);
        Device.userAcceptsPrompts(app);
        ServiceController<com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService> recorder =
                Robolectric.buildService(com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService.class,
                        new Intent("com.samsung.android.app.screenrecorder.ACTION_START")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The countdown runs out; the recording threads add the tracks and start the muxer.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Thread.sleep(500);
        // A second passes; the encoder codes the still screen again and the muxer writes it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(500);
        recorder.withIntent(new Intent("com.samsung.android.app.screenrecorder.ACTION_STOP")).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.IS_PENDING},
                null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).matches("Screen_Recording_\\d{8}_\\d{6}\\.mp4"));
            assertEquals(0, row.getInt(2));
            File file = new File(row.getString(1));
            assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Screen recordings"), file.getParentFile());
            assertTrue(file.length() > 0);
            // The finished-recording notification, with a frame of the recording as its picture, opens it.
            Notification done = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(ScreenRecorderNotification.NOTIFICATION_FINISH);
            Uri opened = Shadows.shadowOf(done.contentIntent).getSavedIntent().getParcelableExtra(ScreenRecorderNotification.EXTRA_URI);
            try (Cursor named = app.getContentResolver().query(opened, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                assertTrue(named.moveToFirst());
                assertEquals(file.getPath(), named.getString(0));
            }
        }
    }

    /** A recording with the mic alone records the mic. */
    @Test
    public void micOnlyRecordingRecordsTheMic() {
        Application app = Device.start(null);
        ScreenRecorder recorder = new ScreenRecorder(app);
        recorder.start(ScreenRecorderDefine.AudioOption.PURE_MIC, false, null);
        recorder.stop();

        assertTrue(ShadowLog.getLogsForTag("[SC_ScreenRecorder]_MP4Recorder").stream()
                .anyMatch(log -> log.msg.equals("setAudioOption:3")));
    }

    /** With the recording's virtual display present and no cover display, the recorder draws on the default display. */
    @Test
    public void displayContextSkipsTheRecordingsVirtualDisplay() {
        Application app = Device.start(null);
        app.getSystemService(DisplayManager.class).createVirtualDisplay("ScreenRecorder", 720, 1280, 320, null, 0);

        assertEquals(Display.DEFAULT_DISPLAY, ContextUtil.getDisplayContext(app).getDisplay().getDisplayId());
    }
}
