package com.samsung.android.lvmmanager.ai.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.ImageToPromptRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.scs.vision.ScsVisionStandIn;

import io.grpc.TlsServerCredentials;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.tls.HeldCertificate;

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
        // The client speaks TLS only: the stand-in gets a certificate for this machine's name and
        // this JVM is told to trust it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stand-in", certificate.certificate());
        File trustFile = File.createTempFile("stand-in", ".p12");
        try (FileOutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ScsVisionStandIn standIn = new ScsVisionStandIn(0, TlsServerCredentials.create(
                new ByteArrayInputStream(certificate.certificatePem().getBytes(StandardCharsets.US_ASCII)),
                new ByteArrayInputStream(certificate.privateKeyPkcs8Pem().getBytes(StandardCharsets.US_ASCII))));
        try {
            // The stored endpoint setting points the client at the stand-in.
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences("lvm_pref", Context.MODE_PRIVATE).edit()
                    .putString("LVM_SCS_ENDPOINT_READ_DATA_KEY", "localhost:" + standIn.getPort())
                    .putLong("LVM_SCS_ENDPOINT_READ_DATE_KEY", System.currentTimeMillis())
                    .putLong("LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY", TimeUnit.DAYS.toMillis(1))
                    .commit();

            Bitmap base = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            base.eraseColor(Color.RED);
            Bitmap mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            Bitmap sketch = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            sketch.eraseColor(Color.BLACK);
            Rect whole = new Rect(0, 0, 40, 30);
            EditImageRequestContent edit = new EditImageRequestContent(base, mask, whole, whole, false, false, false,
                    false, false, false, 2, AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED);
            ArrayList<Bitmap> sketches = new ArrayList<>();
            sketches.add(sketch);
            SketchGuidedEditingRequestContent content = new SketchGuidedEditingRequestContent(edit);
            content.setImageToPromptRequestContent(new ImageToPromptRequestContent(sketches));

            SCSAccessServer client = new SCSAccessServer();
            client.setClientInfo(new ClientInfo("app-id", "app-key", "com.example", "signing-key", "", ""));
            CompletableFuture<AIDelegate.ResponseResult> answer = new CompletableFuture<>();
            client.request(context, AIDelegate.REQ_TYPE.REQ_TYPE_AI_DRAWING, content, (code, result) -> {
                if (code == AIDelegate.Callback.RESULT_CODE.DONE) {
                    answer.complete(result);
                } else {
                    answer.completeExceptionally(new AssertionError(code + " " + (result == null ? "" : result.errorMessage)));
                }
            });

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
