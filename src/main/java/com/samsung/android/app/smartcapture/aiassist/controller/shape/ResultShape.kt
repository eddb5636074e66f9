/*
 * Holds one candidate shape container with its relevance score and shape name.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.shape

import com.samsung.android.sdk.pen.document.SpenObjectContainer

data class ResultShape(
    val relevance: Float,
    val candidateShape: SpenObjectContainer,
    val shapeName: String
)
