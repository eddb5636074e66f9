/*
 * Holds integer codes for AI Assist shape kinds, plus a float degree threshold used when judging
 * line shapes.
 */
package com.samsung.android.app.smartcapture.aiassist.constant

object ShapeConstants {

    const val AI_ASSIST_SHAPE_LINE_DEGREE_THRESHOLD = 20f

    /**
     * AI Assist Shapes
     */
    const val AI_ASSIST_SHAPE_LINE = 0
    const val AI_ASSIST_SHAPE_SQUARE = 1
    const val AI_ASSIST_SHAPE_ZIGZAG = 2
    const val AI_ASSIST_SHAPE_POLYGON = 3
    const val AI_ASSIST_SHAPE_DIAGONAL_LINE = 4
    const val AI_ASSIST_SHAPE_NOT_DETERMINED = 3
}
