/*
 * Fakes the system UI screenshot service by giving Robolectric a binder to return when that
 * component is bound. The first test backs it with a Messenger whose handler records the
 * capturedOrigin from each request and replies. The second uses a binder that throws on every
 * call. Both drive the link the same way: connect, idle the main looper so the bind completes,
 * then invokeGlobalScreenshot, idle again, and check that the finish listener ran.
 */
package com.samsung.android.app.smartcapture.screenshot.singlescreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalScreenshotInterfaceTest {

    /**
     * A side-key or Bixby screenshot: the link binds the system UI's screenshot service, sends it
     * the origin, and runs the finish listener when the service replies. An unknown origin name
     * maps to the unknown id.
     */
    @Test
    public void screenshotRequestCarriesItsOriginAndFinishesOnReply() {
        Application application = RuntimeEnvironment.getApplication();
        List<Integer> origins = new ArrayList<>();
        // The handler runs on the main looper, so requests are handled only when the test idles
        // it.
        Handler systemUi = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The origin is read from the message's data bundle under capturedOrigin.
                origins.add(msg.getData().getInt("capturedOrigin"));
                try {
                    // The reply goes to the link's replyTo messenger, and that reply is what the
                    // finish listener waits on.
                    msg.replyTo.send(Message.obtain());
                } catch (RemoteException e) {
                    // Fails the test if the reply cannot be sent, not just dropping it.
                    throw new AssertionError(e);
                }
            }
        };
        // The component name must match the one the link binds, or the bind gets no binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService"),
                new Messenger(systemUi).getBinder());

        GlobalScreenshotInterface link = new GlobalScreenshotInterface(application);
        // Single element arrays let the lambdas set a flag, since locals they capture must be
        // effectively final.
        boolean[] connected = {false};
        boolean[] finished = {false};
        link.connect(() -> connected[0] = true);
        // The connection callback is delivered through the main looper, so connected stays false
        // until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        assertTrue(link.isConnected());

        int origin = GlobalScreenshotInterface.getOriginId("bixby");
        link.invokeGlobalScreenshot(origin, () -> finished[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request, carrying the bixby id, must have reached the fake service.
        assertEquals(List.of(GlobalScreenshotInterface.ORIGIN_ID_BIXBY), origins);
        assertTrue(finished[0]);

        link.disconnect();
        assertFalse(link.isConnected());
        // A name with no mapping returns ORIGIN_ID_UNKNOWN.
        assertEquals(GlobalScreenshotInterface.ORIGIN_ID_UNKNOWN, GlobalScreenshotInterface.getOriginId("volumeKey"));
    }

    /**
     * The system UI's screenshot service process died: sending the request fails, and the finish
     * listener still runs, so the request does not stay outstanding.
     */
    @Test
    public void finishListenerRunsWhenTheScreenshotServiceIsGone() {
        Application application = RuntimeEnvironment.getApplication();
        // Every call on this binder throws DeadObjectException, as a dead process would.
        Binder gone = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        };
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService"),
                gone);

        GlobalScreenshotInterface link = new GlobalScreenshotInterface(application);
        boolean[] finished = {false};
        // A null callback is accepted; the bind still completes.
        link.connect(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.isConnected());

        link.invokeGlobalScreenshot(GlobalScreenshotInterface.getOriginId("bixby"), () -> finished[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // The finish listener runs even though the send failed.
        assertTrue(finished[0]);
    }
}
