package com.samsung.android.app.smartcapture.screenwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWriterActivityTest {

    /** J7: the editor opens the given screenshot and binds its edit and bottom toolbars. */
    @Test
    public void editorOpensTheImageWithItsToolbar() throws Exception {
        Application app = Device.start(null);
        File image = new File(app.getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The app's own uid may manage the device's shared storage.
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        // The toolbar service the editor tells once the image shows.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenshotUiService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        ScreenWriterActivity activity = Robolectric.buildActivity(ScreenWriterActivity.class,
                new Intent().putExtra("savepath", image.getPath())).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
        assertNotNull(activity.findViewById(R.id.toolbar_action_save));
    }
}
