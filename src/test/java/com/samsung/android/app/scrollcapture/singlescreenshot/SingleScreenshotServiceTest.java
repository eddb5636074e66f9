package com.samsung.android.app.scrollcapture.singlescreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleScreenshotServiceTest {

    /**
     * The system asks for a screenshot from the quick panel: the service forwards the origin to
     * the system UI's screenshot service and stops itself on the reply. A screen-write request
     * goes to the toolbar UI service with its extras instead.
     */
    @Test
    public void screenshotRequestReachesSystemUiAndScreenWriteGoesToTheToolbar() {
        Application application = RuntimeEnvironment.getApplication();
        List<Integer> origins = new ArrayList<>();
        Handler systemUi = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                origins.add(msg.getData().getInt("capturedOrigin"));
                try {
                    msg.replyTo.send(Message.obtain());
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        };
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService"),
                new Messenger(systemUi).getBinder());

        SingleScreenshotService service = Robolectric.buildService(SingleScreenshotService.class,
                new Intent().putExtra("origin", "quickPanel")).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(GlobalScreenshotInterface.ORIGIN_ID_QUICK_PANEL), origins);
        assertTrue(shadowOf(service).isStoppedBySelf());

        Robolectric.buildService(SingleScreenshotService.class,
                new Intent().putExtra("origin", "screenWrite").putExtra("capturedFilePath", "/sdcard/shot.png"))
                .create().startCommand(0, 1);
        List<Intent> startedServices = shadowOf(application).getAllStartedServices();
        Intent started = startedServices.get(startedServices.size() - 1);
        assertEquals(ScreenshotUiService.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/shot.png", started.getStringExtra("capturedFilePath"));
        assertEquals(1, origins.size());
    }
}
