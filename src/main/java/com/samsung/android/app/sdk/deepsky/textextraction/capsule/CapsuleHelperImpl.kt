/*
 * Keeps capsule state in a CapsuleContainer and rebuilds the bound LinearLayout from it.
 * setOcrResult resets the container and, when there is text, adds translate, copy all and, if the
 * note app exists, add-to-note capsules, plus one entity capsule per entity found.
 * addActionCapsule adds an app capsule from the image's classification. Every change ends in
 * invalidateCapsuleLayout, which runs drawCapsules on the main thread. Each draw rebuilds every
 * view, remembers the translate toggle view for turnOffTranslate, and adds a more button that
 * opens a dialog of entity capsules. Click handling lives in small helper classes that are given
 * this instance.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.ToggleCapsuleLayout
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.BasicCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.EntityCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.SimpleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.ToggleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.util.CapsuleUtil
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.util.CapsuleUtil.convertToCapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.util.PackageHelper
import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher

/**
 * Fills the capsule row: copy all, add to note (when the note app is there) and translate for any
 * text, a more button that lists the entities, and app capsules added from classification.
 */
class CapsuleHelperImpl(val context: Context) : CapsuleHelper {
    /**
     * The setter copies the value into the container, so both use one listener. The null initial
     * value does not run the setter.
     */
    var capsuleListener: CapsuleHelper.CapsuleListener? = null
        set(value) {
            field = value
            container.capsuleListener = value
        }
    /**
     * Receives onTranslateOff from turnOffTranslate.
     */
    override var translateCapsuleListener: TranslateCapsuleListener? = null
    private val container = CapsuleContainer()
    /**
     * Null until initCapsuleLayout. While it is null, drawCapsules returns at once, so state set
     * earlier is drawn once a layout is bound.
     */
    private var layout: LinearLayout? = null
    /**
     * The toggle view from the latest draw, or null when none was drawn. turnOffTranslate updates
     * it without a redraw.
     */
    private var translateCapsule: ToggleCapsuleLayout? = null
    /**
     * Read once at construction and shared by every capsule view and the entity dialog.
     */
    private val capsuleColor = CapsuleColor(
        context.getColor(ResourceIds.color.capsule_background),
        context.getColor(ResourceIds.color.capsule_tint_color),
        context.getColor(ResourceIds.color.capsule_toggle_on_background),
        context.getColor(ResourceIds.color.capsule_toggle_on_tint_color),
        context.getColor(ResourceIds.color.capsule_ripple_background_color),
    )

    /**
     * Binding draws at once, so capsules set before binding appear now.
     */
    override fun initCapsuleLayout(layout: LinearLayout) {
        this.layout = layout
        invalidateCapsuleLayout()
    }

