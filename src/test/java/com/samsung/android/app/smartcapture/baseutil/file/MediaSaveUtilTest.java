/*
 * Feeds MediaSaveUtil.extractSaveInfoData a picked folder path plus a second volume:path string,
 * and checks the volume name and relative path it splits out.
 */
package com.samsung.android.app.smartcapture.baseutil.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save folder a user picks in My Files is the folder the settings keep. */
@RunWith(RobolectricTestRunner.class)
public class MediaSaveUtilTest {
    @Test
    public void pickedFoldersKeepTheirWholePath() {
        // A path under device_storage maps to EXTERNAL_PRIMARY and keeps everything after that
        // first segment as the relative path.
        MediaSaveUtil.MediaSaveInfo device = MediaSaveUtil.extractSaveInfoData(
                "device_storage/Pictures/Captures", "external_primary:DCIM/Screenshots");
        assertEquals(MediaSaveUtil.EXTERNAL_PRIMARY, device.getVolumeName());
        assertEquals("Pictures/Captures", device.getRelativePath());

        // A path under external/storage takes the next segment, here ABCD, as the volume and the
        // rest, spaces included, as the relative path.
        MediaSaveUtil.MediaSaveInfo card = MediaSaveUtil.extractSaveInfoData(
                "external/storage/ABCD/DCIM/Screen recordings", "external_primary:DCIM/Screenshots");
        assertEquals("ABCD", card.getVolumeName());
        assertEquals("DCIM/Screen recordings", card.getRelativePath());
    }
}
