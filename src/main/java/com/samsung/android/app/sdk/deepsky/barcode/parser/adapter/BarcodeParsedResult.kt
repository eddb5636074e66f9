/*
 * Common view of a parsed barcode: its display title, body text, spoken body and offered actions.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

interface BarcodeParsedResult {
    fun getTitle(): String
    fun getBody(): String
    fun getBodyTts(): String
    fun getActions(): List<Action>
}
