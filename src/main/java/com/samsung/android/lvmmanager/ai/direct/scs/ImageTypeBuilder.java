/*
 * Turns a bitmap or an Image into the wrapper for the requested data type: BASE64 gives
 * ImageTypeBase64, BYTE_STRING gives ImageTypeByteString, and any other type gives null after an
 * error log. Bitmaps are compressed through Utils at the quality the caller passes, or 100 by
 * default, and an empty result also gives null. An Image is wrapped directly from its string or
 * byte data with no emptiness check.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import android.graphics.Bitmap;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.Image;

public class ImageTypeBuilder {
    private static final String TAG = "ImageTypeBuilder";
    private static final int COMPRESSION_QUALITY_DEFAULT = 100;

    /**
     * Uses the default compression quality of 100.
     */
    public static ImageTypeInterface build(Bitmap bitmap, SCSAccessServer.REQUEST_DATA_TYPE dataType) {
        return build(bitmap, dataType, COMPRESSION_QUALITY_DEFAULT);
    }

    public static ImageTypeInterface build(Bitmap bitmap, SCSAccessServer.REQUEST_DATA_TYPE dataType,
                                           int compressionQuality) {
        LogFilter.i(TAG, "@build, dataType : " + dataType + ", compressionQuality : " + compressionQuality);
        if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            return buildBase64(bitmap, compressionQuality);
        } else if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            return buildByteString(bitmap, compressionQuality);
        } else {
            LogFilter.e(TAG, "@build, not supported type " + dataType);
            return null;
        }
    }

    /**
     * A null image throws NullPointerException. Empty data is not caught here; it appears later as
     * a null result from asImage.
     */
    public static ImageTypeInterface build(Image image, SCSAccessServer.REQUEST_DATA_TYPE dataType) {
        LogFilter.i(TAG, "@build, dataType : " + dataType);
        if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BASE64) {
            return new ImageTypeBase64(image.getData());
        } else if (dataType == SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING) {
            return new ImageTypeByteString(image.getByteData());
        } else {
            LogFilter.e(TAG, "@build, not supported type " + dataType);
            return null;
        }
    }

    private static ImageTypeInterface buildBase64(Bitmap bitmap, int compressionQuality) {
        LogFilter.i(TAG, "@buildBase64");
        String base64 = Utils.convertBitmapToBase64(bitmap, compressionQuality);
        // A null or empty conversion result is reported as null, so callers never receive a
        // wrapper with no data.
        if (StringUtil.isNullOrEmpty(base64)) {
            LogFilter.e(TAG, "@buildBase64, data is null");
            return null;
        } else {
            return new ImageTypeBase64(base64);
        }
    }

    private static ImageTypeInterface buildByteString(Bitmap bitmap, int compressionQuality) {
        LogFilter.i(TAG, "@buildByteString");
        ByteString byteString = Utils.convertBitmapToByteString(bitmap, compressionQuality);
        // The same null-or-empty rule applies to the byte form.
        if (StringUtil.isNullOrEmpty(byteString)) {
            LogFilter.e(TAG, "@buildByteString, data is null");
            return null;
        } else {
            return new ImageTypeByteString(byteString);
        }
    }
}
