// Stand-in for the vendor framework's SemSurfaceControl.screenshot, which reads the display's
// composed layers. The host composes no display, so the "screen" is this process's own windows:
// each attached root view is drawn at its place on screen over black, cropped to sourceCrop and
// scaled to width x height.
package android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SemSurfaceControl {
    private SemSurfaceControl() {
    }

    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int minLayer, int maxLayer,
            boolean useIdentityTransform, int rotation) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        if (sourceCrop != null && !sourceCrop.isEmpty()) {
            canvas.scale(width / (float) sourceCrop.width(), height / (float) sourceCrop.height());
            canvas.translate(-sourceCrop.left, -sourceCrop.top);
        }
        int[] location = new int[2];
        for (View root : rootViews()) {
            if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE) {
                continue;
            }
            root.getLocationOnScreen(location);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = global.getMethod("getInstance");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(getInstance.invoke(null)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
