/*
 * Runs one AI drawing request end to end through SCSAccessServer against a local model server.
 * SignedInDevice.startModelServer brings that server up, and the finally block always shuts it
 * down. The request wraps an edit of a red base image with a white mask and a black sketch. The
 * callback is bridged into a CompletableFuture so that the test thread can wait for it with a
 * timeout. The test then decodes the first returned JPEG to check its size and colour.
 */
package com.samsung.android.lvmmanager.ai.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.SignedInDevice;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.ImageToPromptRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.scs.vision.ScsVisionStandIn;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCSAccessServerTest {
    @Test
    public void aiDrawingRequestReachesTheStandInAndItsImagesComeBack() throws Exception {
        // The stand-in speaks TLS on this machine, and the stored endpoint setting points the
        // client at it, as the start command sets it up.
        Context context = RuntimeEnvironment.getApplication();
        // The server is started before the try, so shutdown in the finally block runs even when an
        // assertion or the timeout fails.
        ScsVisionStandIn standIn = SignedInDevice.startModelServer(RuntimeEnvironment.getApplication());
        try {
            Bitmap base = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            base.eraseColor(Color.RED);
            Bitmap mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            Bitmap sketch = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            sketch.eraseColor(Color.BLACK);
            Rect whole = new Rect(0, 0, 40, 30);
            // The int 2 is the number of images requested, which the length check on bytesImages
            // later depends on. JPEG-encoded byte arrays are asked for, so the results come back
            // as bytes rather than bitmaps.
            EditImageRequestContent edit = new EditImageRequestContent(base, mask, whole, whole, false, false, false,
                    false, false, false, 2, AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED);
            ArrayList<Bitmap> sketches = new ArrayList<>();
            sketches.add(sketch);
            // The sketch-guided content wraps the edit and then gets an image-to-prompt part
            // carrying the one sketch bitmap.
            SketchGuidedEditingRequestContent content = new SketchGuidedEditingRequestContent(edit);
            content.setImageToPromptRequestContent(new ImageToPromptRequestContent(sketches));

            SCSAccessServer client = new SCSAccessServer();
            // The client info must be set before request is called, since it is what identifies
            // the caller to the server.
            client.setClientInfo(new ClientInfo("app-id", "app-key", "com.example", "signing-key", "", ""));
            CompletableFuture<AIDelegate.ResponseResult> answer = new CompletableFuture<>();
            // Only DONE completes the future normally. Any other code fails it at once, with the
            // code and any error message, so a failure shows up without waiting out the 30-second
            // timeout.
            client.request(context, AIDelegate.REQ_TYPE.REQ_TYPE_AI_DRAWING, content, (code, result) -> {
                if (code == AIDelegate.Callback.RESULT_CODE.DONE) {
                    answer.complete(result);
                } else {
                    answer.completeExceptionally(new AssertionError(code + " " + (result == null ? "" : result.errorMessage)));
                }
            });

            // get throws TimeoutException after 30 seconds, and it wraps a failed callback in an
            // ExecutionException.
            AIDelegate.ResponseResult result = answer.get(30, TimeUnit.SECONDS);
            assertEquals(2, result.bytesImages.length);
            Bitmap first = android.graphics.BitmapFactory.decodeByteArray(result.bytesImages[0], 0, result.bytesImages[0].length);
            assertEquals(40, first.getWidth());
            assertEquals(30, first.getHeight());
            // JPEG keeps the red of the base image within a few steps.
            int pixel = first.getPixel(20, 15);
            assertTrue(Color.red(pixel) > 230 && Color.green(pixel) < 30 && Color.blue(pixel) < 30);
        } finally {
            standIn.shutdown();
        }
    }
}
