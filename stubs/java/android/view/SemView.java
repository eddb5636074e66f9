// Stand-in for the vendor framework's View.semSetHoverPopupType and rounded-corner members
// (View.semSetRoundedCorners, View.semSetRoundedCornerColor), which android-all's View lacks
// (callers name this holder). Without the vendor renderer a view keeps its plain corners and shows
// no hover popup, so nothing is done. View.semSetPointerIcon (the icon for one tool type) sets the
// view's pointer icon, and View.semGetHoverPopup gives no popup.
package android.view;

import com.samsung.android.widget.SemHoverPopupWindow;

public final class SemView {
    private SemView() {
    }

    public static void semSetHoverPopupType(View view, int type) {
    }

    public static void semSetRoundedCornerColor(View view, int cornerFlags, int cornerColor) {
    }

    public static void semSetRoundedCorners(View view, int cornerRadius) {
    }

    public static void semSetPointerIcon(View view, int toolType, PointerIcon icon) {
        // toolType is ignored: the icon applies to every pointer, not only to that tool as in the
        // vendor's method.
        view.setPointerIcon(icon);
    }

    public static SemHoverPopupWindow semGetHoverPopup(View view, boolean createIfNeeded) {
        return null;
    }
}
