package com.samsung.android.app.smartselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.view.RectangleResizableCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SmartClipMainServiceTest {

    @Test
    public void rectangleModeShowsTheResizableCropViewInTheServiceWindow() {
        Device.userAcceptsPrompts(Device.start(null));

        Intent intent = new Intent().putExtra("select_mode", "RECTANGLE");
        ServiceController<SmartClipMainService> controller =
                Robolectric.buildService(SmartClipMainService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        SmartClipMainService service = controller.get();

        assertTrue(service.isServiceAlive());
        FrameLayout container = service.findViewById(R.id.crop_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof RectangleResizableCropView);
        assertEquals(com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils.SelectMode.RECTANGLE_MODE,
                service.getSmartSelectEnv().getSelectMode());
    }
}
