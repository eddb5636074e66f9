/*
 * Contract for querying a suggestion source. It lists the source's capabilities and requests
 * one-off suggestions, either by a fixed capability or by a mapper that picks one from that list.
 * It also manages subscriptions, keyed by integer id, that deliver through a PendingIntent.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.app.PendingIntent
import android.os.Bundle

import java.util.function.Function

interface SuggestionRequest {
    val capabilities: List<Capability?>?
    fun test(): SuggestionRequest?
    fun requestSuggestion(capability: CapabilityEnum, extras: Bundle?): SuggestionResponse?
    fun requestSuggestion(
        capabilityMapper: Function<List<Capability?>?, CapabilityEnum?>,
        extras: Bundle?
    ): SuggestionResponse?

    val subscriptionIdList: List<Int?>?
    fun isSubscribed(subscriptionId: Int): Boolean
    fun subscribeSuggestion(
        subscriptionId: Int,
        capability: CapabilityEnum?,
        extras: Bundle?,
        pendingIntent: PendingIntent
    ): Boolean

    /**
     * The mapper receives the capabilities list and returns the capability to subscribe to.
     */
    fun subscribeSuggestion(
        subscriptionId: Int,
        capabilityMapper: Function<List<Capability?>?, CapabilityEnum?>,
        extras: Bundle?,
        pendingIntent: PendingIntent
    ): Boolean

    fun unsubscribeSuggestion(subscriptionId: Int, pendingIntent: PendingIntent?): Boolean
}
