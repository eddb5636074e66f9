// Stand-in for the vendor framework's WindowManager.LayoutParams.sem* members, which android-all's
// LayoutParams lacks (callers name this holder). Private flags are the platform's own
// privateFlags; the vendor's extension flags are kept beside the params they were set on (the
// compositor stand-in leaves a window flagged 0x20000 out of a screenshot); its insets ordering has
// nothing to act on here.
package android.view;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class SemWindowManagerLayoutParams {
    private static final Map<WindowManager.LayoutParams, Integer> sExtensionFlags =
            Collections.synchronizedMap(new WeakHashMap<>());

    private SemWindowManagerLayoutParams() {
    }

    public static void semAddExtensionFlags(WindowManager.LayoutParams layoutParams, int flags) {
        sExtensionFlags.merge(layoutParams, flags, (old, added) -> old | added);
    }

    /** The extension flags set on these params, 0 when none. */
    public static int getExtensionFlags(WindowManager.LayoutParams layoutParams) {
        Integer flags = sExtensionFlags.get(layoutParams);
        return flags == null ? 0 : flags;
    }

    public static void semAddPrivateFlags(WindowManager.LayoutParams layoutParams, int flags) {
        layoutParams.privateFlags |= flags;
    }

    public static void semSetReceiveInsetsIgnoringZOrder(WindowManager.LayoutParams layoutParams, boolean receiveInsets) {
    }
}
