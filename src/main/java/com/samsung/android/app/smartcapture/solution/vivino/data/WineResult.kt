/*
 * Collects one wine's details as mutable fields that start as null, zero, empty arrays or
 * WineConstants.INVALID_VALUE, so callers can fill them in piece by piece. Nested data sits in
 * WineVintage entries and a WineRank. toString lists each field one per line inside braces, and it
 * needs wineRanks assigned first.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data

import com.samsung.android.app.smartcapture.solution.vivino.WineConstants

class WineResult
{
    var wineThumbnailUrl : String? = null
    var vintageId : String? = null
    var wineFullName : String? = null
    var wineName : String? = null
    var year : String? = null
    var wineType: String? = null
    // Rating fields start at 0.0, so an unset rating prints as 0.0 rather than null.
    var averageRating: Double = 0.0
    var averageRatingCount: Double = 0.0
    // Arrays start empty and may hold null entries, which joinToString prints as the text null,
    // separated by a comma and a space.
    var grapesList : Array<String?> = emptyArray()
    var vintagesList : Array<WineVintage?> = emptyArray()

    var foodsList : Array<String?> = emptyArray()
    var wineryName : String? = null
    var wineryRegionCityName : String? = null
    var wineryRatingCount : String? = null
    var wineryRating : String? = null
    // Must be assigned before toString runs, because reading an unset lateinit property throws.
    lateinit var wineRanks: WineRank
    var wineDescription : String? = null

    var currency : String? = null
    var price : Long = 0
    var pageUrl : String? = null

    var wineMaker: String? = null
    // Unlike the other text fields, this one is non-nullable, so toString never prints null for
    // it.
    var regionCountryName : String = ""
    var regionImageUrl : String? = null

    var alcohol: Double = 0.0
    // Style fields start at WineConstants.INVALID_VALUE rather than zero, the same unset marker
    // Rank uses.
    var acidityStyle : Int = WineConstants.INVALID_VALUE
    var bodyStyle : Int = WineConstants.INVALID_VALUE

    override fun toString(): String {
        return "{\n" +
                "pageUrl: $pageUrl,\n" +
                "wineThumbnailUrl: $wineThumbnailUrl,\n" +
                "vintageId: $vintageId,\n" +
                "wineFullName: $wineFullName,\n" +
                "wineName: $wineName,\n" +
                "year: $year,\n" +
                "wineType: $wineType,\n" +
                "averageRating: $averageRating,\n" +
                "averageRatingCount: $averageRatingCount,\n" +
                "grapesList: [${grapesList.joinToString()}],\n" +
                "vintagesList: [${vintagesList.joinToString()}],\n" +
                "foodsList: [${foodsList.joinToString()}],\n" +
                "wineMaker: $wineMaker,\n" +
                "wineryName: $wineryName,\n" +
                "regionCityName: $wineryRegionCityName,\n" +
                "regionCountryName: $regionCountryName,\n" +
                "regionImageUrl: $regionImageUrl,\n" +
                "wineryRating: $wineryRating,\n" +
                "wineryRatingCount: $wineryRatingCount,\n" +
                "wineRanks: $wineRanks,\n" +
                "wineDescription: $wineDescription,\n" +
                "currency: $currency,\n" +
                "price: $price,\n" +
                "alcohol: $alcohol,\n" +
                "acidityStyle: $acidityStyle,\n" +
                "bodyStyle: $bodyStyle\n" +
                "}"
    }
}
