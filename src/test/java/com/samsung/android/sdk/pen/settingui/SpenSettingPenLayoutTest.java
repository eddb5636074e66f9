/*
 * Checks the pen setting panel of the settingui package against a painting view. The panel is
 * built inside the painting view's RelativeLayout, and setCanvasView links it to that view, so its
 * pen, palette and size choices set the view's pen info. The palette is driven with real touch
 * events through tap, while the size button gets performClick. The second test checks that
 * setPosition moves the panel through its top margin.
 */
package com.samsung.android.sdk.pen.settingui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenPaintingSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The pen setting panel over a painting view, as a screen builds them: the panel's pen, palette and
 * size buttons set the pen the painting view draws with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpenSettingPenLayoutTest {
    /**
     * Pre-order depth-first search that returns the first view of the given type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a DOWN and an UP 50 ms apart at the view's centre, so the view's own touch handling
     * decides what the tap does. The main looper is then idled so that any clicks posted by that
     * handling run before the test goes on.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePanelSetsThePenOfThePaintingView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Spen().initialize(activity);
        RelativeLayout canvasLayout = new RelativeLayout(activity);
        SpenPaintingSurfaceView paintingView = new SpenPaintingSurfaceView(activity);
        canvasLayout.addView(paintingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The panel is given the layout it sits in, and it is added to that layout as well.
        SpenSettingPenLayout panel = new SpenSettingPenLayout(activity, "", canvasLayout);
        canvasLayout.addView(panel);
        activity.setContentView(canvasLayout);
        assertEquals(true, paintingView.setPaintingDoc(new SpenPaintingDoc(1080, 1920), false));
        // setCanvasView is called after the document is set, so the panel has a view with a
        // document to push pen settings to.
        panel.setCanvasView(paintingView);
        SpenSettingPenInfo info = new SpenSettingPenInfo();
        info.name = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
        info.color = 0xFF000000;
        info.size = 20;
        // The panel's info is set before it is shown, and the name check below shows it was passed
        // on to the painting view.
        panel.setInfo(info);
        panel.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertEquals("com.samsung.android.sdk.pen.pen.preload.FountainPen", paintingView.getPenSettingInfo().name);

        // The palette's seventh color is blue.
        SpenHandwritingColorView palette = find(panel, SpenHandwritingColorView.class);
        // The tapped swatch is index 7 within the first child of the palette view.
        tap(((ViewGroup) palette.getChildAt(0)).getChildAt(7));
        assertEquals(0xFF1E88E5, paintingView.getPenSettingInfo().color);

        // The fifth size is the pen's largest: 10 units of a 360-unit screen on this 320-pixel one.
        SpenHandwritingSizeView sizes = find(panel, SpenHandwritingSizeView.class);
        ((ViewGroup) sizes.getChildAt(0)).getChildAt(5).performClick();
        // 320 × 10 / 360 ≈ 8.89, which rounds to 9. With a delta of 0.01, the view's size must be
        // exactly the whole-pixel 9.
        assertEquals(Math.round(320 * 10 / 360f), paintingView.getPenSettingInfo().size, 0.01f);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The decor view is drawn at its laid-out size into the bitmap, which is then written as a
        // PNG under target/pen.
        root.draw(new Canvas(bitmap));
        new File("target/pen").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/pen/SpenSettingPenLayout.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void setPositionMovesThePanel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Spen().initialize(activity);
        RelativeLayout canvasLayout = new RelativeLayout(activity);
        SpenPaintingSurfaceView paintingView = new SpenPaintingSurfaceView(activity);
        canvasLayout.addView(paintingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        SpenSettingPenLayout panel = new SpenSettingPenLayout(activity, "", canvasLayout);
        canvasLayout.addView(panel);
        activity.setContentView(canvasLayout);
        panel.setCanvasView(paintingView);
        panel.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();

        // The first argument is 0. The y of 40 is the value the margin and top checks below
        // expect.
        panel.setPosition(0, 40);
        ShadowLooper.idleMainLooper();
        assertEquals(40, ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).topMargin);
        // getTop reflects the new margin only after the layout pass that idling the looper allows.
        assertEquals(40, panel.getTop());
    }
}
