/*
 * Draws a screenshot-like bitmap with a line of text and a QR code that ZXing writes at a known
 * place. It saves the bitmap as a PNG under target and runs BarcodeProvider's scanner on it. The
 * checks cover the decoded text, the code's bounds in bitmap pixels to within 3 pixels, and the
 * first UI action being a view intent on the link. Native graphics mode makes the drawing and the
 * PNG compression real.
 */
package com.samsung.android.app.sdk.deepsky.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeProviderTest {
    private static final String LINK = "https://example.com/menu";

    @Test
    public void qrCodeInAScreenshotGivesItsBoundsAndItsAction() throws Exception {
        Bitmap screenshot = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        // The text is there for the scanner to ignore; exactly one barcode is expected.
        canvas.drawText("Lunch menu today", 20, 80, paint);
        // The 200 by 200 matrix includes the white margin around the modules.
        BitMatrix qr = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The matrix is placed at (400, 160), so the whole area it covers runs over x 400
                // to 600 and y 160 to 360.
                screenshot.setPixel(400 + x, 160 + y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The path is relative, so the PNG lands under the working directory of the test run.
        File png = new File("target/barcode/qr-screenshot.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Application app = RuntimeEnvironment.getApplication();
        List<Barcode> barcodes = BarcodeProvider.getBarcodeScanner(app).process(screenshot);

        assertEquals(1, barcodes.size());
        Barcode barcode = barcodes.get(0);
        assertEquals(LINK, barcode.getRawData());
        // The writer puts the 25 modules of 6 pixels 25 pixels inside the 200 pixels it fills.
        Rect code = new Rect(425, 185, 575, 335);
        Rect found = barcode.getRect();
        // Each edge may be off by up to 3 pixels, and the failure message prints the rect that was
        // found.
        assertTrue("found " + found.toShortString(), Math.abs(found.left - code.left) <= 3
                && Math.abs(found.top - code.top) <= 3 && Math.abs(found.right - code.right) <= 3
                && Math.abs(found.bottom - code.bottom) <= 3);
        Intent open = barcode.getUiResource().getActions().get(0).getIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(LINK, open.getDataString());
    }
}
