/*
 * Chains smart select's text pipeline the way the preview feeds it. The test renders a text clip
 * and saves it as a PNG. It runs TextExtractionAsyncTask on the thread pool to get the result
 * Bundle and adds the file's provider uri to it. It then stubs the service environment with a
 * dynamic proxy and launches ShapePreviewTextExtractionActivity with that Bundle as its extras.
 * Once the capsules have appeared, it clicks the one described as Copy all and reads the
 * clipboard.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapePreviewTextExtractionActivityTest {

    /**
     * Smart select's text screen: the preview hands on its clip's text result, the screen shows the
     * capsules the text offers, and Copy all puts the clip's text on the clipboard.
     */
    @Test
    public void clipTextScreenShowsCapsulesAndCopiesAll() throws Exception {
        Application app = Device.start(null);
        Bitmap clip = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clip);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint keeps Android's default black colour.
        paint.setTextSize(56);
        canvas.drawText("PIN THIS NOTE", 30, 100, paint);
        File file = new File(app.getFilesDir(), "Pictures/clip.png");
        // The Pictures folder is created first; FileOutputStream does not create missing parent
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the pixels.
            clip.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the lambda store the result, since a lambda cannot assign a
        // local variable.
        Bundle[] found = new Bundle[1];
        TextExtractionAsyncTask task = new TextExtractionAsyncTask(app, file.getPath(), false);
        task.setCompleteListener(result -> found[0] = result);
        // The task runs on a real pool thread, so the loop below sleeps and pumps the main looper
        // until the listener has filled the slot, for at most 600 rounds of 50 ms.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        for (int i = 0; i < 600 && found[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        found[0].putParcelable("uri", MediaUtils.getProviderUriForFile(app, file));
        // The smart select service's environment: nothing is recording, no mode is recent.
        ShapePreviewTextExtractionActivity.setSmartSelectEnv((SmartSelectEnv) Proxy.newProxyInstance(
                SmartSelectEnv.class.getClassLoader(), new Class<?>[] {SmartSelectEnv.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));

        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity screen = Robolectric.buildActivity(ShapePreviewTextExtractionActivity.class,
                new Intent().putExtras(found[0])).setup().get();
        LinearLayout capsules = screen.findViewById(R.id.capsule_layout);
        // The capsules are added after the activity is set up, so the loop waits up to 100 rounds
        // of 20 ms for the first child.
        for (int i = 0; i < 100 && capsules.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View copyAll = null;
        // Capsules are told apart by content description; the last match wins, and copyAll stays
        // null if none matches.
        for (int i = 0; i < capsules.getChildCount(); i++) {
            if ("Copy all".equals(String.valueOf(capsules.getChildAt(i).getContentDescription()))) copyAll = capsules.getChildAt(i);
        }
        copyAll.performClick();
        // The looper is idled so any work the click posted has run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("PIN THIS NOTE", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }
}
