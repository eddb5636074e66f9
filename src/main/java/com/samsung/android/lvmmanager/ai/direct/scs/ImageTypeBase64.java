/*
 * Holds a base64 string and turns it into an Image message carrying that string; getRaw returns
 * the string as stored.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import app.vision.data.ImageBuilder;

import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.scs.vision.Image;

public class ImageTypeBase64 extends ImageTypeAbs {
    private String data;

    public ImageTypeBase64(String base64) {
        type = SCSAccessServer.REQUEST_DATA_TYPE.BASE64;
        data = base64;
    }

    @Override
    public Image asImage() {
        // A null or empty string yields a null Image instead of an empty message. Request makers
        // then reject it through requireNonNull.
        if (StringUtil.isNullOrEmpty(data)) {
            return null;
        }
        ImageBuilder imageBuilder = Image.DEFAULT_INSTANCE.toBuilder();
        // value case 1 holds the base64 string
        imageBuilder.typeCase_ = 1;
        imageBuilder.value = data;
        return imageBuilder.build();
    }

    @Override
    public Object getRaw() {
        return data;
    }

}
