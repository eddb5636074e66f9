// Stand-in for the vendor framework's InputManager.semGetLidState and its pointer-icon listener
// (InputManager.SemOnPointerIconChangedListener), which android-all's InputManager lacks (callers
// name this holder). A plain device has no lid, and no vendor input service reports pointer icon
// changes, so a listener is held by nobody and never called.
package android.hardware.input;

import android.graphics.Bitmap;
import android.os.Handler;

public final class SemInputManager {
    /** The lid switch is absent. */
    public static final int LID_ABSENT = -1;

    private SemInputManager() {
    }

    public interface SemOnPointerIconChangedListener {
        void onPointerIconChanged(int pointerIconType, Bitmap bitmap, float hotSpotX, float hotSpotY);
    }

    public static int semGetLidState(InputManager manager) {
        return LID_ABSENT;
    }

    public static void semRegisterOnPointerIconChangedListener(InputManager manager,
            SemOnPointerIconChangedListener listener, Handler handler) {
    }

    public static void semUnregisterOnPointerIconChangedListener(InputManager manager,
            SemOnPointerIconChangedListener listener) {
    }
}
