package com.samsung.android.app.smartcapture.solution.vivino.connection

// OAuth client credentials for the wine label service
object Credential {
    /**
     * These fields are sent as the client id, secret and grant type form fields of the token
     * request in WineServerConnectionManager.getFirstConnect.
     */
    val gWVI: String = "YOUR_CLIENT_ID"
    val gWVP: String = "YOUR_CLIENT_SECRET"
    val gWVC: String = "client_credentials"
}
