/*
 * Checks the wine detector against a fake native session. A processor set through
 * VexFwkNativeSession.setProcessor answers with two boxes, one covering the whole input image and
 * one for a label. The test expects detection before configure to fail. After configure, detect
 * and close, the processor's boxes must come back unchanged.
 */
package com.samsung.android.vexfwk.sdk.winedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.metadata.type.VexFwkWineBoxInfo;
import com.samsung.android.vexfwk.metadata.type.VexFwkWineInfo;
import com.samsung.android.vexfwk.session.VexFwkNativeSession;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class VexFwkWineDetectorTest {

    @After
    public void tearDown() {
        // setProcessor is static, so without this the fake would stay installed for later tests in
        // the same process.
        VexFwkNativeSession.setProcessor(null);
    }

    @Test
    public void detectWineReturnsTheBoxesTheEngineFoundInTheImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // The boxes are built from the bitmap the fake receives, so the first box reaches y 300
        // only if the detector passes the 200 by 300 image through at that size.
        VexFwkNativeSession.setProcessor((usecase, inputs) -> {
            assertEquals(VexFwkUsecase.WINE_DETECTION, usecase);
            // The first input is cast to Bitmap; any other type fails with ClassCastException
            // inside the detection.
            Bitmap input = (Bitmap) inputs.get(0);
            VexFwkMetadataNative metadata = new VexFwkMetadataNative();
            metadata.set(VexFwkMetadataNative.KEY_WINE_INFO, new VexFwkWineInfo(Arrays.asList(
                    new VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.WINE, 0, 0, input.getWidth(), input.getHeight()),
                    new VexFwkWineBoxInfo(VexFwkWineBoxInfo.Tag.WINE_LABEL, 40, 120, 160, 220))));
            return metadata;
        });

        VexFwkWineDetector detector = new VexFwkWineDetector();
        // get() wraps what the detection threw in an ExecutionException, so the test checks the
        // cause, not the wrapper.
        try {
            detector.detectWine(image).get();
            fail("detection before configure() must fail");
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }

        assertTrue(VexFwkWineDetector.isAvailable());
        detector.configure();
        VexFwkWineInfo info = detector.detectWine(image).get();
        // close comes after get(), so the result is already complete.
        detector.close();

        assertEquals(2, info.size());
        assertSame(VexFwkWineBoxInfo.Tag.WINE, info.get(0).getTag());
        // 300 is the input image's height, which shows that the box came from the input's size.
        assertEquals(300, info.get(0).getBottom());
        assertSame(VexFwkWineBoxInfo.Tag.WINE_LABEL, info.get(1).getTag());
        // Compares the four edges as one list so a failure reports all of them at once.
        assertEquals(Arrays.asList(40, 120, 160, 220), Arrays.asList(info.get(1).getLeft(),
                info.get(1).getTop(), info.get(1).getRight(), info.get(1).getBottom()));
    }
}
