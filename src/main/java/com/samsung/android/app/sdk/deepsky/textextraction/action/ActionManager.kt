/*
 * Reads the classification and hands title, icon, support check and action to the factory chosen
 * for it. The factory is picked once at construction, so every getter and runAction use that one
 * choice.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.action.factory.AbstractContainerFactory

/**
 * The app capsule for an image's classification ({"Classification": "Food", ...}): its title,
 * icon and action come from the container factory of that classification.
 */
class ActionManager(context: Context, imageUri: Uri, jsonObject: JsonObject) {
    /**
     * A missing or non-primitive "Classification" gives an empty string, which is never in
     * CLASSIFICATIONS.
     */
    val classification: String = jsonObject.get(JSON_KEY_CLASSIFICATION)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    /**
     * The classification is read before the factory is chosen, because the factory is looked up by
     * it.
     */
    private val factory = AbstractContainerFactory.getContainerFactory(classification, context, imageUri, jsonObject)

    val title: String
        get() = factory.title

    val iconUri: Uri
        get() = factory.iconUri

    val isSupportAction: Boolean
        get() = factory.isSupportAction

    fun runAction(): Boolean = factory.runAction()

    companion object {
        private const val JSON_KEY_CLASSIFICATION = "Classification"
        private val CLASSIFICATIONS = setOf("Location", "Schedule", "Book", "Boardingpass", "Coupon", "Food", "Shopping")

        // Exact, case-sensitive match, so "food" is not valid but "Food" is.
        fun isValidClassification(classification: String): Boolean = classification in CLASSIFICATIONS
    }
}
