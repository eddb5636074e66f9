/*
 * Pairs a Processing Light control with a radial gradient colour control from the Processing
 * preset, and starts and stops the two together. Without a config it uses the shared
 * VI_CONFIG_DEFAULT, so changes made to that object show in every effect built from it afterwards.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight

import android.content.Context
import android.view.View
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradControl

/**
 * Sweeps light over [source] while something is being processed: [start] shows it, [stop] takes
 * it off. The light's colours come from the Processing colour preset.
 */
class ProcessingLightEffect(
    context: Context,
    source: View,
    config: ProcessingLightConfig = ProcessingLightConfig.VI_CONFIG_DEFAULT
) {
    private val lightControl = ProcessingLightControl(context, config)

    private val colorConfig = PresetEffectColor(PresetEffectColor.State.Processing)

    /**
     * Built during construction and passed to lightControl as its colour effect, so the light
     * samples this gradient's buffer.
     */
    private val colorControl: RadialGradControl = colorConfig.build(context).also { lightControl.setColorEffect(it) }

    init {
        // Added stopped, so nothing shows before start().
        lightControl.add(source)
        lightControl.stop()
    }

    fun start() {
        lightControl.start()
        colorControl.start()
    }

    fun stop() {
        lightControl.stop()
        // The colour control is paused rather than stopped.
        colorControl.pause(false)
    }
}
