/*
 * Holds one conditioning setup; the defaults select scribble conditioning with 30 sampling steps
 * and a control scale of 0.95.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

data class Condition(
    val conditionName: String = "scribble",
    val samplingSteps: Int = 30,
    val controlScale: Float = 0.95f,
    val computeConditionMap: Boolean = false,

    )
