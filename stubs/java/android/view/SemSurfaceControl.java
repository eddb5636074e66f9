// Stand-in for the vendor framework's SemSurfaceControl.screenshot, which reads the display's
// composed layers. The host composes no display: what other apps show is a picture the host sets
// (setScreen; a plain white screen when none), and this process's own windows are drawn over it at
// their places on screen (on the main thread, a hardware-accelerated window as the GPU renders it).
// The result is the asked region (sourceCrop, the whole picture when empty) scaled to width x
// height. The vendor window manager's screenshots hand on to this one. A window whose params carry
// the vendor's extension flag 0x20000 (the smart select and pin windows, the recorder's controls)
// is left out of a screenshot, as the device's compositor leaves it out; display() draws what the
// display shows, every window included.
// As the compositor, it also draws the screen into each virtual display the display manager hands
// it (mirrorInto), flagged windows left out as in a screenshot: into the display's surface, first at
// once, then at each 16 ms frame where the screen picture was set, a window came or went, or a
// window's views were invalidated since they were drawn.
// The windows are composed as the window manager stacks them (windows()): by their type's layer,
// then in the order they were added; the host's touches follow the same order.
package android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SemSurfaceControl {
    private static Bitmap sScreen;
    /** The virtual displays the screen is drawn into. */
    private static final List<Mirror> sMirrors = new CopyOnWriteArrayList<>();
    /** The windows drawn in the last picture, to see when one comes or goes. */
    private static List<View> sComposedRoots = new ArrayList<>();
    /** Whether the screen picture changed since the last picture was composed. */
    private static boolean sScreenChanged;
    private static final Handler sFrames = new Handler(Looper.getMainLooper());
    private static final Runnable COMPOSE = new Runnable() {
        @Override
        public void run() {
            List<View> roots = new ArrayList<>();
            boolean damaged = sScreenChanged;
            for (View root : windows()) {
                if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                    roots.add(root);
                    damaged |= root.isDirty();
                }
            }
            damaged |= !roots.equals(sComposedRoots);
            for (Mirror mirror : sMirrors) {
                Surface surface = mirror.display.getSurface();
                Display display = mirror.display.getDisplay();
                if (surface == null || !surface.isValid() || !display.isValid()) {
                    sMirrors.remove(mirror);
                    continue;
                }
                if (!damaged && mirror.picture != null) {
                    continue;
                }
                Point size = new Point();
                display.getRealSize(size);
                if (mirror.picture == null) {
                    mirror.picture = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
                }
                compose(new Canvas(mirror.picture), null, size.x, size.y, false);
                Canvas canvas = surface.lockHardwareCanvas();
                canvas.drawBitmap(mirror.picture, 0, 0, null);
                surface.unlockCanvasAndPost(canvas);
            }
            sComposedRoots = roots;
            sScreenChanged = false;
            if (!sMirrors.isEmpty()) {
                sFrames.postDelayed(this, 16);
            }
        }
    };

    /** A virtual display mirroring the screen, with the picture last drawn into it. */
    private static final class Mirror {
        final VirtualDisplay display;
        Bitmap picture;

        Mirror(VirtualDisplay display) {
            this.display = display;
        }
    }

    private SemSurfaceControl() {
    }

    /** What the display shows behind this process's windows; null is a plain white screen. */
    public static void setScreen(Bitmap screen) {
        sScreen = screen;
        sScreenChanged = true;
    }

    /** The display manager hands over a new virtual display, which mirrors the screen. */
    public static void mirrorInto(VirtualDisplay display) {
        sFrames.post(() -> {
            sMirrors.add(new Mirror(display));
            sFrames.removeCallbacks(COMPOSE);
            sFrames.post(COMPOSE);
        });
    }

    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int minLayer, int maxLayer,
            boolean useIdentityTransform, int rotation) {
        // minLayer, maxLayer, useIdentityTransform and rotation are ignored, so every window drawn
        // here goes in, unrotated. The platform's screenshot of this form takes only the layers
        // between minLayer and maxLayer and applies the rotation.
        return compose(sourceCrop, width, height, false);
    }

    /** What the display shows, this process's windows all drawn over the screen. */
    public static Bitmap display(int width, int height) {
        return compose(null, width, height, true);
    }

    private static Bitmap compose(Rect sourceCrop, int width, int height, boolean allWindows) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        compose(new Canvas(bitmap), sourceCrop, width, height, allWindows);
        return bitmap;
    }

    private static void compose(Canvas canvas, Rect sourceCrop, int width, int height, boolean allWindows) {
        canvas.save();
        canvas.drawColor(Color.WHITE);
        if (sourceCrop != null && !sourceCrop.isEmpty()) {
            canvas.scale(width / (float) sourceCrop.width(), height / (float) sourceCrop.height());
            canvas.translate(-sourceCrop.left, -sourceCrop.top);
        } else if (sScreen != null) {
            canvas.scale(width / (float) sScreen.getWidth(), height / (float) sScreen.getHeight());
        }
        if (sScreen != null) {
            canvas.drawBitmap(sScreen, null, new Rect(0, 0, sScreen.getWidth(), sScreen.getHeight()), null);
        }
        int[] location = new int[2];
        for (View root : windows()) {
            if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (!allWindows && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (SemWindowManagerLayoutParams.getExtensionFlags(
                            (WindowManager.LayoutParams) root.getLayoutParams()) & 0x20000) != 0) {
                continue;
            }
            root.getLocationOnScreen(location);
            Bitmap rendered = root.canHaveDisplayList() && root.getWidth() > 0
                    && Looper.getMainLooper().isCurrentThread() ? rendered(root) : null;
            if (rendered != null) {
                // A hardware-accelerated window is composed as the GPU renders it (shaders, effects).
                canvas.drawBitmap(rendered, location[0], location[1], null);
                continue;
            }
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /** The window as the GPU renders it, transparent where it draws nothing; null without a frame. */
    private static Bitmap rendered(View root) {
        try (ImageReader reader = ImageReader.newInstance(root.getWidth(), root.getHeight(), PixelFormat.RGBA_8888, 1)) {
            HardwareRenderer renderer = new HardwareRenderer();
            renderer.setOpaque(false);
            renderer.setSurface(reader.getSurface());
            renderer.setContentRoot(root.updateDisplayListIfDirty());
            renderer.createRenderRequest().syncAndDraw();
            try (Image image = reader.acquireNextImage()) {
                renderer.destroy();
                if (image == null) {
                    return null; // the renderer gave no frame (a window drawing nothing yet)
                }
                Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                window.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
                return window;
            }
        }
    }
    /**
     * This process's windows as the window manager stacks them, bottom first: by their type's
     * layer, then in the order they were added; an activity's windows stand together, its own
     * window below its dialogs, and a sub-window (a popup) stands right over its parent.
     */
    public static List<View> windows() {
        List<View> views = rootViews();
        List<int[]> keys = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            keys.add(place(views, i));
        }
        List<View> stacked = new ArrayList<>(views);
        stacked.sort((a, b) -> Arrays.compare(keys.get(views.indexOf(a)), keys.get(views.indexOf(b))));
        return stacked;
    }

    /**
     * Where a window stands: its layer, the first window of its activity (or its own order), its
     * rank there (the activity's own window first), then the order it and its parent were added.
     */
    private static int[] place(List<View> views, int i) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) views.get(i).getLayoutParams();
        if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
            for (int j = 0; j < views.size(); j++) {
                if (j != i && params.token != null && views.get(j).getWindowToken() == params.token) {
                    int[] parent = place(views, j);
                    return new int[] {parent[0], parent[1], parent[2], parent[3], i};
                }
            }
        }
        int first = i;
        if (params.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW && params.token != null) {
            for (int j = 0; j < i && first == i; j++) {
                WindowManager.LayoutParams other = (WindowManager.LayoutParams) views.get(j).getLayoutParams();
                if (other.token == params.token && other.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                    first = j;
                }
            }
        }
        int rank = params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1;
        return new int[] {layer(params.type), first, rank, i, i};
    }

    /**
     * The layer the platform's window policy gives a window type, for the types this app uses:
     * application windows (and sub-windows without a parent) lowest; a type it does not know (a
     * vendor's) where the policy puts an unknown type.
     */
    private static int layer(int type) {
        if (type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
            return 2;
        }
        switch (type) {
            case WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG:
                return 7;
            case WindowManager.LayoutParams.TYPE_TOAST:
                return 8;
            case WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                return 12;
            case 2036: // TYPE_SCREENSHOT
                return 26;
            case WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY:
                return 31;
            default:
                return 3;
        }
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
