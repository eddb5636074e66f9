package com.samsung.android.app.smartcapture.aiassist.util

import android.view.MotionEvent

import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils

internal object TouchEventUtils {

    val log = Logger.getLogger("TouchEventUtils")

    /**
     * Checks if the given [MotionEvent] represents a palm touch based on platform-specific
     * [getPalm] property.
     * This method uses reflection to invoke the hidden `getPalm` method on [MotionEvent].
     *
     * @param event The [MotionEvent] to check.
     * @return `true` if the event is identified as a palm touch (i.e., `getPalm()` returns > 0f);
     *         `false` otherwise.
     */
    fun isPalmTouched(event: MotionEvent): Boolean {
        // Anything that is not a positive number, including a failed lookup, counts as no palm.
        val palmValue = getPalmValue(event)
        return if (palmValue != null) palmValue > 0f else false
    }

    /**
     * Retrieves the palm touch value from a [MotionEvent] using reflection.
     *
     * This method attempts to invoke the `getPalm()` method on the [MotionEvent] via reflection
     * and parses the result as a [Float].
     *
     * @param event The [MotionEvent] from which to retrieve the palm value.
     * @return The palm value as a [Float] if the reflection invocation was successful and the
     *         value could be determined, or `null` if an exception occurred during reflection,
     *         the result was not a valid float string, or if the value from getPalm is null.
     */
    private fun getPalmValue(event: MotionEvent): Float? {
        return try {
            // toString() turns a null result into the text "null", which toFloatOrNull rejects. So
            // a null from getPalm becomes null here and is not an error.
            val valueString = ReflectionUtils.invokeMethod(event, "getPalm").toString()
            valueString.toFloatOrNull()
        } catch (e: Exception) {
            // checking palm operation has exception
            log.error("checking palm operation has exception, reason = ${e.cause}, stackTrace = ${e.stackTrace}")
            // Any reflection failure is logged and treated as "palm unknown", so touch handling
            // goes on.
            null
        }
    }
}
