/*
 * Loads a service-account key from the app's assets and scopes it to the Google Cloud platform
 * scope. It then refreshes the credentials and returns the bearer access token as a string. The
 * two public methods run identical steps and differ only in which asset file they read. Each call
 * reopens the asset and does a fresh refresh, and nothing is cached between calls.
 */
package com.samsung.android.aidrawing.imagen.token

import com.google.auth.oauth2.GoogleCredentials
import com.google.auth.oauth2.ServiceAccountCredentials

import android.content.Context

import com.samsung.android.aidrawing.common.logging.Logger

import java.io.IOException

class GoogleAuthTokenGetter {

    private val log = Logger.getLogger(GoogleAuthTokenGetter::class.java)

    fun getImagen2Credentials(context: Context): String {
        //get authorization
        return try {
            val credentials: GoogleCredentials = ServiceAccountCredentials.fromStream(
                context.assets.open(IMAGEN2_AUTH_FILE_NAME)
            ).createScoped(listOf("https://www.googleapis.com/auth/cloud-platform"))

            // refresh() does the token exchange, so it must run before accessToken is read.
            credentials.refresh()
            credentials.accessToken!!.tokenValue //clientToken
        } catch (e: IOException) {
            log.error("credential fail : ${e.message}")
            ""
        }
    }

    fun getImagenCredentials(context: Context): String {
        //get authorization
        return try {
            val credentials: GoogleCredentials = ServiceAccountCredentials.fromStream(
                context.assets.open(IMAGEN1_AUTH_FILE_NAME)
            ).createScoped(listOf("https://www.googleapis.com/auth/cloud-platform"))

            credentials.refresh()
            credentials.accessToken!!.tokenValue //clientToken
        } catch (e: IOException) {
            log.error("credential fail : ${e.message}")
            ""
        }
    }

    companion object {
        private const val IMAGEN2_AUTH_FILE_NAME =
            "palmauth/gen-lang-test1-auth.json"
        private const val IMAGEN1_AUTH_FILE_NAME =
            "palmauth/frameworkai-dev-78b16f0af267.json"
    }
}
