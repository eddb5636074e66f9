/*
 * Builds the clickable capsule view for a text-extraction entity such as a phone number, date or
 * URL, and handles its clicks. drawCapsule inflates the shared basic capsule layout, fills in the
 * title and icon, and keeps the view in the inherited capsuleView. A click on the view reports the
 * capsule's actions through the execute callback and runs the capsule's own listener. For some
 * entity types it also closes the service. capsuleListener reports the same actions but never
 * closes the service.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import androidx.core.view.ViewCompat
import android.content.Context
import android.net.Uri
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule

class EntityCapsuleAdaptor(
    context: Context,
    val capsule: EntityCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback) {

    /**
     * The capsule's own listener runs first, then the actions are reported, then the service may
     * close. Types outside the listed eight keep the service open, including UNIT and any type
     * that maps to null.
     */
    private fun handleCapsuleClick() {
        capsule.listener.onClick()


        val entityType = EntityType.toEntityType(capsule.entityType)
        onCapsuleExecuteCallback(capsule.capsuleActions)

        when (entityType) {
            EntityType.ADDRESS, EntityType.BANK_ACCOUNT_NUMBER, EntityType.DATE, EntityType.DATE_TIME,
            EntityType.EMAIL, EntityType.FLIGHT_NUMBER, EntityType.PHONE, EntityType.URL -> {
                onServiceCloseCallback.run()
            }
            else -> {}
        }
    }

    /**
     * Maps an entity type to a string resource id for its description. It returns null for null
     * and for any type not listed here.
     */
    private fun getContentDescriptionPrefix(itemType: EntityType?): Int? {
        return when (itemType) {
            EntityType.PHONE -> R.string.call_app_name
            EntityType.UNIT -> R.string.more_dialog_content_description_unit
            EntityType.DATE_TIME -> R.string.more_dialog_content_description_date_time
            EntityType.DATE -> R.string.more_dialog_content_description_date
            EntityType.EMAIL -> R.string.more_dialog_content_description_email
            EntityType.ADDRESS -> R.string.more_dialog_content_description_address
            EntityType.URL -> R.string.more_dialog_content_description_url
            EntityType.FLIGHT_NUMBER -> R.string.more_dialog_content_description_flight
            EntityType.BANK_ACCOUNT_NUMBER -> R.string.more_dialog_content_description_account_transfer
            else -> null
        }
    }

    /**
     * The type string is lowercased before the check, so "Address" or "ADDRESS" gets the map
     * title. Every other type uses the description string from getContentDescriptionPrefix, and
     * ENTITY_CAPSULE_INVALID_ENTITY_TYPE is passed when there is none.
     */
    private fun getEntityTitle(entityCapsule: EntityCapsule): CharSequence? {
        return if (entityCapsule.entityType.lowercase() == ENTITY_TYPE_ADDRESS) {
            // For location capsule
            context.getString(R.string.ai_select_capsule_title_map)
        } else {
            // Use the entity type's description as title
            context.getResources()?.getString(
                getContentDescriptionPrefix(EntityType.toEntityType(entityCapsule.entityType))
                    ?: ENTITY_CAPSULE_INVALID_ENTITY_TYPE
            )
        }
    }

    /**
     * The layout is inflated with attachToRoot set to false, so capsuleParent supplies layout
     * params but does not get the view as a child here.
     */
    override fun drawCapsule(capsuleParent: LinearLayout, capsuleOrder: Int): View? {
        val inflater = LayoutInflater.from(context)
        val view =
            inflater.inflate(
                R.layout.ai_select_capsule_basic_capsule_view,
                capsuleParent,
                false
            )
        val capsuleLayout = view.findViewById<LinearLayout>(R.id.capture_ai_bottom_action)

        val text = capsuleLayout.findViewById<TextView>(R.id.capture_ai_bottom_action_text)
        text.setText(capsule.title)
        // The tooltip reuses the text the TextView now holds, so it always matches the visible
        // title.
        capsuleLayout.tooltipText = text.text
        text.setTextColor(
            capsuleLayout.context.getColor(
                R.color.capture_ai_header_title_text_color
            )
        )
        val icon = capsuleLayout.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)
        icon.setImageURI(capsule.icon)
        icon.imageTintList = ColorStateList.valueOf(
            icon.context.getColor(
                R.color.capture_ai_icon_color
            )
        )
        // Gives the title text a button role description taken from the SDK's own string resource.
        ViewCompat.setAccessibilityDelegate(
            text,
            RoleDescriptionAccessibilityDelegate(
                capsuleLayout.context.resources.getString(
                    com.samsung.android.app.sdk.deepsky.textextraction.R.string.capsule_role_button
                )
            )
        )

        capsuleLayout.setOnClickListener { handleCapsuleClick() }
        // The view is kept in the inherited capsuleView, so other code can reach the drawn view
        // later.
        capsuleView = view
        return capsuleView
    }

    /**
     * The order here is the reverse of handleCapsuleClick: actions are reported before the capsule
     * listener runs. This path never closes the service, whatever the entity type.
     */
    override val capsuleListener: Runnable get() =
        Runnable {
            onCapsuleExecuteCallback(capsule.capsuleActions)
            capsule.listener.onClick()
        }

    override val icon: Uri get() = capsule.icon
    override val title: String get() = capsule.title

    companion object {
        /**
         * Resource id used when an entity type has no description.
         */
        const val ENTITY_CAPSULE_INVALID_ENTITY_TYPE: Int = -1

        /**
         * Identifies a capsule for address.
         */
        const val ENTITY_TYPE_ADDRESS: String = "address"
    }
}
