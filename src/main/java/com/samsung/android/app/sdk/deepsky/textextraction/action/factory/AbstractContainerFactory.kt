/*
 * Chooses and prepares the action container for one classified piece of extracted text.
 * getContainerFactory maps the classification to a concrete subclass, injects the context and
 * image URI, then passes it the JSON data. Callers afterwards read title, iconUri and
 * isSupportAction and call runAction. A subclass that overrides neither of the last two reports
 * support and returns false from runAction.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject

abstract class AbstractContainerFactory {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; factories
     * built through getContainerFactory always have it set.
     */
    lateinit var imageUri: Uri
    var context: Context? = null

    abstract val title: String
    abstract val iconUri: Uri
    abstract fun getContainer(subObject: JsonObject)
    open val isSupportAction: Boolean
        get() = true
    open fun runAction(): Boolean {
        return false
    }

    companion object {
        fun getContainerFactory(
            classification: String, context: Context, imageUri: Uri,
            data: JsonObject
        ): AbstractContainerFactory {
            // Matching is exact and case-sensitive, so "location" or "BoardingPass" falls to the
            // unclassified branch, which receives the raw classification through setReason.
            val factory = when (classification) {
                "Location" -> LocationContainerFactory()
                "Schedule" -> ScheduleContainerFactory()
                "Book" -> BookContainerFactory()
                "Boardingpass" -> BoardingPassContainerFactory()
                "Coupon" -> CouponContainerFactory()
                "Food" -> FoodContainerFactory()
                "Shopping" -> ShoppingContainerFactory()
                else -> UnclassifiedContainerFactory().apply {
                    setReason(classification)
                }
            }

            // context and imageUri are assigned before getContainer, so a subclass's getContainer
            // can already read them.
            factory.apply {
                this.context = context
                this.imageUri = imageUri
                getContainer(data)
            }

            return factory
        }
    }
}
