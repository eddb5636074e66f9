/*
 * Reports a screenshot to the scroll-capture remote service through its binder interface, the way
 * the system would. It then checks the two results of that report: the intent that starts the
 * toolbar service, and the entry filed in GlobalScreenshotFileManager under the transaction id.
 * The main looper is idled after the binder call, because the toolbar start is only seen after
 * that.
 */
package com.samsung.android.app.scrollcapture.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.app.scrollcapture.lib.IScrollCaptureService;
import com.samsung.android.app.scrollcapture.singlescreenshot.GlobalScreenshotInterface;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollCaptureRemoteServiceTest {

    /**
     * The system reports a screenshot over the binder; the service files the capture
     * where the toolbar looks it up and starts the toolbar with the origin, file and transaction.
     */
    @Test
    public void screenshotStartedOverTheBinderStartsTheToolbar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For a binder in the same process, asInterface returns the stub itself, so the calls
        // below run in-process and one after another.
        IScrollCaptureService service = IScrollCaptureService.Stub.asInterface(
                Robolectric.setupService(ScrollCaptureRemoteService.class).onBind(new Intent()));
        Bundle params = new Bundle();
        // The origin goes in as an integer id and must come out on the toolbar intent as the
        // string "quickPanel".
        params.putInt("originId", GlobalScreenshotInterface.ORIGIN_ID_QUICK_PANEL);
        String path = "/sdcard/Pictures/Screenshots/Screenshot_2.jpg";
        // The transaction id is 9; it keys both the intent extra and the file manager entry
        // checked below.
        assertTrue(service.onGlobalScreenshotStarted(9L, path, params));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotUiService.class.getName(), started.getComponent().getClassName());
        assertEquals("quickPanel", started.getStringExtra("origin"));
        assertEquals(path, started.getStringExtra("capturedFilePath"));
        assertEquals(9L, started.getLongExtra("transactionId", -1));
        // The toolbar uses the same id to find the capture's path in the file manager, so the path
        // must be filed there.
        assertEquals(path, GlobalScreenshotFileManager.getInstance(app).getFileState(9L).mFilePathName);
    }
}
