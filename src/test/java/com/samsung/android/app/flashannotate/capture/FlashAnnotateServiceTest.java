/*
 * Starts FlashAnnotateService with its flash-annotate action and checks three outcomes. A normal
 * run saves a screenshot and starts ScreenWriterActivity with the saved path, the thumbnail bounds
 * and the screenshot params. The service refuses when ScreenWriterActivity is already the top
 * activity of a running task, and also when the capture-policy provider says screen capture is
 * off. In every case the service must stop itself. Device.start prepares the application for each
 * test, and the two refusal cases share one helper.
 */
package com.samsung.android.app.flashannotate.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashAnnotateServiceTest {

    /**
     * The action takes the screenshot, saves it, opens the screen writer on the saved
     * file and stops the service.
     */
    @Test
    public void flashAnnotateActionSavesTheScreenshotAndOpensTheEditor() throws Exception {
        Application application = Device.start(null);
        ServiceController<FlashAnnotateService> controller = Robolectric.buildService(
                FlashAnnotateService.class,
                new Intent("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE")).create();
        // startCommand with flags 0 and startId 1 delivers the intent given to buildService.
        controller.startCommand(0, 1);

        Intent started = null;
        // The started activity is polled for: each round sleeps 20 ms of real time and steps the
        // looper 100 ms, for up to 50 rounds, stopping at the first started activity.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity",
                started.getComponent().getClassName());
        assertEquals("flashannotatesvc", started.getStringExtra("from"));
        // A non-empty file at savepath shows that the screenshot was written before the editor was
        // opened.
        assertTrue(new File(started.getStringExtra("savepath")).length() > 0);
        // The editor shows the capture once its reveal has the thumbnail bounds and the bars.
        assertNotNull(started.getParcelableExtra("thumbnailBounds"));
        assertNotNull(started.getBundleExtra("globalScreenshotParams"));

        // One more 100 ms step lets the stop that follows the launch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** The action while the screen writer is already open takes no capture and stops. */
    @Test
    public void flashAnnotateActionWhileTheEditorIsOpenStopsTheService() {
        Application application = Device.start(null);
        ActivityManager.RunningTaskInfo editor = new ActivityManager.RunningTaskInfo();
        editor.topActivity = new ComponentName(application,
                "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");
        // The editor is the top activity of the only running task, which the service must treat as
        // already open.
        shadowOf(application.getSystemService(ActivityManager.class)).setTasks(List.of(editor));
        assertTheActionTakesNoCaptureAndStops(application);
    }

    /** Where the device policy forbids screen capture, the action takes none and stops. */
    @Test
    public void flashAnnotateActionThatThePolicyForbidsStopsTheService() {
        Application application = Device.start(null);
        // Registers CaptureForbidden under the policy authority so that a query there finds
        // capture disabled.
        Robolectric.setupContentProvider(CaptureForbidden.class, "com.sec.knox.provider");
        assertTheActionTakesNoCaptureAndStops(application);
    }

    /** The action opens no screen writer, and the service stops itself. */
    private static void assertTheActionTakesNoCaptureAndStops(Application application) {
        ServiceController<FlashAnnotateService> controller = Robolectric.buildService(
                FlashAnnotateService.class,
                new Intent("com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE")).create();
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // getNextStartedActivity is null when no activity was started, which proves no editor
        // opened.
        assertNull(shadowOf(application).getNextStartedActivity());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** The device administrator's restriction policy, with screen capture turned off. */
    public static class CaptureForbidden extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row with isScreenCaptureEnabled set to the string "false",
            // whatever the uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"isScreenCaptureEnabled"});
            cursor.addRow(new Object[]{"false"});
            return cursor;
        }

        /**
         * Only query returns data; every other operation answers null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
