package com.samsung.android.app.sdk.deepsky.textextraction.translate

/**
 * Credentials the account screen hands over for server translation; all empty when the user is
 * not signed in.
 */
data class TranslationTokenInfo(
    val apiKey: String = "",
    val userId: String = "",
    val countryCode: String = "",
    val accessToken: String = "",
    val serverUrl: String = "",
)
