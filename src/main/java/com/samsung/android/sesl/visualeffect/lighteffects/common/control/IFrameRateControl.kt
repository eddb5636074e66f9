/*
 * Lets a caller request a frame rate, given as a float.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

interface IFrameRateControl {
    fun setFrameRate(frameRate: Float)
}
