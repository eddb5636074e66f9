/*
 * Common view of an encoded image, either as an Image message or as its raw data.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import com.samsung.scs.vision.Image;

public interface ImageTypeInterface {
    Image asImage();
    Object getRaw();
}
