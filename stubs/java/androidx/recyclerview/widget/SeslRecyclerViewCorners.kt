// Stand-in for the vendor's SESL RecyclerView fork member seslSetLastRoundedCorner (not served):
// androidx's RecyclerView draws no rounded list corners, so there is nothing to switch.
package androidx.recyclerview.widget

fun RecyclerView.seslSetLastRoundedCorner(enabled: Boolean) {
}
