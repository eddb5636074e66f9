package com.samsung.android.app.smartcapture.aiassist.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.aiassist.R;
import com.samsung.android.app.smartcapture.aiassist.bixby.BixbyResponseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiAssistSmartSelectActivityTest {

    /**
     * AI select opens over the screen below it: it keeps a screenshot of that screen, shows its
     * first-use guide and stays open until its close button ends it.
     */
    @Test
    public void opensOverTheCapturedScreenAndClosesFromItsButton() {
        Application app = Device.start(null);
        // The bound Bixby service.
        Intent bind = new Intent(app, BixbyResponseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(BixbyResponseService.class, bind).create().get().onBind(bind));

        Activity below = Robolectric.setupActivity(Activity.class);
        View screen = new View(below);
        screen.setBackgroundColor(Color.RED);
        below.setContentView(screen);
        ShadowLooper.idleMainLooper();

        AiAssistSmartSelectActivity activity = Robolectric.buildActivity(AiAssistSmartSelectActivity.class,
                new Intent(app, AiAssistSmartSelectActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        Bitmap screenshot = activity.getScreenshot();
        assertEquals(Color.RED, screenshot.getPixel(screenshot.getWidth() / 2, screenshot.getHeight() / 2));
        TextView guide = activity.findViewById(R.id.ai_select_guide_text);
        assertEquals(activity.getString(R.string.ai_select_guide_text_first_time), guide.getText().toString());

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
