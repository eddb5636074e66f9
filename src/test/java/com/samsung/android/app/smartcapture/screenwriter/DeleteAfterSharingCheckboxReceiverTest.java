/*
 * Calls the receiver's onReceive directly, with delete after sharing ticked, first for a share
 * from origin 2 and then from origin 1. It checks that only origin 1 deletes the file.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteAfterSharingCheckboxReceiverTest {

    /**
     * Only a share from screen write's own share button (origin 1) deletes the image; one opened
     * from the gallery or a capsule (origin 2) keeps it even when "delete after sharing" is ticked.
     */
    @Test
    public void onlyScreenWritesOwnShareDeletesTheImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "Screenshot_2.jpg");
        assertTrue(image.createNewFile());

        // onReceive runs in the calling thread, so no looper idle is needed before checking the
        // file.
        new DeleteAfterSharingCheckboxReceiver().onReceive(app, share(2, image));
        assertTrue(image.exists());

        new DeleteAfterSharingCheckboxReceiver().onReceive(app, share(1, image));
        assertFalse(image.exists());
    }

    /**
     * checked_value is always true here, so origin is the only thing that differs between the two
     * calls.
     */
    private static Intent share(int origin, File image) {
        return new Intent("com.android.intentresolver.action.DELETE_AFTER_SHARING")
                .putExtra("checked_value", true)
                .putExtra("origin", origin)
                .putExtra("originalImageFilePath", image.getPath());
    }
}
