package com.samsung.android.app.smartcapture.screenwriter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWriterActivityTest {

    private static MotionEvent finger(int action, float x, float y) {
        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 1;
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[]{finger},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * J7: the editor opened from the toolbar's draw button shows the capture; a finger stroke,
     * then save, writes a PNG holding both.
     */
    @Test
    public void saveHoldsTheCaptureAndTheStroke() throws Exception {
        Application app = Device.start(null);
        Device.userAcceptsPrompts(app);
        File image = new File(app.getCacheDir(), "input.png");
        Bitmap capture = Bitmap.createBitmap(540, 1170, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            capture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenWriterActivity activity = Robolectric.buildActivity(ScreenWriterActivity.class,
                new Intent().putExtra("savepath", image.getPath()).putExtra("from", "scroll_capture")).setup().get();
        // The capture loads on a background thread.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View window = ((android.view.ViewGroup) activity.findViewById(R.id.spenLayout)).getChildAt(0);
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, 20, 100));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 60, 160));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 80, 190));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, 100, 220));
        // A finger taps the edit toolbar's save button where the window shows it.
        View save = activity.findViewById(R.id.toolbar_action_save);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, at[0] + save.getWidth() / 2f, at[1] + save.getHeight() / 2f));
        decor.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, at[0] + save.getWidth() / 2f, at[1] + save.getHeight() / 2f));
        String saved = null;
        for (int i = 0; i < 50 && saved == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                saved = rows.moveToFirst() ? rows.getString(0) : null;
            }
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        Bitmap png = BitmapFactory.decodeFile(saved);
        int red = 0, stroke = 0;
        for (int y = 0; y < png.getHeight(); y += 2) {
            for (int x = 0; x < png.getWidth(); x += 2) {
                int pixel = png.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) red++;
                else if (Color.blue(pixel) > 200 && Color.red(pixel) < 100) stroke++;
            }
        }
        assertTrue("capture in the saved PNG " + saved + " " + png.getWidth() + "x" + png.getHeight() + " " + Integer.toHexString(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)), red > 1000);
        assertTrue("stroke in the saved PNG " + saved + " " + red + " " + stroke, stroke > 20);
    }
}
