package com.samsung.android.app.smartcapture.screenwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenwriter.gif.GifUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;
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
     * The editor opened from the toolbar's draw button shows the capture; a finger stroke,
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
        ScreenWriterActivity activity = open(new Intent().putExtra("savepath", image.getPath()).putExtra("from", "scroll_capture"));
        stroke(activity);
        // A finger taps the edit toolbar's save button where the window shows it.
        tap(activity.findViewById(R.id.toolbar_action_save));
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

    /** The eraser's second tap offers "Erase all"; its tap takes the stroke off the page. */
    @Test
    public void eraseAllClearsThePage() throws Exception {
        Application app = Device.start(null);
        File image = new File(app.getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(540, 1170, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenWriterActivity activity = open(new Intent().putExtra("savepath", image.getPath()).putExtra("from", "scroll_capture"));
        stroke(activity);
        assertTrue(count(activity, Color.rgb(0x14, 0x47, 0xFF)) > 20);
        tap(activity.findViewById(R.id.eraser_btn));
        tap(activity.findViewById(R.id.eraser_btn));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.erase_all_textview));
        assertEquals(0, count(activity, Color.rgb(0x14, 0x47, 0xFF)));
    }

    /** The GIF preview's edit opens the editor on the GIF's frame. */
    @Test
    public void gifEditorShowsTheFrame() throws Exception {
        Application app = Device.start(null);
        File gif = new File(app.getCacheDir(), "clip.gif");
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = frame.createGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 300, 300);
        javax.imageio.ImageIO.write(frame, "gif", gif);
        ScreenWriterActivity activity = open(new Intent().putExtra("savepath", gif.getPath()).putExtra("from", "smartclipsvc")
                .putExtra("smartselect_type", "gif"));
        assertTrue(count(activity, Color.RED) > 1000);
    }

    /** Drawing on a GIF keeps each frame's own duration in the saved GIF. */
    @Test
    public void gifDrawingKeepsEachFramesDuration() throws Exception {
        Application app = Device.start(null);
        String gif = new File(app.getCacheDir(), "clip.gif").getPath();
        String saved = new File(app.getCacheDir(), "saved.gif").getPath();
        QuramAGIFEncoder encoder = new QuramAGIFEncoder();
        encoder.start(gif);
        for (int delay : new int[]{200, 500}) {
            encoder.setDelay(delay);
            encoder.addFrameTP(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        }
        encoder.finish();
        assertTrue(GifUtil.encodingGif(gif, saved, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        try (RandomAccessFile file = new RandomAccessFile(saved, "r")) {
            GifDrawable frames = new GifDrawable(file.getFD());
            assertEquals(200, frames.getFrameDuration(0));
            assertEquals(500, frames.getFrameDuration(1));
        }
    }

    /** With two windows in the capture, each window's hero block draws its outline. */
    @Test
    public void heroBlocksDrawTheirOutline() throws Exception {
        heroBlocks();
        Bitmap drawn = Bitmap.createBitmap(heroContainer.getWidth(), heroContainer.getHeight(), Bitmap.Config.ARGB_8888);
        heroContainer.draw(new Canvas(drawn));
        int outline = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, y)) != 0) outline++;
            }
        }
        assertTrue(outline > 100);
    }

    /** Hiding the hero suggestions fades out every window's block and icon. */
    @Test
    public void hidingHeroSuggestionsHidesEveryBlockAndIcon() throws Exception {
        heroBlocks().hideSmartCropIcons();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < heroContainer.getChildCount(); i++) {
            assertEquals(View.GONE, heroContainer.getChildAt(i).findViewById(R.id.heroBlock_layout).getVisibility());
            assertEquals(View.GONE, heroContainer.getChildAt(i).findViewById(R.id.smart_crop_icon_root_layout).getVisibility());
        }
    }

    private ViewGroup heroContainer;

    /** The editor on a capture of two windows, showing a hero block and icon for each window. */
    private HeroRectManager heroBlocks() throws Exception {
        Application app = Device.start(null);
        File image = new File(app.getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(540, 1170, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenWriterActivity activity = open(new Intent().putExtra("savepath", image.getPath()).putExtra("from", "scroll_capture"));
        heroContainer = activity.findViewById(R.id.hero_layout_container);
        HeroRectManager heroes = new HeroRectManager(activity, heroContainer,
                List.of(new Rect(0, 0, 540, 585), new Rect(0, 585, 540, 1170)), activity);
        HeroRectManager.initWindowBounds2(heroes);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, heroContainer.getChildCount());
        return heroes;
    }

    /** Starts the editor and waits while its picture loads on a background thread. */
    private static ScreenWriterActivity open(Intent intent) throws InterruptedException {
        ScreenWriterActivity activity = Robolectric.buildActivity(ScreenWriterActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static void stroke(ScreenWriterActivity activity) {
        View window = ((android.view.ViewGroup) activity.findViewById(R.id.spenLayout)).getChildAt(0);
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, 20, 100));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 60, 160));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 80, 190));
        window.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, 100, 220));
    }

    /** A finger taps the view where its window shows it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        root.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f));
        root.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Pixels of about that colour (a GIF's palette rounds it) the writing view draws. */
    private static int count(ScreenWriterActivity activity, int color) {
        View window = ((android.view.ViewGroup) activity.findViewById(R.id.spenLayout)).getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int found = 0;
        for (int y = 0; y < drawn.getHeight(); y += 2) {
            for (int x = 0; x < drawn.getWidth(); x += 2) {
                int pixel = drawn.getPixel(x, y);
                if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color)) < 8) found++;
            }
        }
        return found;
    }
}
