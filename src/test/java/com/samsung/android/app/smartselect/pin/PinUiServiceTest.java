/*
 * Drives PinUiService the way a saved clip reaches it, with an Intent that carries the saved
 * file's path and the crop rectangle. Each test writes a real PNG into the cache directory, builds
 * and starts the service through Robolectric, and idles the main looper so that posted work runs.
 * The first test then looks through the views the shadow WindowManager holds for the floating
 * image view. The second test deletes the file before calling OnSelectedSave and checks that no
 * toast is shown.
 */
package com.samsung.android.app.smartselect.pin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PinUiServiceTest {

    @Test
    public void savedClipIsPinnedInAFloatingWindow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File clip = new File(context.getCacheDir(), "clip.png");
        // At 200 by 100 the bitmap matches the crop rectangle below, 300−100 by 300−200, so the
        // saved file and the rect describe the same clip.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent()
                .putExtra("SavedFilePath", clip.getAbsolutePath())
                .putExtra("cropRect", new Rect(100, 200, 300, 300));
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand, after create() has
        // run onCreate.
        Robolectric.buildService(PinUiService.class, intent).create().startCommand(0, 1);
        // Without idling, work the service posts to the main looper would not have run, and no
        // window would be added yet.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl windowManager = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        ImageView pinned = null;
        // Every added window is searched, and the last view carrying the floating-image id is
        // kept, so an extra unrelated window does not hide it.
        for (View view : windowManager.getViews()) {
            View floating = view.findViewById(R.id.pin_ui_floating_image);
            if (floating != null) {
                pinned = (ImageView) floating;
            }
        }
        assertNotNull(pinned);
        assertTrue(pinned.getDrawable() != null);
    }

    @Test
    public void savingAPinWhoseFileIsGoneTellsNoSave() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File clip = new File(context.getCacheDir(), "gone.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent()
                .putExtra("SavedFilePath", clip.getAbsolutePath())
                .putExtra("cropRect", new Rect(100, 200, 300, 300));
        // get() keeps the service instance so that its save handler can be called directly
        // afterwards.
        PinUiService service = Robolectric.buildService(PinUiService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The pinned file is removed before the user taps Save.
        assertTrue(clip.delete());
        service.OnSelectedSave();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric resets toasts between tests, so null here means the save attempt on the
        // missing file showed no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }
}