    override fun setOcrResult(ocrResult: OcrResult) {
        // Resets the container and drops the entities of an earlier result, so a new result
        // replaces the old one rather than adding to it.
        container.initialize()
        container.entityCapsuleList.clear()
        // With no blocks the row is redrawn from the reset container. No capsules are added, and
        // entity info in the result is ignored.
        if (ocrResult.blockInfoList.isEmpty()) {
            invalidateCapsuleLayout()
            return
        }
        // Capsules are appended in this order: translate, copy all, then add to note.
        container.appendCapsule(
            ToggleCapsule(
                context.getString(ResourceIds.string.translate),
                CapsuleActionType.TRANSLATE,
                CapsuleUtil.getResourceUri(context, ResourceIds.drawable.capsule_translate),
                object : ToggleCapsuleListener {
                    // Each toggle builds a new handler given this helper and calls it at once.
                    override fun onToggleOn() = CapsuleHelperImplTranslateOnToggleOn(this@CapsuleHelperImpl)()

                    override fun onToggleOff() = CapsuleHelperImplTranslateOnToggleOff(this@CapsuleHelperImpl)()
                },
            )
        )
        container.appendCapsule(
            BasicCapsule(
                context.getString(ResourceIds.string.add_to_copy_all),
                CapsuleActionType.COPY_ALL,
                CapsuleUtil.getResourceUri(context, ResourceIds.drawable.capsule_copyall),
                SimpleCapsuleClickListener(CapsuleHelperImplCopyAllOnClick(this, ocrResult)),
            )
        )
        // Checked on every result, so installing or removing the note app counts from the next
        // setOcrResult.
        if (isNoteAppEnabled()) {
            container.appendCapsule(
                BasicCapsule(
                    context.getString(ResourceIds.string.add_to_notes),
                    CapsuleActionType.ADD_TO_NOTE,
                    CapsuleUtil.getResourceUri(context, ResourceIds.drawable.capsule_notes),
                    SimpleCapsuleClickListener(CapsuleHelperImplAddToNoteOnClick(this, ocrResult)),
                )
            )
        }
        // Entity capsules go to a separate list. They appear only in the more dialog, not in the
        // row.
        ocrResult.entityInfoList.forEach { entity ->
            val type = EntityType.toEntityType(entity.type)
            // The first classifier action picks the capsule type; an entity with no actions passes
            // an empty string.
            val capsuleType = type.convertToCapsuleActionType(entity.actions.firstOrNull() ?: "")
            container.entityCapsuleList.add(
                EntityCapsule(
                    entity.text,
                    capsuleType,
                    CapsuleUtil.getEntityIcon(context, type.type),
                    SimpleCapsuleClickListener {
                        // The listener hears the tap before the entity's app is opened.
                        capsuleListener?.onClick(capsuleType)
                        openEntity(type, entity.text)
                    },
                    type.type,
                )
            )
        }
        invalidateCapsuleLayout()
    }

    override fun addActionCapsule(imageUri: Uri, jsonObject: JsonObject) {
        // Kept by the capsule's click listener, so the manager lives as long as the capsule.
        val actionManager = ActionManager(context, imageUri, jsonObject)
        // Unsupported classifications, such as a coupon without the wallet app, add nothing and
        // skip the redraw.
        if (!actionManager.isSupportAction) {
            LibLogger.i(TAG, "action not supported : ${actionManager.classification}")
            return
        }
        // Only the two wallet classifications get their own type. Any other one, such as
        // "Location", becomes OTHER.
        val capsuleType = when (actionManager.classification) {
            "Boardingpass" -> CapsuleActionType.WALLET_BOARDING_PASS
            "Coupon" -> CapsuleActionType.WALLET_COUPON
            else -> CapsuleActionType.OTHER
        }
        container.addAppCapsuleInList(
            BasicCapsule(
                actionManager.title,
                capsuleType,
                actionManager.iconUri,
                SimpleCapsuleClickListener { CapsuleHelperImplActionCapsuleClickListener(this, capsuleType, actionManager).onClick() },
            )
        )
        // Redraws only after an app capsule was actually added.
        invalidateCapsuleLayout()
    }

    override fun invalidateCapsuleLayout() {
        // Each call starts a new chain and redraws fully, so several calls in a row each rebuild
        // the row.
        SingleThreadCoroutineSwitcher.newChain()
            .onMain { drawCapsules() }
            .start(CapsuleHelperImplDrawingSuccess, CapsuleHelperImplDrawingFailure)
    }

    /**
     * Requires both the package and its activity.
     */
    fun isNoteAppEnabled(): Boolean =
        PackageHelper.isPackageExists(context, CapsuleConstants.NOTES_PACKAGE_NAME, CapsuleConstants.NOTES_ACTIVITY)

    /**
     * Targets the note activity by component, so only that app gets the text.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
     */
    fun getAddToNoteIntent(text: String): Intent =
        Intent(CapsuleConstants.ADD_TO_NOTES_ACTION)
            .setType(CapsuleConstants.ADD_TO_NOTES_TYPE)
            .setComponent(ComponentName(CapsuleConstants.NOTES_PACKAGE_NAME, CapsuleConstants.NOTES_ACTIVITY))
            .putExtra(CapsuleConstants.KEY_TEXT_EXTRA, text)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * Joins blocks in list order with newlines: "Hello" and "World" give "Hello\nWorld", and no
     * blocks give "".
     */
    fun getOcrText(result: OcrResult): String = result.blockInfoList.joinToString("\n") { it.string }

