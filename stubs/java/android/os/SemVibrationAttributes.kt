// Stand-in for the vendor framework's VibrationAttributes.Builder.semAddTag, which android-all's
// builder lacks; the tag lets a vibration play from the background on the device, and here the
// attributes are built without it.
package android.os

fun VibrationAttributes.Builder.semAddTag(tag: String): VibrationAttributes.Builder = this
