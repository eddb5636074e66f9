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
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.aiassist.R;
import com.samsung.android.app.smartcapture.aiassist.bixby.BixbyResponseService;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleResourceManager;
import com.samsung.android.app.smartcapture.aiassist.vi.shader.BackgroundShader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiAssistSmartSelectActivityTest {

    /**
     * AI select opens over the screen below it: it keeps a screenshot of that screen, shows its
     * first-use guide; a shape drawn round part of it shows that selection's capsules; its copy
     * puts the selection on the clipboard; it stays open until its close button ends it.
     */
    @Test
    public void opensOverTheCapturedScreenAndClosesFromItsButton() throws Exception {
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

        // A finger drawn round part of the screen selects it, and the capsules built for it show.
        View decor = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 40; i++) {
            double angle = i * Math.PI * 2 / 39;
            MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
            pointer.toolType = MotionEvent.TOOL_TYPE_FINGER;
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.x = 160 + 70 * (float) Math.cos(angle);
            coords.y = 235 + 70 * (float) Math.sin(angle);
            coords.pressure = 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 39 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, 1,
                    new MotionEvent.PointerProperties[] {pointer}, new MotionEvent.PointerCoords[] {coords},
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        ViewGroup capsules = activity.findViewById(R.id.capsule_container);
        // The selection's extraction runs on threads of its own; the capsules follow its answer.
        for (int i = 0; i < 20 || (i < 200 && (!capsules.isShown() || capsules.getChildCount() == 0)); i++) {
            if (i >= 20) Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(capsules.isShown());
        TextView capsuleTitle = capsules.getChildAt(0).findViewById(R.id.capture_ai_bottom_action_text);
        assertEquals(activity.getString(R.string.ai_select_capsule_decorate_phone), capsuleTitle.getText().toString());
        // The toolbar's last button lies inside the toolbar, where a finger can reach it.
        View save = activity.findViewById(R.id.capture_ai_save_button);
        assertTrue(save.getX() + save.getWidth() <= ((View) save.getParent()).getWidth());

        // Its copy button hands the selection to the clipboard service, which clips that image.
        activity.findViewById(R.id.capture_ai_copy_button).performClick();
        android.content.ClipboardManager clipboard = app.getSystemService(android.content.ClipboardManager.class);
        for (int i = 0; i < 100 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(clipboard.getPrimaryClip().getDescription().getMimeType(0).startsWith("image/"));

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A lone capsule takes the same light drawable as the first of two, for either toolbar placement. */
    @Test
    public void loneCapsuleTakesTheFirstRowDrawableOfItsToolbarPlacement() {
        View view = new View(RuntimeEnvironment.getApplication());
        CapsuleResourceManager capsules = CapsuleResourceManager.Companion.getInstance();
        assertTrue(capsules.getCapsuleBitmap(view, 0, 1, true).sameAs(capsules.getCapsuleBitmap(view, 0, 2, true)));
        assertTrue(capsules.getCapsuleBitmap(view, 0, 1, false).sameAs(capsules.getCapsuleBitmap(view, 0, 2, false)));
    }

    /** The background shader takes a rectangle and its colour at an index. */
    @Test
    public void backgroundShaderTakesAnIndexedRect() {
        new BackgroundShader().updateRect(1, new Rect(0, 0, 100, 50), Color.RED);
    }
}
