/*
 * Checks the two box-suppression steps of SerBasicModel.NMSUtil in sequence. The list kept by the
 * overlap pass is fed straight into the nested-box pass.
 */
package com.samsung.android.app.smartcapture.solution.solutionadapter.scs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The screen element model's suppression of overlapping and nested boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class SerBasicModelTest {
    @Test
    public void overlapsAndWeakNestedBoxesAreDropped() {
        // Each box has a rect, a score and a third argument, which is 0 or 1 here. The overlap box
        // shares 95*95 = 9025 of a union of 10975 with the strong box, about 0.82, and has the
        // lower score.
        SerBasicModel.NMSUtil.RectDetails strong = new SerBasicModel.NMSUtil.RectDetails(new Rect(0, 0, 100, 100), 0.9, 0);
        SerBasicModel.NMSUtil.RectDetails overlap = new SerBasicModel.NMSUtil.RectDetails(new Rect(5, 5, 105, 105), 0.8, 0);
        // The nested box covers only 900 of the strong box's 10000, so its overlap ratio is 0.09
        // and it survives the first pass.
        SerBasicModel.NMSUtil.RectDetails nested = new SerBasicModel.NMSUtil.RectDetails(new Rect(10, 10, 40, 40), 0.6, 1);
        SerBasicModel.NMSUtil.RectDetails apart = new SerBasicModel.NMSUtil.RectDetails(new Rect(300, 300, 400, 400), 0.7, 1);

        ArrayList<SerBasicModel.NMSUtil.RectDetails> kept =
                SerBasicModel.NMSUtil.removeOverlappingBox(new ArrayList<>(Arrays.asList(nested, overlap, apart, strong)));
        // The kept boxes come back in falling score order (0.9, 0.7, 0.6), whatever order they
        // went in.
        assertEquals(Arrays.asList(strong, apart, nested), kept);

        // The nested box lies wholly inside the strong one and is dropped here; the two survivors
        // come back as image rects, and no text rects are returned.
        SerModel.Result result = SerBasicModel.NMSUtil.removeRectInRect(kept);
        assertEquals(Arrays.asList(new Rect(0, 0, 100, 100), new Rect(300, 300, 400, 400)), result.getArrayList_images());
        assertTrue(result.getArrayList_texts().isEmpty());
    }
}
