/*
 * Opens a map location from a parsed geo result by building a geo URI and viewing it with
 * ACTION_VIEW in a new task.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.GeoParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class ViewOnMapAction(
    context: Context,
    private val parsedResult: GeoParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_VIEW
            data = createUriWithGeoSchema(parsedResult)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_view_on_map
    }

    // Writes latitude,longitude and then adds altitude and a ?query only when they apply; latitude
    // 37.5, longitude 127.0, altitude 0.0 and no query give geo:37.5,127.0, while altitude 12.0
    // gives geo:37.5,127.0,12.0.
    private fun createUriWithGeoSchema(parsedResult: GeoParsedResult): Uri {
        val geoPath = StringBuilder("geo:").apply {
            append(parsedResult.getLatitude())
            append(',')
            append(parsedResult.getLongitude())
            val altitude = parsedResult.getAltitude()
            // Zero and negative altitudes are both left out.
            if (altitude > 0.0) {
                append(',')
                append(altitude)
            }
            parsedResult.query?.let { query ->
                append('?')
                append(query)
            }
        }
        return Uri.parse(geoPath.toString())
    }
}
