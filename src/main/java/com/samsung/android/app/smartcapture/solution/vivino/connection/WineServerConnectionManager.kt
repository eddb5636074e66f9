/*
 * Runs a wine label lookup against the Vivino HTTP API as four blocking steps driven by
 * isConnected. The steps are: get or reuse an OAuth token, upload a JPEG label image to start a
 * scan, poll the scan until it yields a vintage id, then fetch that vintage's details and prices.
 * Each step pairs a parameterless method, which parses JSON into the instance fields, with an
 * overload that builds the request through ServerConnection and returns the body only on HTTP 200.
 * token, pid and vintageId are written by one step and read by the next, so the order in
 * isConnected is required. Every request stores its HTTP code in status, which the polling loop
 * reads.
 */
package com.samsung.android.app.smartcapture.solution.vivino.connection

import android.util.Log

import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vivino.data.legacy.WineInfo

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * filename is the path of the JPEG that gets uploaded. wineInfo supplies the device request
 * parameters and holds the token, so managers sharing one WineInfo reuse a single token.
 */
class WineServerConnectionManager(val filename: String?, val wineInfo: WineInfo) {
    /**
     * Processing id returned by the upload step; it becomes the last path segment of the scan
     * status URL.
     */
    var pid: String = ""
    /**
     * Authorization header value, either "<token_type> <access_token>" or the access token alone.
     */
    var token: String = ""
    /**
     * Set only when the scan reports match_status "Matched"; it is then used in the vintage and
     * price URLs.
     */
    var vintageId: String = ""
    /**
     * Parsed price response, left untouched when the price request does not return 200.
     */
    var priceInfoJsonObject: JSONObject? = null
    var wineQueryResultJsonObject: JSONObject? = null

    val log: Logger = Logger.getLogger("WineServerConnectionManager")

    /**
     * HTTP code of the latest request, or -1 after a step resets it and before any code arrives.
     */
    var status = -1
        private set

