package com.samsung.android.app.sdk.deepsky.donation

/**
 * An interface which defines the callback mechanism for an operation involving donation.
 */
interface DonationListener {

    /**
     * This method is called on successful completion of the operation.
     * It is the responsibility of the calling client to handle any success related actions.
     */
    fun onSuccess()

    /**
     * This method is called on failure of the operation.
     * It is the responsibility of the calling client to handle any fallback cases.
     *
     * @param errorCode An integer indicating the error code
     */
    fun onFailure(errorCode: Int)

}
