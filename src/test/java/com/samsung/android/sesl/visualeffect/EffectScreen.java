/*
 * Drives a Robolectric activity whose frames come only from an explicit clock. The constructor
 * pauses the Choreographer and builds the activity, and show or showBox puts content in its
 * window. advance then steps the main looper one frame at a time, and capture copies the decor
 * view through PixelCopy into a bitmap and a PNG file. The Choreographer settings are static on
 * the shadow, so every frame a test sees comes from advance. capture sizes its bitmap from the
 * laid-out decor view, so call it only after show.
 */
package com.samsung.android.sesl.visualeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Shows a view in an activity window and reads the window back through the hardware renderer,
 * which draws RuntimeShader paints and RenderEffects (a software canvas draws neither).
 */
public final class EffectScreen {
    /**
     * Also the step of advance, so each step moves the clock by exactly the frame delay the
     * Choreographer is given below.
     */
    private static final long FRAME_MILLIS = 16;

    public final Activity activity;

    public EffectScreen() {
        // Frames come only as the clock is moved on, one a display frame interval.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MILLIS));
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window has a decor view to lay out, draw and copy.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public void show(View content) {
        activity.setContentView(content);
        // Runs the main-looper tasks already due, so the new content is laid out before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Shows a WIDTH x HEIGHT view of COLOR at (20, 20) on a dark gray root, and returns it. */
    public View showBox(int color, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.DKGRAY);
        View box = new View(activity);
        box.setBackgroundColor(color);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = 20;
        params.topMargin = 20;
        root.addView(box, params);
        show(root);
        return box;
    }

    public void advance(long millis) {
        // Rounds up to whole frames: advance(50) runs steps at 0, 16, 32 and 48, which is four
        // frames or 64 ms, and a millis of 0 or less runs none.
        for (long passed = 0; passed < millis; passed += FRAME_MILLIS) {
            ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /** Reads the window and writes it to target/effects/NAME.png. */
    public Bitmap capture(String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which is what an activity with no
        // laid-out content gives here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-slot array so the lambda can write the result; -1 stays if the callback never ran,
        // and the check below treats that as a failure like any other code.
        int[] result = {-1};
        PixelCopy.request(activity.getWindow(), bitmap, code -> result[0] = code, new Handler(Looper.getMainLooper()));
        // The listener is posted to a main-looper Handler, so it only runs once the looper is
        // idled here.
        ShadowLooper.idleMainLooper();
        if (result[0] != PixelCopy.SUCCESS) {
            throw new IOException("PixelCopy failed: " + result[0]);
        }
        File dir = new File("target/effects");
        // The return value is not checked: an existing folder also returns false, and a folder
        // that cannot be made shows up as an exception from FileOutputStream below; the path is
        // relative to the working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
