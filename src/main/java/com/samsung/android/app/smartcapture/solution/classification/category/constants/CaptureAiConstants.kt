/*
 * Integer modes passed as usingLlm: on-device only (0), LLM only (1), or both (2).
 */
package com.samsung.android.app.smartcapture.solution.classification.category.constants

object CaptureAiConstants {
    val CAPTURE_AI_USE_ONDEVICE_ONLY = 0
    val CAPTURE_AI_USE_LLM_ONLY = 1
    val CAPTURE_AI_USE_ONDEVICE_AND_LLM = 2
}
