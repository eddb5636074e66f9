/*
 * Builds one WineResult from the wine lookup JSON held by a WineServerConnectionManager, covering
 * names, region, ratings, vintages, style, ranks and price. parseWineResult copies the query and
 * price objects from the manager and creates a fresh result. It then runs the private parsing
 * steps in a fixed order. Each step reads the shared JSON fields, writes its part of result and
 * catches its own exceptions, so a malformed section leaves the rest filled. parsingWineRegion
 * must come before the type, grape, food and alcohol step, because it stores the nested wine
 * object that step reads. Style values are the only data fetched here, through a separate request
 * for the whole style list.
 */
package com.samsung.android.app.smartcapture.solution.vivino

import android.util.Log

import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vivino.connection.ServerConnection
import com.samsung.android.app.smartcapture.solution.vivino.connection.WineServerConnectionManager
import com.samsung.android.app.smartcapture.solution.vivino.data.Rank
import com.samsung.android.app.smartcapture.solution.vivino.data.WineRank
import com.samsung.android.app.smartcapture.solution.vivino.data.WineResult
import com.samsung.android.app.smartcapture.solution.vivino.data.WineVintage

import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance keeps the JSON it last parsed in its fields, and parseWineResult replaces only the
 * query and price objects and result on each call.
 */
class WineParser(val wineServerConnectionManager: WineServerConnectionManager) {

    /**
     * Only parseWineStyle uses this logger, for a non-200 reply; every other message goes through
     * android.util.Log with a "WineSearcher" tag.
     */
    val log = Logger.getLogger("WineParser")

    /**
     * The three status codes are the only values status takes in this class: IN_PROGRESS before
     * the first run, SUCCESS after a run reaches its end, and FAILURE when parsingWineRegion
     * returns false.
     */
    companion object {
        // Size of the vintagesList array; parsingWineRegionWineryVintages fills at most this many
        // slots, and unused slots stay null.
        private const val NUM_VINTAGES = 3
        const val IN_PROGRESS = 0
        const val FAILURE = 1
        const val SUCCESS = 2
    }

    /**
     * Stays IN_PROGRESS until parseWineResult finishes, so an exception escaping that method
     * leaves the previous value in place.
     */
    var status = IN_PROGRESS

    /**
     * Recreated on every parseWineResult call; all parsing steps write through result?., so they
     * do nothing if it is null.
     */
    var result: WineResult? = null

    /**
     * Top-level query object, copied from the manager; parsingWineRegion, parsingStatistics,
     * parsingImage, parsingRanking and parsingWineMaker read it.
     */
    var wineQueryResultJsonObject: JSONObject = JSONObject()
    /**
     * Price object, copied from the manager and read only by parsingMarket.
     */
    var priceInfoJsonObject: JSONObject = JSONObject()
    /**
     * Set only when the query holds a non-null "ranking" object, so a response without one leaves
     * whatever an earlier call stored here.
     */
    var rankingJsonObject: JSONObject = JSONObject()
    /**
     * Nested "wine" object, set by parsingWineRegion and read by the region, winery, vintage and
     * type/grape/food/alcohol steps; it is not cleared between calls.
     */
    var wineInfoJsonObject: JSONObject = JSONObject()
    /**
     * Nested "region" object of the wine, set inside parsingWineRegionDetail.
     */
    var regionInfoJsonObject: JSONObject = JSONObject()

