/*
 * Runs one wine lookup and keeps the parsed pieces in fields for later reading. run builds a
 * WineServerConnectionManager from the file name and info, loads the type, grape and food name
 * tables, and, when connected, hands the manager to WineParser. On success it copies the parser's
 * JSON objects and WineResult into its own fields and sets status to SUCCESS. status is
 * IN_PROGRESS at the start of each run and becomes FAILURE when the connection check or parsing
 * fails.
 */
package com.samsung.android.app.smartcapture.solution.vivino

import android.content.Context
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vivino.connection.WineServerConnectionManager
import com.samsung.android.app.smartcapture.solution.vivino.data.WineResult
import com.samsung.android.app.smartcapture.solution.vivino.data.legacy.WineInfo
import org.json.JSONObject

class WineSearcher(context: Context) {
    val context: Context

    var wineQueryResultJsonObject: JSONObject = JSONObject()
    var priceInfoJsonObject: JSONObject = JSONObject()
    var rankingJsonObject: JSONObject = JSONObject()
    var wineInfoJsonObject: JSONObject = JSONObject()
    var regionInfoJsonObject: JSONObject = JSONObject()
    var result: WineResult? = null
    var status: Int = IN_PROGRESS

    val log: Logger = Logger.getLogger("WineParser")

    private var wineTypesName: Array<String?>? = null
    private var grapesName: Array<String?>? = null
    private var foodsName: Array<String?>? = null

    init {
        this.context = context
    }

    private fun getWineTypeMappingTable() {
        wineTypesName = WineConstants.wineTypeName
    }

    private fun getGrapeMappingTable() {
        grapesName = WineConstants.grapeName
    }

    private fun getFoodMappingTable() {
        foodsName = WineConstants.foodName
    }

    fun run(filename: String?, info: WineInfo): Boolean {
        status = IN_PROGRESS

        val connectMng: WineServerConnectionManager =
            WineServerConnectionManager(filename, info)
        // The name tables are loaded before the connection check, so they are set even when run
        // returns false.
        getWineTypeMappingTable()
        getGrapeMappingTable()
        getFoodMappingTable()

        // On a connection failure the JSON fields and result keep any values from an earlier run,
        // unlike the parse-failure branch below.
        if (!connectMng.isConnected()) {
            log.debug("Wine connection is failed.")
            status = FAILURE
            return false
        }

        val wineParser: WineParser = WineParser(connectMng)
        wineParser.parseWineResult()

        // Every field is reset here, so a failed parse leaves no data from a previous run.
        if (!wineParser.isWineParsed()) {
            wineQueryResultJsonObject = JSONObject()
            priceInfoJsonObject = JSONObject()
            rankingJsonObject = JSONObject()
            wineInfoJsonObject = JSONObject()
            regionInfoJsonObject = JSONObject()
            result = null
            status = FAILURE
            return false
        }

        wineQueryResultJsonObject = wineParser.wineQueryResultJsonObject
        priceInfoJsonObject = wineParser.priceInfoJsonObject
        rankingJsonObject = wineParser.rankingJsonObject
        wineInfoJsonObject = wineParser.wineInfoJsonObject
        regionInfoJsonObject = wineParser.regionInfoJsonObject
        result = wineParser.result
        status = SUCCESS

        return true
    }

    companion object {
        const val TAG = "WineSearcher"
        const val VIVINO_VERSION_STRING: String = "8.20.0"
        /**
         * The values status can take: 0 while running, 1 on failure, 2 on success.
         */
        const val IN_PROGRESS: Int = 0
        const val FAILURE: Int = 1
        const val SUCCESS: Int = 2
        const val EMPTY_STRING: String = ""
    }
}
