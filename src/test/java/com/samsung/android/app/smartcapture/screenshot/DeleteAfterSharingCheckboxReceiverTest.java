/*
 * Checks the share result receiver through real broadcasts. The test sends the result twice for
 * one file, first with the box unticked and then ticked, and runs the main looper after each so
 * the receiver has handled it before the file and the latest toast are checked.
 */
package com.samsung.android.app.smartcapture.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteAfterSharingCheckboxReceiverTest {

    /**
     * The share sheet's result deletes the shared capture when "delete after sharing" was
     * ticked; unticked, the capture stays and a toast says it is saved in the gallery.
     */
    @Test
    public void tickedShareDeletesTheCaptureUntickedKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File capture = new File(app.getCacheDir(), "Screenshot_1.jpg");
        // The file must exist first so that deleting it can be seen.
        assertTrue(capture.createNewFile());

        app.sendBroadcast(share(false, capture));
        // The broadcast is only delivered once the main looper runs, so the checks below would see
        // nothing without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.exists());
        assertEquals(app.getString(R.string.save_in_gallery_noti_ticker), ShadowToast.getTextOfLatestToast());

        // The same file is used again, so it proves the first broadcast left it in place.
        app.sendBroadcast(share(true, capture));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.exists());
    }

    /**
     * Builds the share result: checked_value carries the tick and originalImageFilePath names the
     * file to act on.
     */
    private static Intent share(boolean deleteTicked, File capture) {
        return new Intent("com.android.intentresolver.action.DELETE_AFTER_SHARING")
                .putExtra("checked_value", deleteTicked)
                .putExtra("originalImageFilePath", capture.getPath());
    }
}