    /**
     * Returns true only when a 200 reply has match_status "Matched" and a non-empty vintage_id. A
     * malformed body or any other match status gives false without polling again.
     */
    private fun checkSearchStatus(): Boolean {
        status = -1

        // Polls again while the server answers 204 (result not ready yet)
        var repeat: Boolean
        // Four attempts at most (i = 0..3); only a 204 reply continues the loop, any other status
        // ends it, and each poll after the first waits a second for the server to finish.
        for (i in 0..3) {
            if (i > 0) {
                try {
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // The overload returns null both for 204 and for errors, so status, not the result,
            // decides whether to poll again.
            val result = checkSearchStatus(token, pid)
            repeat = status == 204

            if (status == 200) {
                if (result == null) {
                    return false
                }
                val json: JSONObject
                try {
                    json = JSONObject(result)
                } catch (e: JSONException) {
                    log.error("checkSearchStatus: Exception $e")
                    return false
                }
                try {
                    // getString throws when the key is missing; the catch below falls through to
                    // the break, so the result is false.
                    val matchStatus = json.getString("match_status")
                    Log.i("WineSearcher", "checkSearchStatus, matchStatus: $matchStatus")
                    if (matchStatus == "Matched") {
                        vintageId = json.getString("vintage_id")
                        return vintageId.isNotEmpty()
                    }
                } catch (ignore: JSONException) {

                }

                // A 200 reply that is not a match is final, so polling stops here.
                break
            }

            if (repeat) {
                continue
            }

            break
        }
        return false
    }

    /**
     * The vintage details are required, but prices are optional: a non-200 price reply still
     * returns true. A price body that is not valid JSON fails the whole step.
     */
    private fun queryWineDataById(): Boolean {
        status = -1

        val result: String? = queryWineDataById(token, vintageId)
        if (result == null) {
            return false
        }

        try {
            wineQueryResultJsonObject = JSONObject(result)
        } catch (e: JSONException) {
            Log.e("WineSearcher", "Request for queryWineDataById : Exception $e")
            return false
        }

        val priceResult: String? = queryWinePriceDataById(token, vintageId)
        if (priceResult != null) {
            try {
                priceInfoJsonObject = JSONObject(priceResult)
            } catch (e: JSONException) {
                Log.e("WineSearcher", "Request for queryWinePriceDataById : Exception $e")
                return false
            }

        }
        return true
    }

    /**
     * Succeeds only when the reply's status is "Created" and it carries a non-empty processing_id.
     * On success it may wait for the server's suggested delay before returning.
     */
    private fun requestToSearch(filename: String): Boolean {
        status = -1

        val result: String? = requestToSearch(token, filename)
        if (result == null) {
            return false
        }

        try {
            val json = JSONObject(result)
            // getString throws on a missing key rather than returning null; the outer catch turns
            // that into false.
            val resultStatus: String? = json.getString("status")
            if (resultStatus == null) {
                return false
            }

            if (resultStatus != "Created") {
                return false
            }

            pid = ""
            pid = json.getString("processing_id")
            if (pid.isEmpty()) {
                return false
            }

            // Server hint for when matches will be ready. For example, 1500 sleeps 1.5 s before
            // polling starts, while 80 skips the sleep and the poll's own one-second retries cover
            // the wait. If the key is missing the step returns false even though pid is already
            // set.
            val afterMsec = json.getInt("matches_after_msec")
            if (afterMsec > 100) { // over the 100msec
                try {
                    Thread.sleep(afterMsec.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        } catch (e: JSONException) {
            return false
        }

        return true
    }

    private fun queryWineDataById(token: String, vintageId: String): String? {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["app_platform"] = wineInfo.appPlatform
            // The !! throws when WineInfo lacks this value; the catch below then makes the method
            // return null.
            requestParam["app_phone"] = wineInfo.getAppPhone()!!
            requestParam["app_os"] = wineInfo.bixbyVisionVersion!!
            requestParam["app_version"] = "8.20.0"

            val additionalData = ServerConnection.Additional.Builder()
                    .addRequestProperty(ServerConnection.RequestProperty.Authorization, token)
                    .build()

            val connectionInfo = ServerConnection.request(ServerConnection.Method.GET, "https://api.vivino.com/vintages/$vintageId", requestParam, additionalData)
            status = connectionInfo.code

            // Any code other than 200 yields null, but status still records it for the caller.
            return when (connectionInfo.code) {
                200 -> connectionInfo.message
                else -> null
            }
        } catch (e: Exception) {
            return e.printStackTrace().let { null }
        }

    }

    private fun checkSearchStatus(token: String, processingId: String): String? {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["app_platform"] = wineInfo.appPlatform
            requestParam["app_phone"] = wineInfo.getAppPhone()!!
            requestParam["app_os"] = wineInfo.bixbyVisionVersion!!
            requestParam["app_version"] = "8.20.0"

            val additionalData = ServerConnection.Additional.Builder()
                    .addRequestProperty(ServerConnection.RequestProperty.Authorization, token)
                    .build()

            val connectionInfo = ServerConnection.request(ServerConnection.Method.GET, "https://api.vivino.com/scans/label/$processingId", requestParam, additionalData)
            status = connectionInfo.code

            // 204 means the scan is still processing. Other codes are thrown and caught below, so
            // the method returns null while status keeps the code and ends the polling loop.
            return when (connectionInfo.code) {
                200 -> connectionInfo.message
                204 -> null
                else -> throw IOException("Server returned non-OK status: $status")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("WineSearcher", "checkSearchStatus : Exception $e")
            return null
        }

    }

    private fun requestToSearch(token: String, filename: String): String? {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["image_type"] = "jpg"
            requestParam["app_platform"] = wineInfo.appPlatform
            requestParam["app_phone"] = wineInfo.getAppPhone()!!
            requestParam["app_os"] = wineInfo.bixbyVisionVersion!!
            requestParam["app_version"] = "8.20.0"

            val additionalData = ServerConnection.Additional.Builder()
                    .addRequestProperty(ServerConnection.RequestProperty.Authorization, token)
                    .addJpegFile(ServerConnection.FormDataName.IMAGE, filename)
                    .build()

            val connectionInfo = ServerConnection.request(ServerConnection.Method.POST, "https://api.vivino.com/scans/label", requestParam, additionalData)
            status = connectionInfo.code

            return when (connectionInfo.code) {
                200 -> connectionInfo.message
                else -> null
            }
        } catch (e: Exception) {
            return e.printStackTrace().let { null }
        }

    }

    /**
     * Reuses the token cached in wineInfo when present. Otherwise it requests a client_credentials
     * grant and caches the new token there. It fails when no access_token comes back.
     */
    private fun getFirstConnect(): Boolean {
        val grantType = Credential.gWVC
        val clientId = Credential.gWVI
        val clientSecret = Credential.gWVP

        if (wineInfo.token == null) {
            val result = getFirstConnectInternal(clientId, clientSecret, grantType)
            if (result == null) {
                return false
            }

            val json: JSONObject
            try {
                json = JSONObject(result)
            } catch (e: JSONException) {
                Log.d("WineSearcher", "getFirstConnect: Exception $e")
                return false
            }

            if (!json.isNull("access_token")) {
                try {
                    // The type is trimmed of spaces and control characters before joining. For
                    // example, token_type " Bearer " and access_token "abc" give "Bearer abc".
                    token = when {
                        json.isNull("token_type") -> json.getString("access_token")
                        else -> {
                            val type = json.getString("token_type").trim { it <= ' ' }
                            val accessToken = json.getString("access_token")
                            "$type $accessToken"
                        }
                    }
                    wineInfo.token = token
                    return true
                } catch (e: JSONException) {
                    Log.e("WineSearcher", "Exception $e")
                }
            }

        } else {
            token = wineInfo.token ?: ""
            return true
        }

        return false
    }

    /**
     * Sends the client id, secret and grant type as string form fields. On a non-200 reply or an
     * exception it returns "", which fails JSON parsing in getFirstConnect, so that step returns
     * false.
     */
    private fun getFirstConnectInternal(clientId: String, clientSecret: String, grantType: String): String? {
        try {
            val requestParam = HashMap<String, String>()
            if (wineInfo != null) {
                requestParam["app_platform"] = wineInfo.appPlatform
                requestParam["app_phone"] = wineInfo.getAppPhone()!!
                requestParam["app_os"] = wineInfo.bixbyVisionVersion!!
            }
            requestParam["app_version"] = "8.20.0"

            val additionalData = ServerConnection.Additional.Builder()
                    .addString(ServerConnection.FormDataName.WINE_VIVINO_CLIENT_ID, clientId)
                    .addString(ServerConnection.FormDataName.WINE_VIVINO_CLIENT_SECRET, clientSecret)
                    .addString(ServerConnection.FormDataName.WINE_VIVINO_GRANT_TYPE, grantType)
                    .build()

            val connectionInfo = ServerConnection.request(ServerConnection.Method.POST, "https://api.vivino.com/oauth/token", requestParam, additionalData)
            status = connectionInfo.code
            Log.d("WineSearcher", "getFirstConnect mStatus: $status, ${connectionInfo.status}")

            return when (connectionInfo.code) {
                200 -> connectionInfo.message
                else -> ""
            }
        } catch (e: Exception) {
            return e.printStackTrace().let { "" }
        }

    }

    /**
     * Sends the vintage id as the vintage_ids query parameter with fewer device fields than the
     * other requests. It returns the body only on 200.
     */
    private fun queryWinePriceDataById(token: String, vintageId: String): String? {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["app_version"] = "8.20.0"
            requestParam["app_platform"] = wineInfo.appPlatform
            requestParam["vintage_ids"] = vintageId

            val additionalData = ServerConnection.Additional.Builder()
                    .addRequestProperty(ServerConnection.RequestProperty.Authorization, token)
                    .build()

            val connectionInfo = ServerConnection.request(ServerConnection.Method.GET, "https://api.vivino.com/vintages/_prices", requestParam, additionalData)
            status = connectionInfo.code

            return when (connectionInfo.code) {
                200 -> connectionInfo.message
                else -> null
            }
        } catch (e: Exception) {
            return e.printStackTrace().let { null }
        }

    }

    /**
     * Runs token, upload, poll and detail fetch in that order and stops at the first failure. It
     * returns true only after the vintage details have been parsed. A null filename is passed to
     * the upload as an empty path.
     */
    fun isConnected(): Boolean {
        if (!getFirstConnect()) {
            log.error("first connection is failed")
            return false
        }

        if (!requestToSearch(filename ?: "")) {
            log.error("request to search failed")
            return false
        }

        if (!checkSearchStatus()) {
            log.error("search status failed")
            return false
        }

        if (!queryWineDataById()) {
            log.error("query wine data by id failed")
            return false
        }

        log.debug("success to connect!")
        return true
    }
}
