/*
 * Turns a user-facing style name into the text prompts used for image generation: a positive style
 * prompt and a combined negative prompt. At construction PromptRepository resolves every style
 * name and prompt from Android string resources into one read-only map, so later lookups are plain
 * map reads. Each getter first checks the shared debug state in FlowFactory.stateFlow. When debug
 * mode is on and a debug style command is set, the getter returns the debug text instead of the
 * map entry. Unknown style names never throw or return null; they yield a fixed placeholder
 * sentence instead.
 */
package com.samsung.android.aidrawing.imagen.prompt

import android.content.Context
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger

/**
 * Needs a Context only while it is being built; the Context is a plain constructor parameter used
 * in init and is not kept, so only the strings read from its resources stay alive with the
 * instance.
 */
class PromptRepository(context: Context) {
    /**
     * Tagged logger, used only to record which debug text replaces a stored prompt.
     */
    private val log = Logger.getLogger("PromptRepository")
    /**
     * Keyed by the localized display name of each style, so a lookup hits only when the caller
     * passes exactly the string the resources returned here, including case and spacing; a name
     * from another locale or a raw identifier such as watercolor misses.
     */
    private val stylePromptMap: Map<String, PromptSet>

    /**
     * Runs once per instance and captures every string at that moment, so a later locale change is
     * not reflected until a new PromptRepository is built.
     */
    init {
        // Holds 21 entries in four groups, each sharing one defaultNegativePrompt text: four photo
        // styles, six illustration and cartoon styles, six painting and drawing styles whose text
        // starts with Digital art, and five 3D styles. The sketch entry is keyed by
        // R.string.sketch but reads its prompts from the pencil_drawing resources. Because mapOf
        // keeps the last value for a repeated key, two style names that resolve to the same
        // localized text would leave only the later entry in the map.
        stylePromptMap = mapOf(
            context.resources.getString(R.string.analog_photo)
                    to PromptSet(
                prompt = context.resources.getString(R.string.analog_photo_prompt),
                negativePrompt = context.resources.getString(R.string.analog_photo_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        "  deformed, gross, bizarre, odd, distorted, contort, woman, man, guy, lady, girl, boy, baby," +
                        " illustration, animation, cartoon, flat, simple, graphic design, drawing, painting," +
                        " anime, manga, pixelated, noisy, abstract"
            ),

            context.resources.getString(R.string.black_white_photo)
                    to PromptSet(
                prompt = context.resources.getString(R.string.black_white_photo_prompt),
                negativePrompt = context.resources.getString(R.string.black_white_photo_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        "  deformed, gross, bizarre, odd, distorted, contort, woman, man, guy, lady, girl, boy, baby," +
                        " illustration, animation, cartoon, flat, simple, graphic design, drawing, painting," +
                        " anime, manga, pixelated, noisy, abstract"
            ),

            context.resources.getString(R.string.professional_photo)
                    to PromptSet(
                prompt = context.resources.getString(R.string.professional_photo_prompt),
                negativePrompt = context.resources.getString(R.string.professional_photo_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        "  deformed, gross, bizarre, odd, distorted, contort, woman, man, guy, lady, girl, boy, baby," +
                        " illustration, animation, cartoon, flat, simple, graphic design, drawing, painting," +
                        " anime, manga, pixelated, noisy, abstract"
            ),

            context.resources.getString(R.string.studio_photo)
                    to PromptSet(
                prompt = context.resources.getString(R.string.studio_photo_prompt),
                negativePrompt = context.resources.getString(R.string.studio_photo_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        "  deformed, gross, bizarre, odd, distorted, contort, woman, man, guy, lady, girl, boy, baby," +
                        " illustration, animation, cartoon, flat, simple, graphic design, drawing, painting," +
                        " anime, manga, pixelated, noisy, abstract"
            ),

            context.resources.getString(R.string.illustration)
                    to PromptSet(
                prompt = context.resources.getString(R.string.illustration_prompt),
                negativePrompt = context.resources.getString(R.string.illustration_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.vintage_illustration)
                    to PromptSet(
                prompt = context.resources.getString(R.string.vintage_illustration_prompt),
                negativePrompt = context.resources.getString(R.string.vintage_illustration_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.animation)
                    to PromptSet(
                prompt = context.resources.getString(R.string.animation_prompt),
                negativePrompt = context.resources.getString(R.string.animation_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.line_drawing)
                    to PromptSet(
                prompt = context.resources.getString(R.string.line_drawing_prompt),
                negativePrompt = context.resources.getString(R.string.line_drawing_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.flat_vector_illustration)
                    to PromptSet(
                prompt = context.resources.getString(R.string.flat_vector_illustration_prompt),
                negativePrompt = context.resources.getString(R.string.flat_vector_illustration_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.cartoon)
                    to PromptSet(
                prompt = context.resources.getString(R.string.cartoon_prompt),
                negativePrompt = context.resources.getString(R.string.cartoon_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby," +
                        " photography, photo, realistic, 3D rendering, violent, gore"
            ),

            context.resources.getString(R.string.sketch)
                    to PromptSet(
                prompt = context.resources.getString(R.string.pencil_drawing_prompt),
                negativePrompt = context.resources.getString(R.string.pencil_drawing_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.watercolor_painting)
                    to PromptSet(
                prompt = context.resources.getString(R.string.watercolor_painting_prompt),
                negativePrompt = context.resources.getString(R.string.watercolor_painting_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.oil_painting)
                    to PromptSet(
                prompt = context.resources.getString(R.string.oil_painting_prompt),
                negativePrompt = context.resources.getString(R.string.oil_painting_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.pop_art)
                    to PromptSet(
                prompt = context.resources.getString(R.string.pop_art_prompt),
                negativePrompt = context.resources.getString(R.string.pop_art_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.pastel_drawing)
                    to PromptSet(
                prompt = context.resources.getString(R.string.pastel_drawing_prompt),
                negativePrompt = context.resources.getString(R.string.pastel_drawing_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.line_art)
                    to PromptSet(
                prompt = context.resources.getString(R.string.line_art_prompt),
                negativePrompt = context.resources.getString(R.string.line_art_prompt_negative),
                defaultNegativePrompt = "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
            ),

            context.resources.getString(R.string.three_d_emoji)
                    to PromptSet(
                prompt = context.resources.getString(R.string.three_d_emoji_prompt),
                negativePrompt = context.resources.getString(R.string.three_d_emoji_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, painting, illustration, drawing," +
                        " flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
            ),

            context.resources.getString(R.string.three_d_animation)
                    to PromptSet(
                prompt = context.resources.getString(R.string.three_d_animation_prompt),
                negativePrompt = context.resources.getString(R.string.three_d_animation_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, painting, illustration, drawing," +
                        " flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
            ),

            context.resources.getString(R.string.three_d_neon)
                    to PromptSet(
                prompt = context.resources.getString(R.string.three_d_neon_prompt),
                negativePrompt = context.resources.getString(R.string.three_d_neon_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, painting, illustration, drawing," +
                        " flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
            ),

            context.resources.getString(R.string.three_d_realistic_avatar)
                    to PromptSet(
                prompt = context.resources.getString(R.string.three_d_realistic_avatar_prompt),
                negativePrompt = context.resources.getString(R.string.three_d_realistic_avatar_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, painting, illustration, drawing," +
                        " flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
            ),

            context.resources.getString(R.string.three_d_cartoon)
                    to PromptSet(
                prompt = context.resources.getString(R.string.three_d_cartoon_prompt),
                negativePrompt = context.resources.getString(R.string.three_d_cartoon_prompt_negative),
                defaultNegativePrompt = "Grotesque, ugly, messy, crop, cropped, dark, scary, angry," +
                        " sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality," +
                        " deformed,  gross, bizarre, odd, distorted, contort," +
                        " girl, boy, baby, photography, painting, illustration, drawing," +
                        " flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
            )
        )
    }

    /**
     * Builds the negative prompt for a style by joining its style-specific negative text with its
     * group default, or returns the debug negative text when the debug override is active. Pair it
     * with getStylePrompt using the same styleOfImage, since both read the same map entry and the
     * same gate.
     */
    fun getNegativeStylePrompt(styleOfImage: String): String {
        // The override is gated on debugMode and on the debug style command, not on the negative
        // one. Both flows are read as current values at call time, with no subscription, so a
        // state change between this call and getStylePrompt can pair prompts from different
        // states.
        return if (FlowFactory.stateFlow.debugMode.value && FlowFactory.stateFlow.styleCommandForDebug.value.isNotEmpty()) {
            // Returned as is whenever the gate passes, even if this value is empty, which then
            // yields an empty negative prompt.
            val debugNegativePrompt = FlowFactory.stateFlow.negativeCommandForDebug.value
            // Logs the full override text at info level on every call made while the override is
            // active.
            log.info("set Debug negative : $debugNegativePrompt")
            // This branch never touches the map, so styleOfImage has no effect while the override
            // is active.
            debugNegativePrompt
        } else {
            // On a map miss, let is skipped and the elvis supplies the placeholder, which is
            // returned as the prompt text itself rather than signalled as an error.
            stylePromptMap[styleOfImage]?.let {
                // Style text comes first, then the group default, joined by a comma and a space.
                // For a negativePrompt of blurry, the result starts with blurry, Grotesque, ugly.
                // An empty style text still leaves the leading comma and space.
                it.negativePrompt + ", " + it.defaultNegativePrompt
            } ?: "negative style prompt not exist"
        }
    }

    /**
     * Returns the positive prompt for a style, or the debug style command when the override is
     * active; the negative texts are never read here.
     */
    fun getStylePrompt(styleOfImage: String): String {
        // Same gate as getNegativeStylePrompt, so both getters switch to debug text together;
        // because of the nonempty check, turning on debugMode alone leaves the stored prompts in
        // use.
        return if (FlowFactory.stateFlow.debugMode.value && FlowFactory.stateFlow.styleCommandForDebug.value.isNotEmpty()) {
            // The debug style command here serves as both the gate and the returned value.
            val debugPrompt = FlowFactory.stateFlow.styleCommandForDebug.value
            log.info("set Debug Style : $debugPrompt")
            // As in the negative getter, styleOfImage is ignored on this branch.
            debugPrompt
        } else {
            // Only the prompt field is read. A miss returns the placeholder sentence as ordinary
            // prompt text.
            stylePromptMap[styleOfImage]?.prompt ?: "style prompt not exist"
        }
    }
}
