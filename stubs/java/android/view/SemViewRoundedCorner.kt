// Stand-in for the vendor framework's View.semSetRoundedCornerColor as Kotlin callers write it
// (a member of View, which android-all lacks); hands on to SemView's stand-in.
package android.view

fun View.semSetRoundedCornerColor(cornerFlags: Int, cornerColor: Int) {
    SemView.semSetRoundedCornerColor(this, cornerFlags, cornerColor)
}
