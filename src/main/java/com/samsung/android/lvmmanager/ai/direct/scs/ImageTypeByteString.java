/*
 * Holds image bytes as a ByteString and turns them into an Image message carrying those bytes;
 * getRaw returns the ByteString as stored.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import app.vision.data.ImageBuilder;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.scs.vision.Image;

public class ImageTypeByteString extends ImageTypeAbs {
    private ByteString data;

    public ImageTypeByteString(ByteString byteString) {
        type = SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING;
        data = byteString;
    }

    @Override
    public Image asImage() {
        // Null or empty bytes yield a null Image. Request makers reject that with requireNonNull
        // on the plain-field path.
        if (StringUtil.isNullOrEmpty(data)) {
            return null;
        }
        ImageBuilder imageBuilder = Image.DEFAULT_INSTANCE.toBuilder();
        // value case 4 holds the raw bytes
        imageBuilder.typeCase_ = 4;
        imageBuilder.value = data;
        return imageBuilder.build();
    }

    @Override
    public Object getRaw() {
        return data;
    }

}
