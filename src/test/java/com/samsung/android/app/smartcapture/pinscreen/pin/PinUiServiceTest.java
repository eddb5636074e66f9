package com.samsung.android.app.smartcapture.pinscreen.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.samsung.android.app.smartcapture.pinscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.samsung.android.app.smartcapture.Device;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinUiServiceTest {

    /**
     * The pin service, given a saved clip and its crop rect as the smart-select preview hands
     * them on, pins the clip in a window over the screen: the clip is drawn whole, in its frame,
     * below the room the frame keeps for the menu.
     */
    @Test
    public void pinShowsTheClipInItsFrameBelowTheMenuRoom() throws Exception {
        Application app = Device.start(null);
        Bitmap clip = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        clip.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "clip.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clip.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent pin = new Intent(app, PinUiService.class).putExtra("savedFilePath", file.getPath())
                .putExtra("cropRect", new Rect(100, 300, 400, 500)).putExtra("resizeScaleRate", 1f);
        Robolectric.buildService(PinUiService.class, pin).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View window = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (name.contains("FloatingWindow")) window = WindowManagerGlobal.getInstance().getRootView(name);
        }
        int[] frame = new int[2];
        int[] image = new int[2];
        window.findViewById(R.id.pin_ui_floating_frame_view).getLocationInWindow(frame);
        View container = window.findViewById(R.id.pin_ui_floating_image_container);
        container.getLocationInWindow(image);
        int menuRoom = app.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
        assertEquals(frame[1] + menuRoom, image[1]);
        assertTrue(image[1] >= 0);
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(image[0] + container.getWidth() / 2, image[1] + container.getHeight() / 2));
    }

    /**
     * A JPEG clip pinned from the app's files/Pin folder, as smart select leaves it, is saved
     * from the pin's menu, and the saved screenshot's notification is posted (it finds the media
     * store's row of the saved .jpg).
     */
    @Test
    public void savingAJpegPinPostsItsNotification() throws Exception {
        Application app = Device.start(null);
        File file = new File(app.getFilesDir(), "Pin/SmartSelect_Pin.jpg");
        file.getParentFile().mkdirs();
        Bitmap clip = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        clip.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pin = new Intent(app, PinUiService.class).putExtra("savedFilePath", file.getPath())
                .putExtra("cropRect", new Rect(100, 300, 400, 500)).putExtra("resizeScaleRate", 1f);
        assertEquals(1, pinAndSave(app, pin));
    }

    /**
     * A one-frame GIF clip pinned as a GIF is saved from the pin's menu into DCIM/GIF with its
     * size, and its notification is posted.
     */
    @Test
    public void savingAOneFrameGifPinPostsItsNotification() throws Exception {
        Application app = Device.start(null);
        File file = new File(app.getFilesDir(), "Pin/SmartSelect_Pin.gif");
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(frame, "gif", file);
        Intent pin = new Intent(app, PinUiService.class).putExtra("savedFilePath", file.getPath()).putExtra("isGif", true)
                .putExtra("cropRect", new Rect(100, 300, 400, 500)).putExtra("resizeScaleRate", 1f);
        assertEquals(1, pinAndSave(app, pin));
        try (android.database.Cursor row = app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"width"}, "mime_type = 'image/gif'", null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(300, row.getInt(0));
        }
    }

    /**
     * A long press on a pinned clip drags it to another window: the drag's clip carries the clip's
     * content uri from the app's file provider, which the drop target can read.
     */
    @Test
    public void longPressDragsThePinAsAFileProviderUri() throws Exception {
        // The windows draw their frames, as on the device (a drag needs the window's surface).
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
        try {
            Application app = Device.start(null);
            File file = new File(app.getFilesDir(), "Pin/SmartSelect_Pin.jpg");
            file.getParentFile().mkdirs();
            Bitmap clip = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Intent pin = new Intent(app, PinUiService.class).putExtra("savedFilePath", file.getPath())
                    .putExtra("cropRect", new Rect(100, 300, 400, 500)).putExtra("resizeScaleRate", 1f);
            Robolectric.buildService(PinUiService.class, pin).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View window = WindowManagerGlobal.getInstance().getRootView(name);
                View image = window.findViewById(R.id.pin_ui_floating_image_container);
                if (image == null) continue;
                int[] at = new int[2];
                image.getLocationInWindow(at);
                long now = android.os.SystemClock.uptimeMillis();
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                        at[0] + image.getWidth() / 2f, at[1] + image.getHeight() / 2f, 0));
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("content://com.samsung.android.app.smartcapture.fileprovider/pin/SmartSelect_Pin.jpg",
                    org.robolectric.shadows.ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getUri().toString());
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /**
     * Pins the clip as the intent asks, taps the pin menu's save button and waits for the saved
     * clip's notification; gives the number of notifications posted.
     */
    private static int pinAndSave(Application app, Intent pin) throws InterruptedException {
        Robolectric.buildService(PinUiService.class, pin).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View save = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.pin_ui_floating_menu_save_button);
            if (save != null) save.performClick();
        }
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        for (int i = 0; i < 50 && org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100); // the notification is built on a background thread
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().size();
    }
}
