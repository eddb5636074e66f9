/*
 * Wraps the condition list, which defaults to one Condition with its own defaults.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

data class ControlPluginConfig(
    val conditions: List<Condition> = listOf(
        Condition()
    )
)
