package com.samsung.android.app.sdk.deepsky.donation

/**
 * Entry points for recording user actions; the overloads differ only in how the outcome is
 * reported.
 */
interface Donation {

    /**
     * Donates action performed by the user.
     *
     * @param actionDonation An object of [ActionDonation] containing the action performed by the user.
     */
    fun donate(actionDonation: ActionDonation)

    /**
     * Donates action performed by the user.
     * A callback is sent to [DonationListener] when the result of the operation is determined.
     *
     * @param actionDonation An object of [ActionDonation] containing the action performed by the user.
     * @param listener A callback to be invoked when this operation results in a success or failure.
     */
    fun donate(actionDonation: ActionDonation, listener: DonationListener)

    /**
     * Donates action performed by the user.
     * Returns the result of the donation immediately.
     *
     * @param actionDonation An object of [ActionDonation] containing the action performed by the user.
     * @return a status code indicating the result of the operation.
     */
    fun donateForResult(actionDonation: ActionDonation): Int

    /**
     * Removes data based on param name and param value provided.
     *
     * @param paramName Name of the field to be checked for
     * @param paramValue Value of the field
     */
    fun removeDonatedData(paramName: String, paramValue: String)

}
