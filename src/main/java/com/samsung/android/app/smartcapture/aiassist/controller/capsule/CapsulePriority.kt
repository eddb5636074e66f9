/*
 * Maps a capsule to one of this enum's priority entries in up to three steps. getCapsulePriority
 * first switches on the capsule's action type, and only the OTHER action type falls through to
 * getCustomCapsulePriority. That function switches on the capsule type, and only the AI_ASSIST
 * type goes on to getAiAssistCapsulePriority, which switches on the AI action. Action types with
 * no branch end in INVALID.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleType
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * Entries are declared in ascending order of the number passed to the constructor, from 1 up to
 * Int.MAX_VALUE, and several entries share each number.
 */
enum class CapsulePriority(proprity: Int) {
    TRANSLATE(1),
    MAKE_A_STICKER(1),

    WALLET_BOARDING_PASS(2),
    WALLET_COUPON(2),
    QR(2),
    EXTERNAL_SEARCH(2),

    ENTITY_ADD_EVENT(3),
    ENTITY_CALL(3),
    ENTITY_BANK_ACCOUNT_NUMBER(3),
    ENTITY_MAP(3),
    ENTITY_EMAIL(3),
    ENTITY_WEBSITE(3),
    ENTITY_VIEW_EVENT(3),
    ENTITY_CONVERT_UNIT(3),
    AI_GENERATE_PORTRAIT(3),

    WRITING_ASSIST(4),
    DRAWING_ASSIST(4),
    SCREEN_CATEGORY(4),

    AI_GENERATE_EDITOR(5),
    AI_DRAWING(5),

    DECORATE_PHONE(6),

    IN_MORE_BUTTON(100000),
    EDIT(100000),

    ENTITY_SEND_MESSAGE(100001),

    ENTITY_ADD_CONTACT(100002),

    CREATE_GIF_BASIC(100003),

    ADD_TO_NOTE(100004),
    POPUP(100004),

    TOOLBAR(Int.MAX_VALUE),
    DEFAULT(Int.MAX_VALUE),
    INVALID(Int.MAX_VALUE);

    companion object {
        private val log = Logger.getLogger("CapsulePriority")

        /**
         * Picks among the AI entries by the capsule's action; any action without a branch gives
         * AI_GENERATE_PORTRAIT rather than DEFAULT or INVALID.
         */
        private fun getAiAssistCapsulePriority(capsule: AiAssistCapsule): CapsulePriority {
            return when (capsule.capsuleAction) {
                CapsuleAction.GENERATIVE_EDIT -> CapsulePriority.AI_GENERATE_EDITOR
                CapsuleAction.DRAWING_ASSIST -> CapsulePriority.DRAWING_ASSIST
                CapsuleAction.SKETCH_TO_IMAGE -> CapsulePriority.AI_DRAWING
                else -> CapsulePriority.AI_GENERATE_PORTRAIT
            }
        }

        //Custom capsule priority is manually set
        private fun getCustomCapsulePriority(capsule: Capsule): CapsulePriority {
            // Reached only for the OTHER action type, so the choice here rests on the capsule
            // type; any type without a branch yields DEFAULT, not INVALID.
            return when (capsule.capsuleType) {
                CapsuleType.EXTERNAL_SEARCH -> CapsulePriority.EXTERNAL_SEARCH
                CapsuleType.AI_ASSIST -> {
                    (capsule as? AiAssistCapsule)?.let {
                        getAiAssistCapsulePriority(it)
                    } ?: CapsulePriority.DEFAULT
                }

                CapsuleType.STICKER -> CapsulePriority.MAKE_A_STICKER
                CapsuleType.QR -> CapsulePriority.QR
                CapsuleType.SCREEN_CATEGORY -> CapsulePriority.SCREEN_CATEGORY
                CapsuleType.TOOLBAR -> TOOLBAR
                CapsuleType.TRANSLATE -> TRANSLATE
                CapsuleType.POPUP-> POPUP
                CapsuleType.EDIT -> EDIT
                CapsuleType.GIF -> CREATE_GIF_BASIC
                CapsuleType.WRITING_ASSIST -> WRITING_ASSIST
                CapsuleType.SET_AS_WALLPAPER -> DECORATE_PHONE
                else -> DEFAULT
            }
        }

        /**
         * Trace: action type OTHER, capsule type AI_ASSIST and action SKETCH_TO_IMAGE pass through
         * all three switches and end at AI_DRAWING, while action type ENTITY_CALL stops at the
         * first switch and gives ENTITY_CALL.
         */
        fun getCapsulePriority(capsule: Capsule, context: Context?): CapsulePriority {
            return when (capsule.capsuleActionType) {
                CapsuleActionType.TRANSLATE -> TRANSLATE
                CapsuleActionType.ADD_TO_NOTE -> ADD_TO_NOTE
                CapsuleActionType.WALLET_COUPON -> WALLET_COUPON
                CapsuleActionType.WALLET_BOARDING_PASS -> WALLET_BOARDING_PASS
                CapsuleActionType.ENTITY_WEBSITE -> ENTITY_WEBSITE
                CapsuleActionType.ENTITY_CALL -> ENTITY_CALL
                CapsuleActionType.ENTITY_SEND_MESSAGE -> ENTITY_SEND_MESSAGE
                CapsuleActionType.ENTITY_ADD_CONTACT -> ENTITY_ADD_CONTACT
                CapsuleActionType.ENTITY_EMAIL -> ENTITY_EMAIL
                CapsuleActionType.ENTITY_ADD_EVENT -> ENTITY_ADD_EVENT
                CapsuleActionType.ENTITY_VIEW_EVENT -> ENTITY_VIEW_EVENT
                CapsuleActionType.ENTITY_CONVERT_UNIT -> ENTITY_CONVERT_UNIT
                CapsuleActionType.ENTITY_MAP -> ENTITY_MAP
                CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER -> ENTITY_BANK_ACCOUNT_NUMBER
                // OTHER is the only delegated action type, so TRANSLATE is reached either here by
                // action type or through the capsule-type mapping.
                CapsuleActionType.OTHER -> getCustomCapsulePriority(capsule)
                else -> {
                    // Unmatched action types are logged by title and never reach the capsule-type
                    // mapping.
                    log.warning("cannot found any capsule priority : " + capsule.title)
                    INVALID
                }
            }
        }
    }

}
