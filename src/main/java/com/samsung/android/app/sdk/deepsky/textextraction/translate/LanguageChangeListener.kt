/*
 * Receives language change notices with a flag telling whether translation should run.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

interface LanguageChangeListener {

    fun onLanguageChanged(doTranslate: Boolean)
}
