// Stand-in for the device's smart-suggestion service, which the DeepSky library reaches through the
// system: it offers no capability, has no suggestion for any request and takes no subscription.
package com.samsung.android.app.sdk.deepsky.suggestion

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import java.util.function.Function

class SuggestionRequestImpl(private val context: Context) : SuggestionRequest {
    override val capabilities: List<Capability?> = emptyList()

    override val subscriptionIdList: List<Int?> = emptyList()

    override fun test(): SuggestionRequest = this

    override fun requestSuggestion(capability: CapabilityEnum, extras: Bundle?): SuggestionResponse = SuggestionResponse(null)

    override fun requestSuggestion(
        capabilityMapper: Function<List<Capability?>?, CapabilityEnum?>,
        extras: Bundle?
    ): SuggestionResponse = requestSuggestion(capabilityMapper.apply(capabilities) ?: CapabilityEnum.UNKNOWN, extras)

    override fun isSubscribed(subscriptionId: Int): Boolean = false

    override fun subscribeSuggestion(
        subscriptionId: Int,
        capability: CapabilityEnum?,
        extras: Bundle?,
        pendingIntent: PendingIntent
    ): Boolean = false

    override fun subscribeSuggestion(
        subscriptionId: Int,
        capabilityMapper: Function<List<Capability?>?, CapabilityEnum?>,
        extras: Bundle?,
        pendingIntent: PendingIntent
    ): Boolean = false

    override fun unsubscribeSuggestion(subscriptionId: Int, pendingIntent: PendingIntent?): Boolean = false
}
