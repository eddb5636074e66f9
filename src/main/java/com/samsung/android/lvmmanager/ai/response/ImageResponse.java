/*
 * Holds one image result as a base image and an optional mask, both as ImageTypeAbs; the senders
 * skip a response whose base or mask, or its raw payload, is null.
 */
package com.samsung.android.lvmmanager.ai.response;

import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeAbs;

public class ImageResponse {
    private ImageTypeAbs base;
    private ImageTypeAbs mask;

    public ImageTypeAbs getBase() {
        return this.base;
    }

    public ImageTypeAbs getMask() {
        return this.mask;
    }

    public void setBase(ImageTypeAbs base) {
        this.base = base;
    }

    public void setMask(ImageTypeAbs mask) {
        this.mask = mask;
    }
}
