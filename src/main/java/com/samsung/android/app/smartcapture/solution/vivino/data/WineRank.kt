/*
 * Groups four lateinit Rank values; reading any before assignment, toString included, throws
 * UninitializedPropertyAccessException.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data

class WineRank
{
    lateinit var global: Rank
    lateinit var winery: Rank
    lateinit var country: Rank
    lateinit var region: Rank

    override fun toString(): String {
        return "[global = $global, winery = $winery, country = $country, region = $region]"
    }
}
