package com.samsung.android.app.smartselect.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.smartselect.SmartClipMainService;
import com.samsung.android.app.smartcapture.smartselect.view.RectangleResizableCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

    /**
     * J8 from the edge: the old starter hands its mode to the smart select service, which opens
     * the resizable crop view of an edge start over the screen (a pen start gets the selectable one).
     */
    @Test
    public void edgeStartOpensTheResizableCropViewOfTheSmartSelectService() throws Exception {
        Application application = Device.start(null);
        Device.userAcceptsPrompts(application);

        Robolectric.buildActivity(StarterActivity.class, new Intent().putExtra("select_mode", "RECTANGLE")).create();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(SmartClipMainService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("startFromEdge", false));
        ServiceController<SmartClipMainService> controller =
                Robolectric.buildService(SmartClipMainService.class, started).create().startCommand(0, 1);
        SmartClipMainService service = controller.get();
        FrameLayout container = service.findViewById(R.id.crop_view_container);
        // The crop view comes once the boundary extraction thread hands its result back.
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(service.isServiceAlive());
        assertTrue(container.getChildAt(0) instanceof RectangleResizableCropView);
    }
}
