/*
 * Holds lookup tables indexed by values from the wine search server, plus the marker for a value
 * the server left out. An index with no entry reads as null.
 */
package com.samsung.android.app.smartcapture.solution.vivino

import java.util.Locale

/**
 * Values shared by the wine label search: the marker of a value the server did not give, and the
 * tables that turn the server's ids and country codes into names.
 */
object WineConstants {
    /**
     * At -1 this lies below every array index, so it can never name a table entry.
     */
    const val INVALID_VALUE = -1

    /**
     * Wine type names at the index of the server's type_id.
     */
    val wineTypeName: Array<String?> = arrayOfNulls<String>(25).also {
        it[1] = "Red"
        it[2] = "White"
        it[3] = "Sparkling"
        it[4] = "Rosé"
        it[7] = "Dessert"
        it[24] = "Fortified"
    }

    /**
     * Grape and food names at the index of the server's ids; the tree holds neither table.
     */
    val grapeName: Array<String?> = arrayOf()
    val foodName: Array<String?> = arrayOf()

    /**
     * ISO 3166 country codes and, at the same index, their names in the default locale.
     */
    val countryIso: Array<String> = Locale.getISOCountries()
    /**
     * Built once, when the object is first used, so the names follow the default locale at that
     * moment and not later locale changes.
     */
    val countryName: Array<String> = countryIso.map { Locale("", it).displayCountry }.toTypedArray()
}