    /**
     * Returns true when the entry has no "id", has an id other than styleId, or has an id that is
     * not an integer. For example, {"id":"7"} with styleId 7 gives false, and {"id":"x"} gives
     * true. Only NumberFormatException is caught here, so a null styleData throws out of the call.
     */
    private fun isStyleDataIncorrect(styleData: JSONObject?, styleId: Int): Boolean {
        try {
            if (!styleData!!.has("id")) {
                return true
            }
            // The value is turned into a string before parsing, so both 7 and "7" parse to 7.
            val id = Integer.parseInt(styleData["id"].toString())
            if (id != styleId) {
                return true
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return true
        }
        return false
    }

    /**
     * Sets result's acidity and body for one style id by scanning the full style list from the
     * server. Both values end as INVALID_VALUE unless a matching entry supplies them.
     */
    private fun parseWineStyle(styleId: Int) {
        val tag = "WineSearcher"
        // Clearing both values first means an early return below still leaves INVALID_VALUE, not
        // values from an older result.
        result?.acidityStyle = WineConstants.INVALID_VALUE
        result?.bodyStyle = WineConstants.INVALID_VALUE
        // parsingWineRegion passes INVALID_VALUE when "style_id" could not be read as an int, so
        // no request is made in that case.
        if (styleId == WineConstants.INVALID_VALUE) {
            Log.i(tag, "Invalid wine style: $styleId")
            return
        }

        var acidity = WineConstants.INVALID_VALUE
        var body = WineConstants.INVALID_VALUE

        try {
            // Fetches every style with details and then filters locally by id; the request runs on
            // the calling thread of this method.
            val response = ServerConnection.request(
                    ServerConnection.Method.GET,
                    "https://api.vivino.com/wine-styles?include_details=true",
                    null,
                    null
            )

            // A non-200 code is only logged, and the body is still parsed below; if it is not a
            // JSON array, the constructor throws and the catch leaves both values invalid.
            if (response.code != 200) {
                log.error("Get wine style($styleId) : Http connection isn't response " + response.code)
            }

            val message = response.message

            val jsonArray = JSONArray(message)
            val length = jsonArray.length()
            for (idx in 0 until length) {
                // Each element is reparsed from its string form, so an element that is not a JSON
                // object throws and ends the whole scan through the catch.
                val styleJson = JSONObject(jsonArray[idx].toString())

                if (isStyleDataIncorrect(styleJson, styleId)) {
                    continue
                }

                // If acidity parses but body then throws, the catch keeps the parsed acidity and
                // body stays INVALID_VALUE, because the assignments after the try use the locals.
                if (styleJson.has("acidity")) acidity = Integer.parseInt(styleJson["acidity"].toString())
                if (styleJson.has("body")) body = Integer.parseInt(styleJson["body"].toString())
                Log.i(tag, "Wine style: $styleId, acidity: $acidity, body: $body")
                // Only the first entry whose id matches is used.
                break
            }
        } catch (e: Exception) {
            Log.e(tag, "Get wine style($styleId) was failed: $e")
        }

        result?.acidityStyle = acidity
        result?.bodyStyle = body
    }

    private fun parsingImage() {
        val tag = "WineSearcher"

        var jsonVariations: JSONObject?
        var jsonImage: JSONObject?
        try {
            if (wineQueryResultJsonObject.has("image")) {
                if (!wineQueryResultJsonObject.isNull("image")) {
                    jsonImage = wineQueryResultJsonObject.getJSONObject("image")

                    if (jsonImage?.has("variations") == true) {
                        if (!jsonImage.isNull("variations")) {
                            jsonVariations = jsonImage.getJSONObject("variations")
                            // Keys are tried in the order bottle_small, bottle_medium,
                            // bottle_large, medium, and only the first key present is looked at.
                            // If that key holds null, no thumbnail is set, even when a later key
                            // has a URL.
                            if (jsonVariations.has("bottle_small")) {
                                if (!jsonVariations.isNull("bottle_small")) {
                                    result?.wineThumbnailUrl = "https:" + jsonVariations.getString("bottle_small")
                                }
                            } else if (jsonVariations.has("bottle_medium")) {
                                if (!jsonVariations.isNull("bottle_medium")) {
                                    result?.wineThumbnailUrl = "https:" + jsonVariations.getString("bottle_medium")
                                }
                            } else if (jsonVariations.has("bottle_large")) {
                                if (!jsonVariations.isNull("bottle_large")) {
                                    result?.wineThumbnailUrl = "https:" + jsonVariations.getString("bottle_large")
                                }
                            } else {
                                if (jsonVariations.has("medium")) {
                                    if (!jsonVariations.isNull("medium")) {
                                        result?.wineThumbnailUrl = "https:" + jsonVariations.getString("medium")
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(tag, "Exception parsingImage$e")
        }

    }

    /**
     * Reads the market currency and the median price of the vintage with id vid from
     * priceInfoJsonObject.
     */
    private fun parsingMarket(vid: String?) {
        var jsonStatistics: JSONObject?
        val tag = "WineSearcher"
        try {
            if (priceInfoJsonObject != null) {
                if (priceInfoJsonObject.has("market")) {
                    // The "market" object must have a "currency" key; otherwise getString is
                    // skipped only if the key maps to null or is absent, since isNull covers both
                    // cases.
                    jsonStatistics = priceInfoJsonObject.getJSONObject("market")
                    if (!jsonStatistics.isNull("currency")) {
                        result?.currency = jsonStatistics.getString("currency")
                    }
                }
                if (priceInfoJsonObject.has("vintages")) {
                    jsonStatistics = priceInfoJsonObject.getJSONObject("vintages")
                    // The price is keyed by vintage id, so a vid that is not a key of "vintages"
                    // leaves price unset while the currency is still kept.
                    if (jsonStatistics.has(vid)) {
                        jsonStatistics = jsonStatistics.getJSONObject(vid)
                        if (jsonStatistics.has("median")) {
                            jsonStatistics = jsonStatistics.getJSONObject("median")
                            if (!jsonStatistics.isNull("amount")) {
                                // getLong truncates a fractional amount, so 24.99 is stored as 24.
                                result?.price = jsonStatistics.getLong("amount")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(tag, "vivino price information : Exception $e")
        }

    }

    /**
     * Gives result four new Rank objects first, so global, winery, country and region ranks are
     * never null after this step, even without ranking data.
     */
    private fun parsingRanking() {
        result?.wineRanks = WineRank()
        result?.wineRanks?.global = Rank()
        result?.wineRanks?.winery = Rank()
        result?.wineRanks?.country = Rank()
        result?.wineRanks?.region = Rank()
        try {
            if (wineQueryResultJsonObject.has("ranking") && !wineQueryResultJsonObject.isNull("ranking")) {
                // When the new query has no usable "ranking", the four sub-parsers run against the
                // object kept from an earlier call or the initial empty one.
                rankingJsonObject = wineQueryResultJsonObject.getJSONObject("ranking")
            }

            if (rankingJsonObject != null) {
                // Each sub-parser has its own try, so a bad "global" entry does not stop the
                // winery, country or region ranks.
                parsingRankingGlobal()
                parsingRankingWinery()
                parsingRankingCountry()
                parsingRankingRegion()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies ranking.country.rank and total into the country Rank; keys that are missing or null
     * leave that Rank's defaults.
     */
    private fun parsingRankingCountry() {
        try {
            if (rankingJsonObject.has("country") && !rankingJsonObject.isNull("country")) {
                val jsonCountry = rankingJsonObject.getJSONObject("country")
                if (jsonCountry != null) {

                    if (jsonCountry.has("rank") && !jsonCountry.isNull("rank")) {
                        result?.wineRanks?.country?.rank = jsonCountry.getInt("rank")
                    }

                    if (jsonCountry.has("total") && !jsonCountry.isNull("total")) {
                        result?.wineRanks?.country?.total = jsonCountry.getInt("total")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same as the country step, for ranking.global; getInt throws on a non-numeric value, and the
     * catch logs it, so "total" is skipped if "rank" fails.
     */
    private fun parsingRankingGlobal() {
        try {
            if (rankingJsonObject.has("global") && !rankingJsonObject.isNull("global")) {
                val jsonGlobal = rankingJsonObject.getJSONObject("global")
                if (jsonGlobal != null) {

                    if (jsonGlobal.has("rank") && !jsonGlobal.isNull("rank")) {
                        result?.wineRanks?.global?.rank = jsonGlobal.getInt("rank")
                    }

                    if (jsonGlobal.has("total") && !jsonGlobal.isNull("total")) {
                        result?.wineRanks?.global?.total = jsonGlobal.getInt("total")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "vivino global rank information : Exception $e")
        }

    }

    /**
     * Same pattern for ranking.region, writing into the region Rank made by parsingRanking.
     */
    private fun parsingRankingRegion() {
        try {
            if (rankingJsonObject.has("region") && !rankingJsonObject.isNull("region")) {
                val jsonRegion = rankingJsonObject.getJSONObject("region")
                if (jsonRegion != null) {

                    if (jsonRegion.has("rank") && !jsonRegion.isNull("rank")) {
                        result?.wineRanks?.region?.rank = jsonRegion.getInt("rank")
                    }

                    if (jsonRegion.has("total") && !jsonRegion.isNull("total")) {
                        result?.wineRanks?.region?.total = jsonRegion.getInt("total")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "vivino region rank information : Exception $e")
        }

    }

    /**
     * Same pattern for ranking.winery, writing into the winery Rank made by parsingRanking.
     */
    private fun parsingRankingWinery() {
        try {
            if (rankingJsonObject.has("winery") && !rankingJsonObject.isNull("winery")) {
                val jsonWinery = rankingJsonObject.getJSONObject("winery")
                if (jsonWinery != null) {
                    if (jsonWinery.has("rank") && !jsonWinery.isNull("rank")) {
                        result?.wineRanks?.winery?.rank = jsonWinery.getInt("rank")
                    }

                    if (jsonWinery.has("total") && !jsonWinery.isNull("total")) {
                        result?.wineRanks?.winery?.total = jsonWinery.getInt("total")
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "vivino winery rank information : Exception $e")
        }

    }

    /**
     * Reads the wine's overall rating average and rating count from the query's "statistics"
     * object; both are stored as doubles, so a count of 120 becomes 120.0.
     */
    private fun parsingStatistics() {
        var jsonStatistics: JSONObject?
        try {
            if (wineQueryResultJsonObject.has("statistics")) {
                if (!wineQueryResultJsonObject.isNull("statistics")) {
                    jsonStatistics = wineQueryResultJsonObject.getJSONObject("statistics")
                    if (jsonStatistics != null) {
                        if (jsonStatistics.has("ratings_average")) {
                            if (!jsonStatistics.isNull("ratings_average")) {
                                result?.averageRating = jsonStatistics.getDouble("ratings_average")
                            }
                        }

                        if (jsonStatistics.has("ratings_count")) {
                            if (!jsonStatistics.isNull("ratings_count")) {
                                result?.averageRatingCount = jsonStatistics.getDouble("ratings_count")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "Exception parsingStatistics$e")
        }

    }

    /**
     * Stores wine_maker.name as the maker name when both the object and the name are present and
     * non-null.
     */
    private fun parsingWineMaker() {
        var jsonWineMaker: JSONObject

        try {
            if (wineQueryResultJsonObject.has("wine_maker")) {
                if (!wineQueryResultJsonObject.isNull("wine_maker")) {
                    jsonWineMaker = wineQueryResultJsonObject.getJSONObject("wine_maker")
                    if (jsonWineMaker.has("name")) {
                        if (!jsonWineMaker.isNull("name")) {
                            result?.wineMaker = jsonWineMaker.getString("name")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills the full name, year and every field taken from the nested "wine" object, and calls the
     * region, winery, style and vintage steps. Every path, including a caught exception, returns
     * true.
     */
    private fun parsingWineRegion(): Boolean {
        try {
            // isNull is true for a missing key as well as a null one, so "seo_name" is the
            // fallback whenever "name" is absent or null.
            if (!wineQueryResultJsonObject.isNull("name")) {
                result?.wineFullName = wineQueryResultJsonObject.getString("name")
            } else {
                if (!wineQueryResultJsonObject.isNull("seo_name")) {
                    result?.wineFullName = wineQueryResultJsonObject.getString("seo_name")
                }
            }

            if (!wineQueryResultJsonObject.isNull("year")) {
                // getString turns a numeric year such as 2018 into "2018".
                result?.year = wineQueryResultJsonObject.getString("year")
            }

            if (wineQueryResultJsonObject.has("wine")) {
                if (!wineQueryResultJsonObject.isNull("wine")) {
                    wineInfoJsonObject = wineQueryResultJsonObject.getJSONObject("wine")

                    if (wineInfoJsonObject != null) {
                        if (wineInfoJsonObject.has("name")) {
                            if (!wineInfoJsonObject.isNull("name")) {
                                result?.wineName = wineInfoJsonObject.getString("name")
                            }
                        }

                        // Region and winery run before description and style, so an exception
                        // thrown by description or style reading still leaves them filled.
                        parsingWineRegionDetail()

                        parsingWineRegionWinery()

                        if (wineInfoJsonObject.has("description")) {
                            if (!wineInfoJsonObject.isNull("description")) {
                                result?.wineDescription = wineInfoJsonObject.getString("description")
                            }
                        }

                        if (wineInfoJsonObject.has("style_id")) {
                            // A style_id that is not an int becomes INVALID_VALUE, which makes
                            // parseWineStyle clear the style fields without a request.
                            val styleId: Int = try {
                                wineInfoJsonObject.getInt("style_id")
                            } catch (e: JSONException) {
                                WineConstants.INVALID_VALUE
                            }

                            parseWineStyle(styleId)
                        } else {
                            Log.i("WineSearcher", "Wine style info not exists")
                        }
                    }
                }

                // Runs whenever the query has a "wine" key, even a null one. In that case the
                // vintages are read from the wineInfoJsonObject kept from before.
                parsingWineRegionWineryVintages()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "Exception parsingWineRegion$e")
        }

        return true
    }

    /**
     * Fills the region name, the country display name and the region background image from
     * wine.region.
     */
    private fun parsingWineRegionDetail() {

        try {
            if (wineInfoJsonObject.has("region")) {
                if (!wineInfoJsonObject.isNull("region")) {
                    regionInfoJsonObject = wineInfoJsonObject.getJSONObject("region")

                    if (regionInfoJsonObject.has("name")) {
                        if (!regionInfoJsonObject.isNull("name")) {
                            result?.wineryRegionCityName = regionInfoJsonObject.getString("name")
                        }
                    }
                    if (regionInfoJsonObject.has("country")) {
                        if (!regionInfoJsonObject.isNull("country")) {
                            result?.regionCountryName = regionInfoJsonObject.getString("country")

                            // Replace the ISO country code with its display name
                            var bFind = false
                            var i = 0
                            val size = WineConstants.countryIso.size
                            while (i < size) {
                                if (result?.regionCountryName!!.equals(WineConstants.countryIso[i], ignoreCase = true)) {
                                    // countryName must be at least as long as countryIso, because
                                    // the same index is used for both.
                                    result?.regionCountryName = WineConstants.countryName[i]
                                    bFind = true
                                    break
                                }
                                i++
                            }

                            Log.d("WineSearcher", "result.REGION_COUNTRY($bFind): " + result?.regionCountryName)
                        }
                    }

                    if (regionInfoJsonObject.has("background_image")) {
                        if (!regionInfoJsonObject.isNull("background_image")) {
                            val jsonBackgroundImage = regionInfoJsonObject.getJSONObject("background_image")
                            if (jsonBackgroundImage?.has("location") == true) {
                                if (!jsonBackgroundImage.isNull("location")) {
                                    val location = jsonBackgroundImage.getString("location")
                                    if (location.startsWith("//images")) {
                                        val pattern = Pattern.compile("//images")
                                        val matcher = pattern.matcher(location)
                                        val imageUrl = matcher.replaceFirst("https://images")

                                        result?.regionImageUrl = imageUrl
                                    } else {
                                        Log.w("WineSearcher", "invalid format - winery region background image")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "Exception parsingWineRegionDetail$e")
        }

    }

    /**
     * Reads the winery name and its rating average and count from wine.winery. The ratings are
     * stored as Double strings, so 4 becomes "4.0" and 350 becomes "350.0".
     */
    private fun parsingWineRegionWinery() {
        try {
            if (wineInfoJsonObject.has("winery")) {
                if (!wineInfoJsonObject.isNull("winery")) {
                    val jsonWinery = wineInfoJsonObject.getJSONObject("winery")
                    if (jsonWinery != null) {
                        if (jsonWinery.has("name")) {
                            if (!jsonWinery.isNull("name")) {
                                result?.wineryName = jsonWinery.getString("name")
                            }
                        }
                        if (jsonWinery.has("statistics")) {
                            if (!jsonWinery.isNull("statistics")) {
                                val jsonWineryStatistics = jsonWinery.getJSONObject("statistics")
                                if (jsonWineryStatistics != null) {
                                    if (jsonWineryStatistics.has("ratings_average")) {
                                        if (!jsonWineryStatistics.isNull("ratings_average")) {
                                            result?.wineryRating = jsonWineryStatistics.getDouble("ratings_average").toString()
                                        }
                                    }
                                    if (jsonWineryStatistics.has("ratings_count")) {
                                        if (!jsonWineryStatistics.isNull("ratings_count")) {
                                            result?.wineryRatingCount = jsonWineryStatistics.getDouble("ratings_count").toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "Exception parsingWineRegionWinery$e")
        }

    }

    /**
     * Fills up to NUM_VINTAGES vintages from wine.vintages in array order, skipping entries with
     * no usable year. For example, years 2019, "N.V.", 2017, 2016 give the slots 2019, 2017, 2016,
     * because getInt throws on the text entry and it is treated as -1.
     */
    private fun parsingWineRegionWineryVintages() {
        var jsonVintages: JSONArray? = null
        var jsonYear: JSONObject?
        var vintage: WineVintage?

        try {
            // A missing or null "vintages" key leaves vintagesList untouched rather than empty.
            if (!wineInfoJsonObject.isNull("vintages")) {
                jsonVintages = wineInfoJsonObject.getJSONArray("vintages")
            }

            if (jsonVintages != null) {
                var year: Int
                // A new three-slot array replaces any earlier list, and slots not filled below
                // stay null.
                result?.vintagesList = arrayOfNulls(NUM_VINTAGES)
                var idxVintage = 0
                for (idx in 0 until jsonVintages.length()) {
                    // idxVintage counts accepted vintages, not array positions, so the loop stops
                    // after the third accepted entry.
                    if (idxVintage > 2) {
                        break
                    }
                    // An element that is not an object throws, and the outer catch ends the loop,
                    // keeping the slots already filled.
                    jsonYear = jsonVintages.getJSONObject(idx)
                    if (jsonYear != null && jsonYear.has("year") && !jsonYear.isNull("year")) {
                        try {
                            year = jsonYear.getInt("year")
                        } catch (e: JSONException) {
                            year = -1
                        }

                        // Skip entries whose year is not a valid four-digit value
                        if (year < 0 || year > 9999) {
                            continue
                        }

                        // idxVintage is advanced only after a slot is created, so skipped entries
                        // leave no gaps in the array.
                        result?.vintagesList?.set(idxVintage, WineVintage())
                        vintage = result?.vintagesList!![idxVintage]
                        // Stored as the string form of the year, so 2019 becomes "2019".
                        vintage?.year = jsonYear.getString("year")

                        val vintageStatistics: JSONObject?
                        if (!jsonYear.isNull("statistics")) {
                            vintageStatistics = jsonYear.getJSONObject("statistics")
                        } else {
                            vintageStatistics = null
                        }

                        if (vintageStatistics != null) {
                            if (vintageStatistics.has("ratings_count") && !vintageStatistics.isNull("ratings_count")) {
                                vintage = result?.vintagesList!![idxVintage]
                                vintage?.ratingCount = vintageStatistics.getDouble("ratings_count").toString()
                            }
                            if (vintageStatistics.has("ratings_average") && !vintageStatistics.isNull("ratings_average")) {
                                vintage = result?.vintagesList!![idxVintage]
                                vintage?.ratingAvr = vintageStatistics.getDouble("ratings_average").toString()
                            }
                        }

                        idxVintage++

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "Exception parsingWineRegionWineryVintages$e")
        }

    }

    /**
     * Maps wine type, grape and food ids to names through the WineConstants arrays and reads the
     * alcohol value. Each of the four parts has its own try, so one bad part does not block the
     * others.
     */
    private fun parsingWineTypeGrapesFoodAlcohol() {
        if (wineInfoJsonObject != null) {
            try {
                // type_id is used directly as an array index. A missing key throws JSONException
                // and an out-of-range id throws IndexOutOfBoundsException; both are only logged.
                result?.wineType = WineConstants.wineTypeName[wineInfoJsonObject.getInt("type_id")]
            } catch (e: JSONException) {
                Log.e("WineSearcher", "no type_id")
            } catch (e: IndexOutOfBoundsException) {
                Log.e("WineSearcher", "unknown type_id")
            }

        }

        try {
            if (wineInfoJsonObject != null) {
                // getJSONArray throws when "grapes" is missing, and the catch then leaves
                // grapesList as WineResult created it.
                val jsonGrapes = wineInfoJsonObject.getJSONArray("grapes")
                if (jsonGrapes != null) {
                    // The array is sized to the input. An id outside grapeName throws partway
                    // through and leaves the remaining slots null.
                    result?.grapesList = arrayOfNulls(jsonGrapes.length())
                    for (idx in 0 until jsonGrapes.length()) {
                        result?.grapesList?.set(idx, WineConstants.grapeName[jsonGrapes.getInt(idx)])
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (wineInfoJsonObject != null) {
                val jsonFoods = wineInfoJsonObject.getJSONArray("foods")
                if (jsonFoods != null) {
                    // Same pattern as grapes, with each food id indexing foodName.
                    result?.foodsList = arrayOfNulls(jsonFoods.length())
                    for (idx in 0 until jsonFoods.length()) {
                        result?.foodsList?.set(idx, WineConstants.foodName[jsonFoods.getInt(idx)])
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (wineInfoJsonObject != null) {
                if (wineInfoJsonObject.has("alcohol")) {
                    if (!wineInfoJsonObject.isNull("alcohol")) {
                        // Stored as a double when the key is present and non-null; otherwise
                        // alcohol keeps its default.
                        result?.alcohol = wineInfoJsonObject.getDouble("alcohol")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * True only after a parseWineResult call has reached its end. It is false before the first
     * call.
     */
    fun isWineParsed(): Boolean {
        return status == SUCCESS
    }

    /**
     * Rebuilds result from the manager's current responses and returns true after all steps run.
     * Both manager JSON objects must be non-null first, or the !! below throws and status is left
     * unchanged.
     */
    fun parseWineResult(): Boolean {
        wineQueryResultJsonObject = wineServerConnectionManager.wineQueryResultJsonObject!!
        priceInfoJsonObject = wineServerConnectionManager.priceInfoJsonObject!!
        result = WineResult()

        // The page URL and vintageId come from the manager, not the parsed JSON, so they are set
        // even when every parsing step finds nothing.
        result?.pageUrl = "https://www.vivino.com/wines/" + wineServerConnectionManager.vintageId + "?utm_source=samsung&utm_medium=bixby-agent"
        result?.vintageId = wineServerConnectionManager.vintageId

        // parsingWineRegion runs first because it stores wineInfoJsonObject, which
        // parsingWineTypeGrapesFoodAlcohol reads later.
        if (!parsingWineRegion()) {
            status = FAILURE
            return false
        }

        parsingStatistics()
        parsingImage()

        parsingWineTypeGrapesFoodAlcohol()

        parsingRanking()

        parsingWineMaker()

        // The same vintageId used for the page URL selects the price entry inside the "vintages"
        // object.
        parsingMarket(wineServerConnectionManager.vintageId)

        // Set after every step has run, because each step catches its own errors; SUCCESS
        // therefore means the pass ended, not that every field was found.
        status = SUCCESS
        return true
    }
}
