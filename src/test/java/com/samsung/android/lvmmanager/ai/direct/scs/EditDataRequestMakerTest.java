/*
 * Shows that EditDataRequestMaker's output survives protobuf serialization. A blue 40 by 30 base
 * and a white 20 by 10 mask go into EditImageRequestContent with a sample count of 3. The MaskEdit
 * that make produces for the BYTE_STRING data type is set as the editing field of an
 * ScsVisionRequest. The request is then written to bytes and parsed back, and the copy's sample
 * count and embedded image bytes are checked by decoding them with BitmapFactory.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import app.vision.data.MaskEdit;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.scs.vision.ScsVisionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditDataRequestMakerTest {
    @Test
    public void editRequestIsBuiltFromTheImagesAndReadBackFromItsBytes() throws Exception {
        Bitmap base = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.BLUE);
        Bitmap mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        Rect whole = new Rect(0, 0, 40, 30);
        // The 3 is the sample count that is read back from sampleCount_ below. The six false flags
        // and both rects are passed through unchanged.
        EditImageRequestContent content = new EditImageRequestContent(base, mask, whole, whole, false, false, false,
                false, false, false, 3, AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED);

        // As SCSAccessServer.runEditImage does: the edit message goes into the request's payload.
        MaskEdit edit = (MaskEdit) EditDataRequestMaker.make(SCSAccessServer.REQUEST_DATA_TYPE.BYTE_STRING, content);
        ScsVisionRequest request = ScsVisionRequest.DEFAULT_INSTANCE.toBuilder().setEditing(edit).build();
        // Parsing the serialized bytes is what shows that every field the maker set is encoded,
        // not just held in memory.
        ScsVisionRequest read = (ScsVisionRequest) ScsVisionRequest.PARSER.parseFrom(request.toByteArray());

        // Protobuf messages compare field by field, so this equality covers the whole request,
        // images included.
        assertEquals(request, read);
        assertEquals(3, read.getEditing().sampleCount_);
        ByteString baseBytes = read.getEditing().getBaseImage().getByteData();
        Bitmap readBase = BitmapFactory.decodeByteArray(baseBytes.toByteArray(), 0, baseBytes.size());
        assertEquals(40, readBase.getWidth());
        assertEquals(30, readBase.getHeight());
        ByteString maskBytes = read.getEditing().getMaskImage().getByteData();
        Bitmap readMask = BitmapFactory.decodeByteArray(maskBytes.toByteArray(), 0, maskBytes.size());
        // A width of 20 shows that the mask is encoded at its own size and not scaled to the
        // 40-pixel base.
        assertEquals(20, readMask.getWidth());
    }
}
