/*
 * Checks how RuleBaseModel picks hero data from a screenshot and a list of clipped data. One test
 * draws a QR code into a white screenshot and runs BarcodeDataExtractor on it. It then adds a
 * boundary box and expects only the barcode back from the model. The other test feeds boundary
 * boxes alone and checks the area limits, the ordering and the cap on how many boxes are given.
 */
package com.samsung.android.app.smartcapture.aiassist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.HeroTypeData;
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuleBaseModelTest {

    /** A 640 x 400 screenshot: boxes must cover more than 30% and less than 90% of it. */
    private static Bitmap screenshot() {
        // The background is white so only drawn pixels stand out. At 640 × 400 = 256000 pixels,
        // 30% is 76800 and 90% is 230400.
        Bitmap screenshot = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        new Canvas(screenshot).drawColor(Color.WHITE);
        return screenshot;
    }

    @Test
    public void aQrCodeFoundInTheScreenshotIsTheHeroOverBoundaryBoxes() throws Exception {
        Bitmap screenshot = screenshot();
        BitMatrix qr = new QRCodeWriter().encode("https://example.com/menu", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Each matrix module is copied to an offset of (400, 160), which fits because 600
                // ≤ 640 and 360 ≤ 400.
                screenshot.setPixel(400 + x, 160 + y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        BarcodeDataExtractor extractor = new BarcodeDataExtractor(RuntimeEnvironment.getApplication());
        // prepareExtractor runs on the screenshot before convertResultAsDataType turns what it
        // found into clipped data.
        extractor.prepareExtractor(screenshot);
        List<BaseClippedData> data = extractor.convertResultAsDataType();
        assertEquals(1, data.size());
        assertTrue(data.get(0) instanceof BarcodeTypeClippedData);
        Rect qrRect = data.get(0).getRect();
        // QRCodeWriter's matrix includes a white margin, so the found rect may be smaller than the
        // drawn square but must lie inside it.
        assertTrue(new Rect(400, 160, 600, 360).contains(qrRect));

        // This box is 400 × 300 = 120000, about 46.9%, so it is inside the limits, yet only the
        // barcode comes back as hero.
        data.add(new BoundaryTypeClippedData(new Rect(0, 0, 400, 300)));
        List<HeroTypeData> heroes = new RuleBaseModel().getResult(screenshot, data);
        assertEquals(1, heroes.size());
        assertEquals(qrRect, heroes.get(0).getRect());
    }

    @Test
    public void boundaryBoxesInsideTheAreaLimitsComeLargestFirstAndMoreThanFiveGiveNone() {
        Bitmap screenshot = screenshot();
        // 300 × 300 = 90000 (35.2%) is inside the limits.
        Rect small = new Rect(0, 0, 300, 300);
        // 400 × 400 = 160000 (62.5%) is inside the limits.
        Rect large = new Rect(0, 0, 400, 400);
        List<BaseClippedData> data = new ArrayList<>();
        data.add(new BoundaryTypeClippedData(small));
        data.add(new BoundaryTypeClippedData(large));
        // 600 × 390 = 234000 (91.4%) is over the 90% bound, so it is dropped.
        data.add(new BoundaryTypeClippedData(new Rect(0, 0, 600, 390)));
        // 100 × 100 = 10000 (3.9%) is under the 30% bound, so it is dropped.
        data.add(new BoundaryTypeClippedData(new Rect(0, 0, 100, 100)));
        List<HeroTypeData> heroes = new RuleBaseModel().getResult(screenshot, data);
        assertEquals(2, heroes.size());
        // The results come in descending area, 160000 before 90000.
        assertEquals(large, heroes.get(0).getRect());
        assertEquals(small, heroes.get(1).getRect());

        // Both added boxes are 340 × 340 = 115600 (45.2%), inside the limits. The list now holds
        // six boundary boxes, and the result is expected to be empty.
        data.add(new BoundaryTypeClippedData(new Rect(10, 10, 350, 350)));
        data.add(new BoundaryTypeClippedData(new Rect(20, 20, 360, 360)));
        assertTrue(new RuleBaseModel().getResult(screenshot, data).isEmpty());
    }
}
