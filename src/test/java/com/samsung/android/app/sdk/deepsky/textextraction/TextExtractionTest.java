package com.samsung.android.app.sdk.deepsky.textextraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextExtractionTest {

    /**
     * As the screenshot toolbar does: detect, extract the text only, then hand the result to the
     * draw helper of the view showing the image and select all of it.
     */
    @Test
    public void printedWordsBecomeSelectableText() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        canvas.drawText("HELLO WORLD", 40, 110, paint);
        canvas.drawText("OPEN SOURCE", 40, 220, paint);

        TextExtraction textExtraction = TextExtractionProvider.with(context).getTextExtraction();
        Recognizer recognizer = textExtraction.getRecognizer();
        recognizer.initialize(TextExtractionOCRLanguage.All.getId());
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertTrue(recognizer.detectText(bitmap, whole));
        OcrResult ocrResult = recognizer.extractOcrTextOnly(bitmap, whole);
        recognizer.release();

        TextExtractionDrawHelper drawHelper = textExtraction.getTextExtractionDrawHelper(context);
        drawHelper.init(new View(context));
        drawHelper.setBitmap(bitmap, true);
        drawHelper.setBitmapRect(new RectF(0, 0, 400, 150));
        drawHelper.setOcrResult(ocrResult);
        assertTrue(drawHelper.startTextSelectionByButton());
        assertEquals("HELLO WORLD\nOPEN SOURCE", drawHelper.getSelectedText());

        // A tap on the second word (in view coordinates, half the bitmap's size) selects it alone.
        drawHelper.startTextSelectionWithCoordinate(130, 45, false);
        assertEquals("WORLD", drawHelper.getSelectedText());
    }
}
