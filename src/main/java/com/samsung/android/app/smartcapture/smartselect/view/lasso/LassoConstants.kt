/*
 * Fixed numeric settings for lasso selection: broadcast command codes, estimate sizes,
 * point-distance and area thresholds, a minimum cropping time and a cap on point list length.
 */
package com.samsung.android.app.smartcapture.smartselect.view.lasso

object LassoConstants {
    // Broadcast command
    const val BROADCAST_NONE = 0
    /**
     * Broadcast codes run from 0 to 2, and 0 means no command.
     */
    const val BROADCAST_VIDEOPLAYER_PAUSE = 1
    const val BROADCAST_VIDEOPLAYER_PLAY = 2

    @JvmField val ESTIMATE_STROKE_WIDTH = 1
    @JvmField val ESTIMATE_START_CIRCLE_RADIUS = 8
    @JvmField val ESTIMATE_END_CIRCLE_RADIUS = 4
    @JvmField val ESTIMATE_MARGIN_CLOSED_CURVE = 20
    @JvmField val ESTIMATE_INVALID_VALUE = -1

    @JvmField val SMART_CLIP_POINT_DISTANCE_MIN = 10
    @JvmField val SMART_CLIP_NON_CLOSED_CURVE_AREA = 20

    @JvmField val mMinCroppingTime: Long = 300

    // The length limitation of PointList
    @JvmField val LASSO_MAX_POINT_LIST_SIZE = 7000
}
