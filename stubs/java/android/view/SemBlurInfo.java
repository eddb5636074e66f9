// Stand-in for the vendor framework's blur description (android.view.SemBlurInfo), which
// android-all lacks: a view given one would blur what lies behind it.
package android.view;

public class SemBlurInfo {
}
