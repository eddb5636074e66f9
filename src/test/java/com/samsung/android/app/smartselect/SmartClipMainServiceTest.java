package com.samsung.android.app.smartselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.view.RectangleResizableCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SmartClipMainServiceTest {

    @Test
    public void rectangleModeShowsTheResizableCropViewInTheServiceWindow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);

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
