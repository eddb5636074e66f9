package com.samsung.android.lvmmanager;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSource;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LvmManagerTest {
    @Test
    public void aRequestAfterAnIdleSpellRunsOnTheSameWorker() throws Exception {
        LvmManager manager = new LvmManager();
        Thread first = request(manager);
        // The worker waits for the next message, as it does between requests.
        while (first.getState() == Thread.State.RUNNABLE) {
            Thread.sleep(10);
        }
        assertSame(first, request(manager));
        manager.release();
    }

    /** One edit request whose connector answers at once; the thread its answer came on. */
    private static Thread request(LvmManager manager) throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Rect whole = new Rect(0, 0, 8, 8);
        EditImageRequestContent content = new EditImageRequestContent(image, image, whole, whole, false, false, false,
                false, false, false, 1, AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED);
        ConnectorSource connector = new ConnectorSource() {
            @Override
            public void request(android.content.Context context, AIDelegate.REQ_TYPE type, AIDelegate.RequestContent c,
                                AIDelegate.Callback callback) {
                callback.onResponse(AIDelegate.Callback.RESULT_CODE.DONE, new AIDelegate.ResponseResult());
            }

            @Override
            public void cancel() {
            }

            @Override
            public void setTimeoutTime(int timeOut) {
            }
        };
        CompletableFuture<Thread> answer = new CompletableFuture<>();
        manager.requestEditImage(RuntimeEnvironment.getApplication(), content, connector,
                (code, result) -> answer.complete(Thread.currentThread()));
        return answer.get(10, TimeUnit.SECONDS);
    }
}
