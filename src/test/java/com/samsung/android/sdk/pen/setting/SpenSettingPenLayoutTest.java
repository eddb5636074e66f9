/*
 * Builds the pen setting panel over a SpenPaintingSurfaceView and checks that pen, palette, size
 * and eyedropper choices reach the view. The panel's pen-info listener is wired to the view's
 * setPenSettingInfo, which is the only link between the two. A visibility listener records every
 * eyedropper show and hide in a list. The steps run in order on a shared panel, so each expected
 * value builds on the one before: the pencil's colour, then the palette colour, then the size
 * step, then the eyedropper colour. The decor view is also rendered to a PNG under target/pen.
 */
package com.samsung.android.sdk.pen.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenPaintingSurfaceView;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteView;
import com.samsung.android.sdk.pen.setting.common.SpenSeekBarSizeView;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pen setting panel as screen write builds it over its drawing view: the pen, palette, size
 * and eyedropper choices reach the view through the pen info listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpenSettingPenLayoutTest {
    private static final String PREFIX = "com.samsung.android.sdk.pen.pen.preload.";

    /**
     * Depth-first search in pre-order that returns the first view of the given type, checking the
     * view itself before its children. It returns null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Names get the preload package prefix, and hsv is filled from the colour by colorToHSV, so
     * both colour forms agree.
     */
    private static SpenSettingUIPenInfo pen(String name, int color, int level) {
        SpenSettingUIPenInfo info = new SpenSettingUIPenInfo();
        info.name = PREFIX + name;
        info.color = color;
        info.sizeLevel = level;
        android.graphics.Color.colorToHSV(color, info.hsv);
        return info;
    }

    @Test
    public void thePanelsChoicesReachTheDrawingView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Spen().initialize(activity);
        RelativeLayout parent = new RelativeLayout(activity);
        SpenPaintingSurfaceView view = new SpenPaintingSurfaceView(activity);
        parent.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(parent);
        // The painting document must be accepted before the panel is attached, or the view would
        // have nothing to apply pen settings to.
        assertEquals(true, view.setPaintingDoc(new SpenPaintingDoc(1080, 1920), false));

        // The seven full names set which pens the panel offers, and getPenButton later looks them
        // up by the same names.
        List<String> pens = Arrays.asList(PREFIX + "FountainPen", PREFIX + "ObliquePen", PREFIX + "InkPen2",
                PREFIX + "Pencil2", PREFIX + "BrushPen", PREFIX + "MosaicPen", PREFIX + "Marker4");
        List<Integer> swatches = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            swatches.add(i);
        }
        // The colour info holds 21 swatch values, 1 to 21, and the 4 that is passed with them.
        SpenSettingPenLayout panel = new SpenSettingPenLayout(activity, parent, Arrays.asList(1, 2, 3, 4),
                new ArrayList<>(), new SpenColorSettingInfo(swatches, 4), true, pens);
        // The pencil's stored entry, 0x991447FF at level 50, is what selecting it later restores.
        panel.setPenInfoList(Arrays.asList(pen("FountainPen", 0xFF1447FF, 30), pen("Pencil2", 0x991447FF, 50)));
        panel.setInfo(pen("FountainPen", 0xFF1447FF, 30));
        List<Integer> spuit = new ArrayList<>();
        // Every visibility change of the eyedropper is appended, so the list shows the sequence of
        // show and hide calls.
        panel.setPenSpuitVisibilityChangedListener(spuit::add);
        // Each pen change in the panel is forwarded straight to the view. Without this wiring,
        // none of the view assertions below would change.
        panel.setPenInfoChangedListener(view::setPenSettingInfo);
        // -2 is WRAP_CONTENT for both dimensions.
        parent.addView(panel, new RelativeLayout.LayoutParams(-2, -2));
        panel.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();

        // The pencil comes with the settings it was given; a color then chosen gets the pencil's alpha.
        find(panel, SpenBrushPenListLayout.class).getPenButton(PREFIX + "Pencil2").performClick();
        // The pencil's name and its full colour, alpha 0x99 included, come from the pen info list
        // set earlier.
        assertEquals(PREFIX + "Pencil2", view.getPenSettingInfo().name);
        assertEquals(0x991447FF, view.getPenSettingInfo().color);

        // The first palette's seventh color is blue.
        SpenPaletteView palettes = find(panel, SpenPaletteView.class);
        palettes.getPage(0).getChildAt(6).performClick();
        // The expected value has alpha 0xA0 over RGB 1E88E5.
        assertEquals(0xA01E88E5, view.getPenSettingInfo().color);

        // One step up from level 50: the pencil's sizes run from 1 to 8 units of a 360-unit screen.
        SpenSeekBarSizeView size = find(panel, SpenSeekBarSizeView.class);
        // The last child of the size view is the step-up control, so one click moves the level
        // from 50 to 51.
        size.getChildAt(size.getChildCount() - 1).performClick();
        float unit = 320 / 360f;
        // With unit = 320/360 ≈ 0.889 px, the range from 1 to 8 units spans 7 × 0.889 ≈ 6.22 px,
        // and 51% of that is ≈ 3.17. Adding the 0.889 minimum gives a size of about 4.06 px.
        assertEquals(unit + (8 * unit - unit) * 51 / 100f, view.getPenSettingInfo().size, 0.01f);

        // The eyedropper's color becomes the pen's.
        panel.showColorSpoid();
        panel.setColorSpoidPosition(200, 40);
        panel.setEyedropperColor(0xFF43A047);
        // The eyedropper supplies RGB 43A047, and the result keeps the 0xA0 alpha the pen had
        // after the palette choice.
        assertEquals(0xA043A047, view.getPenSettingInfo().color);
        // Showing the eyedropper fired the listener exactly once, with VISIBLE.
        assertEquals(Arrays.asList(View.VISIBLE), spuit);
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view, so the image shows the whole window as
        // drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/pen").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/pen/SpenSettingPenLayoutNewer.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        panel.hideColorSpoid();
        // Hiding adds GONE after the earlier VISIBLE, with no other events in between.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), spuit);
    }
}
