package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point

/**
 * The selected text and the bitmap-pixel poly of each selected line part.
 */
data class SelectionInfo(val selectedText: String, val selectedPolyList: List<Array<Point>>)
