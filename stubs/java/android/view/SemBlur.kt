// Stand-in for the vendor framework's View.semSetBlurInfo, which android-all's View lacks; without
// the vendor renderer a view keeps its plain background, so nothing is done.
package android.view

fun View.semSetBlurInfo(blurInfo: SemBlurInfo?) {
}
