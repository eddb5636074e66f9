/*
 * Checks how the prompt generator builds sketch-to-image prompts and negative prompts for each
 * default style, and how debug commands sent through the shared state emitter replace them. The
 * emitter state is global, so the After method resets debug mode and both commands, keeping them
 * from reaching other tests.
 */
package com.samsung.android.aidrawing.imagen.prompt

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PromptGeneratorTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun leaveDebugMode() {
        FlowFactory.stateEmitter.emitDebugMode(false)
        FlowFactory.stateEmitter.emitStyleCommand("")
        FlowFactory.stateEmitter.emitNegativeCommand("")
    }

    @Test
    fun eachStyleOfThePopupGivesItsPromptAndDebugCommandsReplaceThem() {
        val settings = AiDrawingSettingsProvider(context)
        val generator = PromptGenerator.getInstance(context)
        val styles = StyleRepository(context).defaultStyleSetList
        // Each pass stores the index and reads it back before picking the style, so both the
        // stored setting and the lookup by it are exercised.
        for (index in styles.indices) {
            settings.imageStyle = index
            val style = styles[settings.imageStyle].styleName
            val prompt = generator.getSketchToImagePrompt("a cat", style)
            assertTrue(prompt, prompt.startsWith("Render the drawing as ") && prompt.endsWith(" a cat"))
            assertTrue(generator.getNegativeStylePrompt(style).contains(", Grotesque, ugly"))
        }
        assertEquals("5", settings.imageTag)
        val watercolor = styles[0].styleName
        assertTrue(generator.getSketchToImagePrompt("", watercolor).endsWith(" pasta"))

        FlowFactory.stateEmitter.emitDebugMode(true)
        // With debug mode on but no style command set, the normal prefix is still used. Once
        // commands are set, they replace the style text and the negative prompt outright.
        assertTrue(generator.getSketchToImagePrompt("a cat", watercolor).startsWith("Render the drawing"))
        FlowFactory.stateEmitter.emitStyleCommand("neon glow")
        FlowFactory.stateEmitter.emitNegativeCommand("dark")
        assertEquals("neon glow a cat", generator.getSketchToImagePrompt("a cat", watercolor))
        assertEquals("dark", generator.getNegativeStylePrompt(watercolor))
    }
}
