/*
 * Lists the kinds of action a capsule can carry, covering text actions, wallet passes,
 * detected-entity actions and a final OTHER value.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

enum class CapsuleActionType {
    TRANSLATE,
    ADD_TO_NOTE,
    COPY_ALL,
    WALLET_COUPON,
    WALLET_BOARDING_PASS,
    ENTITY_WEBSITE,
    ENTITY_CALL,
    ENTITY_SEND_MESSAGE,
    ENTITY_ADD_CONTACT,
    ENTITY_EMAIL,
    ENTITY_ADD_EVENT,
    ENTITY_VIEW_EVENT,
    ENTITY_CONVERT_UNIT,
    ENTITY_MAP,
    ENTITY_BANK_ACCOUNT_NUMBER,
    OTHER,
}
