/*
 * Pairs a rank with its total; both default to WineConstants.INVALID_VALUE until set.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data

import com.samsung.android.app.smartcapture.solution.vivino.WineConstants

data class Rank(
    var rank: Int = WineConstants.INVALID_VALUE,
    var total: Int = WineConstants.INVALID_VALUE
)
