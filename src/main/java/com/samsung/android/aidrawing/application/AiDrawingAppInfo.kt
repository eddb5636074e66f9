/*
 * Loads a native library, then fills the signing certificate string, the client id and two API
 * keys, the last three from native calls. The hashed getters hash the stored keys by applying
 * SHA-256 over and over. initAiDrawingAppInfo must run before any getter or any read of
 * SIGNING_KEY or CLIENT_ID. Otherwise the lateinit fields throw
 * UninitializedPropertyAccessException.
 */
package com.samsung.android.aidrawing.application

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.aidrawing.common.logging.Logger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object AiDrawingAppInfo {
    private val log = Logger.getLogger(AiDrawingAppInfo::class.java)

    lateinit var SIGNING_KEY: String
    lateinit var CLIENT_ID: String
    private lateinit var API_KEY: String
    private lateinit var API_KEY_NO_SA: String

    private external fun getClientIdNative(context: Context): String
    private external fun getApiKeyNative(context: Context): String
    private external fun getApiKeyNoSaNative(context: Context): String

    private fun initSignKey(context: Context) {
        log.info("initSignKey() called")
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        )
        val signingInfo = packageInfo.signingInfo
        // Uses the first signer's certificate as a string. If signingInfo or apkContentsSigners is
        // null, a fixed placeholder is stored instead, so SIGNING_KEY is always set.
        SIGNING_KEY = signingInfo?.apkContentsSigners?.let {
            it[0].toCharsString()
        } ?: run {
            log.info("can't get signature")
            "NOT_VALID_SIGNATURE"
        }
    }

    private fun initClientId(context: Context) {
        log.info("initClientId() called")
        CLIENT_ID = getClientIdNative(context)
    }

    private fun initApiKey(context: Context) {
        log.info("initApiKey() called")
        API_KEY = getApiKeyNative(context)
    }

    private fun initApiKeyNoSa(context: Context) {
        log.info("initApiKeyNoSa() called")
        API_KEY_NO_SA = getApiKeyNoSaNative(context)
    }

    private fun byteArrayToHex(a: ByteArray) =
        java.lang.StringBuilder(a.size * 2)
            .apply {
                // Each byte becomes two lowercase hex digits. A negative byte is formatted as
                // unsigned, so -1 gives "ff" and 10 gives "0a". A 32-byte digest yields 64
                // characters.
                for (b in a) append(String.format("%02x", b))
            }.toString()

    // Applies SHA-256 seven times and returns the result as lowercase hex
    private fun getLongHash(source: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            var byteArray = source.toByteArray(StandardCharsets.UTF_8)
            for (i in 0..6) {
                // digest(input) hashes the input and resets the instance, so the same
                // MessageDigest serves every round without leftover state.
                byteArray = messageDigest.digest(byteArray)
            }
            byteArrayToHex(byteArray)
        } catch (e: Exception) {
            // On any failure the caller gets an empty string rather than an exception.
            log.error("Exception during make long hash")
            ""
        }
    }

    fun getHashedApiKey(): String = getLongHash(API_KEY)
    fun getHashedNoSaApiKey(): String = getLongHash(API_KEY_NO_SA)

    fun initAiDrawingAppInfo(context: Context) {
        try {
            // A load failure is only logged, and the init calls below still run.
            System.loadLibrary("AiDrawingApiKeys")
        } catch (e: UnsatisfiedLinkError) {
            log.error("Could not load libAiDrawingApiKeys.so " + e + " ")
        }

        initSignKey(context)
        initClientId(context)
        initApiKey(context)
        initApiKeyNoSa(context)
    }
}
