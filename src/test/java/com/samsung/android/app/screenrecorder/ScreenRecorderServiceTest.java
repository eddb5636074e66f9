package com.samsung.android.app.screenrecorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderServiceTest {
    @Test
    public void oldNameRelaysTheIntentToTheRecorderAndStops() {
        Intent intent = new Intent("com.samsung.android.app.screenrecorder.ACTION_STOP").putExtra("Way to stop", "bixby");
        ServiceController<ScreenRecorderService> relay =
                Robolectric.buildService(ScreenRecorderService.class, intent).create().startCommand(0, 1);

        Intent forwarded = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService.class.getName(),
                forwarded.getComponent().getClassName());
        assertEquals("com.samsung.android.app.screenrecorder.ACTION_STOP", forwarded.getAction());
        assertEquals("bixby", forwarded.getStringExtra("Way to stop"));
        assertEquals(true, Shadows.shadowOf(relay.get()).isStoppedBySelf());
    }
}
