/*
 * Runs the same steps the screenshot toolbar runs on a drawn bitmap that holds two lines of text
 * and a QR code. The recognizer finds and extracts the text, the barcode scanner scans the same
 * bitmap, and the draw helper receives both results and then handles select-all, a tap that
 * selects one word, and a tap on the code. The recognizer must be initialized before detectText
 * and released after extraction. The draw helper needs init with a view, then the bitmap, its
 * on-screen rect and the results, before any selection call. The dialog is looked up through the
 * activity's fragment manager after the main looper is idled.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.samsung.android.app.sdk.deepsky.barcode.BarcodeProvider;
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode;
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextExtractionTest {
    private static final String LINK = "https://example.com/menu";

    /**
     * As the screenshot toolbar does: detect and extract the text, scan the same bitmap for codes,
     * hand both to the draw helper of the view showing the image, then select all the text and
     * tap the code, which opens its dialog; the dialog's first button opens the code's link.
     */
    @Test
    public void printedWordsAndQrCodeBecomeSelectableTextAndAction() throws Exception {
        // A FragmentActivity is needed because the code's dialog is a DialogFragment shown through
        // its support fragment manager.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bitmap bitmap = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        // Two lines of large black text with baselines at 110 and 220 give the recognizer two
        // clearly separate lines.
        canvas.drawText("HELLO WORLD", 40, 110, paint);
        canvas.drawText("OPEN SOURCE", 40, 220, paint);
        BitMatrix qr = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The code covers bitmap x 560 to 760 and y 280 to 480, clear of the text.
                bitmap.setPixel(560 + x, 280 + y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        TextExtraction textExtraction = TextExtractionProvider.with(activity).getTextExtraction();
        Recognizer recognizer = textExtraction.getRecognizer();
        // The All language id initializes recognition for every supported language.
        recognizer.initialize(TextExtractionOCRLanguage.All.getId());
        // The whole bitmap is given as the region for both detection and extraction.
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertTrue(recognizer.detectText(bitmap, whole));
        OcrResult ocrResult = recognizer.extractOcrTextOnly(bitmap, whole);
        recognizer.release();
        List<Barcode> barcodes = BarcodeProvider.getBarcodeScanner(activity).process(bitmap);

        TextExtractionDrawHelper drawHelper = textExtraction.getTextExtractionDrawHelper(activity);
        drawHelper.init(new View(activity));
        drawHelper.setBitmap(bitmap, true);
        // The view shows the bitmap at half size, 400 by 250, so view coordinates are the bitmap
        // coordinates divided by 2.
        drawHelper.setBitmapRect(new RectF(0, 0, 400, 250));
        drawHelper.setOcrResultAndBarcodeList(ocrResult, barcodes);
        assertTrue(drawHelper.startTextSelectionByButton());
        // Select-all joins the lines with a newline, top line first.
        assertEquals("HELLO WORLD\nOPEN SOURCE", drawHelper.getSelectedText());

        // A tap on the second word (in view coordinates, half the bitmap's size) selects it alone.
        drawHelper.startTextSelectionWithCoordinate(130, 45, false);
        // View (130, 45) maps to bitmap (260, 90), which lies on the first line (baseline 110),
        // and only the word under that point is selected.
        assertEquals("WORLD", drawHelper.getSelectedText());

        // A tap in the code's middle opens its dialog.
        drawHelper.startBarcodeSelection(330, 190);
        // The tap at view (330, 190) maps to bitmap (660, 380), the centre of the code; idling
        // lets the fragment transaction that shows the dialog commit.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BarcodeDialogFragment");
        View content = dialog.requireView();
        assertEquals(LINK, ((TextView) content.findViewById(ResourceIds.id.txtQRContent)).getText().toString());
        // The first child of the action row is the code's first action.
        TextView open = (TextView) ((LinearLayout) content.findViewById(ResourceIds.id.layoutQRActions)).getChildAt(0);
        assertEquals("Open link", open.getText().toString());
        // The click runs that action, which starts a view intent that the application shadow
        // records.
        open.performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(LINK, started.getDataString());
    }
}
