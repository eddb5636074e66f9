/*
 * Maps text-extraction entity types to capsule icons and capsule action types. The string-keyed
 * getEntityIcon overloads choose a drawable and turn it into an android.resource URI through
 * getResourceUri, which falls back to Uri.EMPTY. The three-argument overload refines only phone
 * types by action name and otherwise delegates to the two-argument one. The EntityType extension
 * works the same way, splitting PHONE by action name and sending every other type to a private
 * per-type mapping.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType

object CapsuleUtil {
    /**
     * Entity type strings matched by getEntityIcon; a string that is not in this list gets no
     * icon.
     */
    const val ENTITY_TYPE_DATE = "date"
    const val ENTITY_TYPE_DATETIME = "datetime"
    const val ENTITY_TYPE_UNIT = "unit"
    const val ENTITY_TYPE_EMAIL = "email"
    const val ENTITY_TYPE_ADDRESS = "address"
    const val ENTITY_TYPE_URL = "url"
    const val ENTITY_TYPE_PHONE = "phone"
    const val ENTITY_TYPE_PHONE_E164 = "phone_e164"
    const val ENTITY_TYPE_FLIGHT = "flight"
    const val ENTITY_TYPE_BANK_ACCOUNT_NUMBER = "bank_account_number"

    /**
     * Date and datetime share the calendar drawable, and phone and phone_e164 share the call
     * drawable; any unlisted type yields Uri.EMPTY rather than throwing.
     */
    fun getEntityIcon(
        context: Context,
        entityType: String,
    ): Uri {
        return when (entityType) {
            ENTITY_TYPE_PHONE, ENTITY_TYPE_PHONE_E164 -> {
                getResourceUri(context, R.drawable.capsule_call_phone)
            }

            ENTITY_TYPE_FLIGHT -> {
                getResourceUri(context, R.drawable.capsule_traveling)
            }

            ENTITY_TYPE_ADDRESS -> {
                getResourceUri(context, R.drawable.capsule_location)
            }

            ENTITY_TYPE_URL -> {
                getResourceUri(context, R.drawable.capsule_internet_web)
            }

            ENTITY_TYPE_DATE -> {
                getResourceUri(context, R.drawable.capsule_calendar)
            }

            ENTITY_TYPE_DATETIME -> {
                getResourceUri(context, R.drawable.capsule_calendar)
            }

            ENTITY_TYPE_UNIT -> {
                getResourceUri(context, R.drawable.capsule_convert_unit)
            }

            ENTITY_TYPE_EMAIL -> {
                getResourceUri(context, R.drawable.capsule_email)
            }

            ENTITY_TYPE_BANK_ACCOUNT_NUMBER -> {
                getResourceUri(context, R.drawable.capsule_bank_account_transfer)
            }

            else -> {
                Uri.EMPTY
            }
        }
    }

    /**
     * Only phone types consult actionName, matching exact, case-sensitive English labels: phone
     * with "Send message" gives the message drawable, while phone with "Dial" gives Uri.EMPTY, not
     * the call icon the two-argument overload would return.
     */
    fun getEntityIcon(
        context: Context,
        entityType: String,
        actionName: String,
    ): Uri {
        return when (entityType) {
            ENTITY_TYPE_PHONE, ENTITY_TYPE_PHONE_E164 -> {
                when (actionName) {
                    "Add contact" -> {
                        getResourceUri(context, R.drawable.capsule_add_to_contact)
                    }

                    "Call" -> {
                        getResourceUri(context, R.drawable.capsule_call_phone)
                    }

                    "Send message" -> {
                        getResourceUri(context, R.drawable.capsule_send_to_message)
                    }

                    else -> {
                        Uri.EMPTY
                    }
                }
            }

            else -> {
                // Non-phone types ignore actionName entirely.
                getEntityIcon(context, entityType)
            }
        }
    }

    /**
     * Builds a URI with the android.resource scheme, the resource's package name as authority,
     * then its type name and entry name as paths, so a drawable ID becomes package, then drawable,
     * then file name. A null context or null resources gives Uri.EMPTY, while an ID that resources
     * cannot find makes the name lookups throw.
     */
    fun getResourceUri(
        context: Context?,
        resId: Int,
    ): Uri {
        val resources = context?.resources
        val uri =
            if (context == null || resources == null) {
                null
            } else {
                Uri
                    .Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(resId))
                    .appendPath(resources.getResourceTypeName(resId))
                    .appendPath(resources.getResourceEntryName(resId))
                    .build()
            }
        return uri ?: Uri.EMPTY
    }

    /**
     * Only PHONE looks at actionName, using the same labels as the icon overload; an unknown label
     * maps to OTHER, whereas the action-free mapping gives PHONE ENTITY_CALL.
     */
    fun EntityType.convertToCapsuleActionType(actionName: String): CapsuleActionType =
        run {
            if (this == EntityType.PHONE) {
                when (actionName) {
                    "Call" -> CapsuleActionType.ENTITY_CALL
                    "Send message" -> CapsuleActionType.ENTITY_SEND_MESSAGE
                    "Add contact" -> CapsuleActionType.ENTITY_ADD_CONTACT
                    else -> CapsuleActionType.OTHER
                }
            } else {
                // Resolves to the private parameterless overload below, not back to this function.
                this.convertToCapsuleActionType()
            }
        }

    /**
     * DATE and DATE_TIME both become ENTITY_ADD_EVENT, and any EntityType without a case here
     * becomes OTHER.
     */
    private fun EntityType.convertToCapsuleActionType(): CapsuleActionType =
        when (this) {
            EntityType.DATE, EntityType.DATE_TIME -> CapsuleActionType.ENTITY_ADD_EVENT
            EntityType.PHONE -> CapsuleActionType.ENTITY_CALL
            EntityType.EMAIL -> CapsuleActionType.ENTITY_EMAIL
            EntityType.ADDRESS -> CapsuleActionType.ENTITY_MAP
            EntityType.URL -> CapsuleActionType.ENTITY_WEBSITE
            EntityType.BANK_ACCOUNT_NUMBER -> CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER
            EntityType.UNIT -> CapsuleActionType.ENTITY_CONVERT_UNIT
            else -> CapsuleActionType.OTHER
        }
}
