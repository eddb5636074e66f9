/*
 * Holds a decoded barcode's raw text and its position array, with equality and hashing based on
 * the array's contents, so two scans with the same data compare equal.
 */
package com.samsung.android.app.sdk.deepsky.barcode.detection

internal data class BarcodeScanResult(
    val rawData: String = "",
    val qrPositionArray: IntArray = IntArray(0),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BarcodeScanResult

        if (rawData != other.rawData) return false
        // A data class compares array fields by reference by default, so `contentEquals` is used
        // to compare them element by element.
        return qrPositionArray.contentEquals(other.qrPositionArray)
    }

    override fun hashCode(): Int {
        var result = rawData.hashCode()
        result = 31 * result + qrPositionArray.contentHashCode()
        return result
    }
}
