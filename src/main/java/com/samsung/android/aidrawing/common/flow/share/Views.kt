/*
 * Closed set of singleton keys naming the views that view events can target.
 */
package com.samsung.android.aidrawing.common.flow.share

sealed class Views {
    object DrawingView : Views()
    object GenerateView : Views()
    object MaskView : Views()
    object LoadingView : Views()
    object ResultView : Views()
    object RevealResultView : Views()
    object StyleSpinner : Views()
}
