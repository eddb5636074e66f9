/*
 * Checks that OcrTextExtractor reads text drawn on a bitmap, and that the read follows the default
 * locale. The test draws black text on white and extracts it twice, once under English and once
 * under French. The extract helper runs one extraction and waits for its single result, pumping
 * the main looper because the listener is called there.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTextExtractorTest {

    /**
     * Polls up to 600 times at 50 ms, thirty seconds in all; a null result still makes the list
     * non-empty, so it ends the wait and is returned.
     */
    private static String extract(Bitmap bitmap) throws InterruptedException {
        List<String> results = new ArrayList<>();
        OcrTextExtractor extractor = new OcrTextExtractor();
        extractor.setResultListener(results::add);
        extractor.extractText(bitmap);
        for (int i = 0; i < 600 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback is required per extraction, never zero or two.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * The smart select preview's text: the clip is read in the background in the language of the
     * default locale and the text reaches the listener on the main thread; a language the engine
     * cannot set up gives null.
     */
    @Test
    public void clipTextReachesTheListenerInTheLocaleLanguage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        canvas.drawText("PIN THIS NOTE", 30, 100, paint);

        // The default locale is JVM-wide, so it is put back in the finally block; otherwise later
        // tests would run under French.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("PIN THIS NOTE", extract(bitmap).trim());
            Locale.setDefault(Locale.FRENCH);
            assertEquals(null, extract(bitmap));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
