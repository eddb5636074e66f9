/*
 * Drives progress from elapsed real time: initProgressByTime records the start, then each update
 * reports the seconds since it.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader

import android.os.SystemClock

interface IProgressive {
    var startProgress: Long
    //In seconds
    fun setProgress(progress: Float)
    fun initProgressByTime(){
        startProgress = SystemClock.elapsedRealtime()
    }
    fun updateProgressByTime(){
        val elapsedTime = SystemClock.elapsedRealtime() - startProgress
        // 1500 ms after the start, this passes 1.5f.
        setProgress(elapsedTime * 0.001f)
    }
}
