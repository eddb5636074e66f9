/*
 * Chooses and builds the adaptor for a capsule. Before choosing, each of the capsule's actions is
 * reported as suggested through SALoggingHelper, whatever the capsule type. Several model types
 * are copied into a BasicCapsule so that they share BasicCapsuleAdaptor. Translate, external
 * search, toolbar, popup-action and entity capsules get their own adaptors. Any other type gets
 * InvalidCapsuleAdaptor. The type checks run in written order, so a capsule that matches several
 * of them gets the first matching branch.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.content.Context

import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.BasicCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.OtherCategoryCustomCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupActionCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.QrCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ScreenCategoryCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.StickerCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType

object CapsuleAdaptorFactory {
    fun getCapsuleAdaptor(
        context: Context,
        capsule: Capsule,
        onServiceCloseCallback: Runnable,
        onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit,
    ): AbstractCapsuleAdaptor {
        // Reporting happens on every call, so building an adaptor twice for the same capsule
        // reports its actions twice.
        capsule.capsuleActions.forEach {
            SALoggingHelper.sendActionSuggested(it)
        }

        // The branches are is checks taken top to bottom, so a subtype listed after its supertype
        // would never reach its own branch.
        val capsuleAdaptor: AbstractCapsuleAdaptor = when (capsule) {
            is BasicCapsule -> {
                BasicCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is TranslateCapsule -> {
                ToggleCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is AiAssistCapsule -> {
                // Only the title, type, actions, icon and listener are carried over, and the icon
                // comes from uri. Any other fields of the source capsule are not visible to
                // BasicCapsuleAdaptor.
                val basicCapsule = BasicCapsule(
                    title = capsule.title,
                    capsuleType = capsule.capsuleType,
                    capsuleActions = capsule.capsuleActions,
                    icon = capsule.uri,
                    listener = capsule.listener
                )

                BasicCapsuleAdaptor(
                    context,
                    basicCapsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is ExternalSearchCapsule -> {
                ExternalSearchCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is StickerCapsule -> {
                // Same copy as above, but the icon is read from the capsule's icon field instead
                // of uri.
                val basicCapsule = BasicCapsule(
                    title = capsule.title,
                    capsuleType = capsule.capsuleType,
                    capsuleActions = capsule.capsuleActions,
                    icon = capsule.icon,
                    listener = capsule.listener
                )
                BasicCapsuleAdaptor(
                    context,
                    basicCapsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is QrCapsule -> {
                val basicCapsule = BasicCapsule(
                    title = capsule.title,
                    capsuleType = capsule.capsuleType,
                    capsuleActions = capsule.capsuleActions,
                    icon = capsule.icon,
                    listener = capsule.listener
                )

                BasicCapsuleAdaptor(
                    context,
                    basicCapsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is OtherCategoryCustomCapsule -> {
                val basicCapsule = BasicCapsule(
                    title = capsule.title,
                    capsuleType = capsule.capsuleType,
                    capsuleActions = capsule.capsuleActions,
                    icon = capsule.icon,
                    listener = capsule.listener
                )

                BasicCapsuleAdaptor(
                    context,
                    basicCapsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is ScreenCategoryCapsule -> {
                // Like AiAssistCapsule, this type supplies its icon through uri.
                val basicCapsule = BasicCapsule(
                    title = capsule.title,
                    capsuleType = capsule.capsuleType,
                    capsuleActions = capsule.capsuleActions,
                    icon = capsule.uri,
                    listener = capsule.listener
                )

                BasicCapsuleAdaptor(
                    context,
                    basicCapsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is ToolbarCapsule -> {
                // The text adaptor is chosen when either condition holds. A TEXT_ONLY selection in
                // any press state picks it, and so does a non-text selection with longPressState
                // 3. A non-text selection with longPressState 2 falls through to
                // ToolbarCapsuleAdaptor.
                if (capsule.selectedDataType == SelectedDataType.TEXT_ONLY
                    || capsule.longPressState == LONG_PRESS_STATE_TEXT_SELECTION
                ) {
                    TextToolbarCapsuleAdaptor(
                        context,
                        capsule,
                        onServiceCloseCallback,
                        onCapsuleExecuteCallback
                    )
                } else {
                    ToolbarCapsuleAdaptor(
                        context,
                        capsule,
                        onServiceCloseCallback,
                        onCapsuleExecuteCallback
                    )
                }
            }

            is PopupActionCapsule -> {
                PopupActionCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            is EntityCapsule -> {
                EntityCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }

            else -> {
                // This catches every Capsule type not listed above, including any type added
                // later, so the factory always returns an adaptor and never throws for an unknown
                // type.
                InvalidCapsuleAdaptor(
                    context,
                    capsule,
                    onServiceCloseCallback,
                    onCapsuleExecuteCallback
                )
            }
        }

        return capsuleAdaptor
    }

    /**
     * The longPressState value that sends a ToolbarCapsule to TextToolbarCapsuleAdaptor even when
     * the selected data is not text only.
     */
    private const val LONG_PRESS_STATE_TEXT_SELECTION = 3
}
