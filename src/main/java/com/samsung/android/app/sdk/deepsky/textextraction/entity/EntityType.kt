/*
 * Maps between three names for an entity kind: the enum constant, the numeric typeId stored in
 * OcrResult.EntityInfo, and the classifier's type string. Lookups by id or by string fall back to
 * NONE, and listOfEntityType leaves NONE out. NONE therefore stands for an unknown or absent kind,
 * never for a found entity.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

/**
 * Kinds of entity found in recognized text. type is the text classifier's entity name (the same
 * strings as CapsuleUtil's ENTITY_TYPE_*), typeId the number an OcrResult.EntityInfo carries.
 */
enum class EntityType(val typeId: Int, val type: String) {
    NONE(0, ""),
    ADDRESS(1, "address"),
    BANK_ACCOUNT_NUMBER(2, "bank_account_number"),
    DATE(3, "date"),
    DATE_TIME(4, "datetime"),
    EMAIL(5, "email"),
    FLIGHT_NUMBER(6, "flight"),
    PHONE(7, "phone"),
    UNIT(8, "unit"),
    URL(9, "url");

    companion object {
        /**
         * Every kind except NONE, in declaration order from ADDRESS to URL.
         */
        @JvmStatic
        fun listOfEntityType(): List<EntityType> = entries.filter { it != NONE }

        /**
         * A linear search over the ten constants. For example, 7 gives PHONE, while 42, or any
         * other id not listed, gives NONE.
         */
        @JvmStatic
        fun toEntityType(typeId: Int): EntityType = entries.firstOrNull { it.typeId == typeId } ?: NONE

        /**
         * "phone_e164" is the phone entity in international form.
         */
        @JvmStatic
        fun toEntityType(type: String): EntityType =
            if (type == "phone_e164") PHONE else entries.firstOrNull { it.type == type } ?: NONE

        /**
         * The string resource that names the entity kind for accessibility, or null for NONE.
         */
        @JvmStatic
        fun getContentDescriptionPrefix(entityType: EntityType): Int? =
            when (entityType) {
                ADDRESS -> ResourceIds.string.more_dialog_content_description_address
                BANK_ACCOUNT_NUMBER -> ResourceIds.string.more_dialog_content_description_account_transfer
                DATE -> ResourceIds.string.more_dialog_content_description_date
                DATE_TIME -> ResourceIds.string.more_dialog_content_description_date_time
                EMAIL -> ResourceIds.string.more_dialog_content_description_email
                FLIGHT_NUMBER -> ResourceIds.string.more_dialog_content_description_flight
                PHONE -> ResourceIds.string.more_dialog_content_description_phone
                UNIT -> ResourceIds.string.more_dialog_content_description_unit
                URL -> ResourceIds.string.more_dialog_content_description_url
                // NONE has no description, so callers must handle a null resource id.
                NONE -> null
            }
    }
}
