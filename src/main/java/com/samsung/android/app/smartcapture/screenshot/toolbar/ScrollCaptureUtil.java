/*
 * Picks the path an edited capture is saved under, from the original path and whether the image is
 * a scroll capture.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar;

import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;

public class ScrollCaptureUtil {
    public static String getImageFilePathNameToSave(String orgImagePathName, boolean isNotScrollCaptureImage) {
        // PNG is kept only for a PNG original that is not a scroll capture; everything else is saved as JPG.
        if (orgImagePathName != null) {
            // For example, "a.png" that is not a scroll capture stays png, while "a.png" from a
            // scroll capture becomes jpg. The check is case-sensitive, so "a.PNG" also becomes
            // jpg.
            String extension = orgImagePathName.endsWith(".png") && isNotScrollCaptureImage ? "png" : "jpg";
            return ScrollCaptureUtils.changeFileExtensionName(orgImagePathName, extension);
        } else {
            // A null path is treated as a programming error, and null is returned if Assert.fail()
            // returns.
            Assert.fail();
            return null;
        }
    }
}