    fun turnOffTranslate() {
        // Clears the model flag so that a later redraw shows translate off.
        container.getCurrentCapsuleList().filterIsInstance<ToggleCapsule>().forEach { it.isOn = false }
        // Changes the drawn view directly, since no redraw is queued. It is null when no toggle
        // was drawn, and then only the model changes.
        translateCapsule?.updateCapsule(false)
        // Told last, once model and view are both off.
        translateCapsuleListener?.onTranslateOff()
    }

    private fun drawCapsules() {
        val row = layout ?: return
        row.removeAllViews()
        // Cleared so it never refers to a removed view; it is set again if a toggle is drawn.
        translateCapsule = null
        container.getCurrentCapsuleList().forEach { capsule ->
            when (capsule) {
                is ToggleCapsule -> row.addView(
                    ToggleCapsuleLayout(context, capsule.icon, capsule.title, capsule.isOn, capsuleColor).apply {
                        // The model flag changes before the listener runs, so a redraw started by
                        // the listener shows the new state.
                        onListener = View.OnClickListener { capsule.isOn = true; capsule.listener.onToggleOn() }
                        offListener = View.OnClickListener { capsule.isOn = false; capsule.listener.onToggleOff() }
                        // With several toggles, the last one drawn is the one kept.
                        translateCapsule = this
                    }
                )
                is SimpleCapsule -> row.addView(capsuleView(capsule.title, capsule.icon) { capsule.listener.onClick() })
            }
        }
        // The more button appears only when there are entities, and onMoreButtonAppear fires on
        // every draw that adds it.
        if (container.entityCapsuleList.isNotEmpty()) {
            row.addView(
                capsuleView(context.getString(ResourceIds.string.more_option_button), CapsuleUtil.getResourceUri(context, ResourceIds.drawable.capsule_more)) { view ->
                    capsuleListener?.onMoreButtonClick()
                    // The button's top-left screen position and its width place the dialog.
                    val location = IntArray(2).also { view.getLocationOnScreen(it) }
                    CapsuleDialog(context, container.entityCapsuleList, Point(location[0], location[1]), view.width, capsuleColor, null).show()
                }
            )
            capsuleListener?.onMoreButtonAppear()
        }
    }

    private fun capsuleView(title: String, icon: Uri, onClick: (View) -> Unit): View =
        View.inflate(context, ResourceIds.layout.capsule_view, null).apply {
            // requireViewById throws if the inflated layout lacks the id.
            requireViewById<TextView>(ResourceIds.id.capture_ai_bottom_action_text).apply {
                text = title
                setTextColor(capsuleColor.textColor)
            }
            requireViewById<ImageView>(ResourceIds.id.capture_ai_bottom_action_icon).setImageURI(icon)
            // The whole view carries the title for accessibility, not just its text child.
            contentDescription = title
            setOnClickListener { onClick(it) }
        }

    /**
     * Builds a URI from the entity text according to its type; types without a mapping fall back
     * to a web search.
     */
    private fun openEntity(type: EntityType, text: String) {
        val uri = when (type) {
            EntityType.PHONE -> Uri.parse("tel:$text")
            EntityType.EMAIL -> Uri.parse("mailto:$text")
            EntityType.URL -> Uri.parse(if (text.contains("://")) text else "http://$text")
            // The address is encoded into a geo query, the same way LocationContainerFactory does
            // it.
            EntityType.ADDRESS -> Uri.parse("geo:0,0?q=" + Uri.encode(text))
            else -> null
        }
        // A number's call action opens the dialer with it, as the classifier's "Call" action does.
        val action = if (type == EntityType.PHONE) Intent.ACTION_DIAL else Intent.ACTION_VIEW
        // Unmapped types search with the raw text under the "query" extra, the key
        // SearchManager.QUERY uses.
        val intent = if (uri != null) Intent(action, uri) else Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", text)
        // Any exception from startActivity, such as no matching app, is logged instead of thrown
        // back to the tap handler.
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            LibLogger.e(TAG, "no activity for $intent", e)
        }
    }

    companion object {
        private const val TAG = "CapsuleHelper"
    }
}
