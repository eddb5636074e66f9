/*
 * Follows an edge start from StarterActivity into SmartClipMainService and on to the rectangle
 * preview. The starter only forwards the intent, and the test builds the service from that
 * captured intent. It waits for the crop view, presses Done, and polls for the preview start. It
 * then checks that the saved file shows the white screen without the crop view's drawing.
 */
package com.samsung.android.app.smartselect.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.smartselect.SmartClipMainService;
import com.samsung.android.app.smartcapture.smartselect.preview.RectanglePreviewActivity;
import com.samsung.android.app.smartcapture.smartselect.view.RectangleResizableCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarterActivityTest {

    /**
     * From the edge: the old starter hands its mode to the smart select service, which opens
     * the resizable crop view of an edge start over the screen (a pen start gets the selectable one);
     * its Done button saves the screen under the crop view, not the crop view, and opens the preview.
     */
    @Test
    public void edgeStartOpensTheResizableCropViewOfTheSmartSelectService() throws Exception {
        Application application = Device.start(null);
        Device.userAcceptsPrompts(application);

        // Only create() is run; this is enough for the starter to start the service with its mode,
        // flagged startFromEdge.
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

        // The Done button is looked up inside the crop container, not the whole service window.
        container.findViewById(R.id.crop_confirm_button).performClick();
        Intent preview = null;
        // Saving and starting the preview happen after the click, so the test waits up to 100
        // rounds of 20 ms for the start.
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(application).getNextStartedActivity();
        }
        assertEquals(RectanglePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Rect crop = preview.getParcelableExtra("cropRect");
        // The preview receives the saved file's path and the crop rect, and the pixel check uses
        // that rect's coordinates in the decoded file.
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("savedFilePath"));
        // The plain white screen: the crop view's grid line at a third of the crop is not in it.
        assertEquals(Color.WHITE, saved.getPixel(crop.left + crop.width() / 3, crop.centerY()));
    }
}
