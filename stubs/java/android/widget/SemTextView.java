// Stand-in for the vendor framework's TextView text effects, button shapes and multi-selection
// (TextView.sem*), which android-all's TextView lacks (callers name this holder). Without the
// vendor's text renderer a text view keeps its plain look and selection, so nothing is done.
package android.widget;

public final class SemTextView {
    private SemTextView() {
    }

    public static void semAddStrokeTextEffect(TextView textView, float lineWidth, int color, float miterLimit) {
    }

    public static void semClearAllTextEffect(TextView textView) {
    }

    public static void semSetButtonShapeEnabled(TextView textView, boolean enabled, int buttonShape) {
    }

    public static void semSetMultiSelectionEnabled(TextView textView, boolean enabled) {
    }
}
