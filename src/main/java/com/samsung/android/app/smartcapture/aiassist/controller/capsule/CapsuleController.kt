/*
 * Decides which suggested capsules appear as drawn buttons in a capsule layout and which go into
 * an overflow More menu, and keeps those decisions in step with the views that
 * CapsuleLayoutManager draws. Drawn capsules live in three lists that share indexes:
 * drawCapsuleList, capsuleViewList and capsuleAdaptorList. Overflow capsules live in
 * moreCapsuleContainer, sorted by CapsulePriority. A new capsule's slot comes from its priority
 * relative to the capsules already drawn, and at most MAX_CAPSULE_SIZE of them are drawn. Entity
 * capsules are grouped per action type so they can be removed and redrawn later.
 * setPositionSelector must run after initCapsuleLayout, because clearing the layout resets the
 * selected data type to UNDEFINED.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.AbstractCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.CapsuleAdaptorFactory
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.dialog.MoreMenuDrawHelper
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.observer.CapsuleStatusObservable
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector.BaseCapsulePositionSelector
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector.CapsulePosition
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector.InvalidSelector
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TextButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TranslateButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.feedback.FeedbackController
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.InvalidCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.view.capsule.TextButtonLayout
import com.samsung.android.app.smartcapture.aiassist.view.capsule.ToggleCapsuleLayout
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Owns every capsule list and the More dialog; all views are created and placed through
 * capsuleLayoutManager, and every user action is reported through onExecuteCallback.
 */
class CapsuleController(
    context: Context,
    val onServiceCloseCallback: Runnable,
    val onExecuteCallback: (List<CapsuleAction>) -> Unit,
    val rootView: View,
    val textButtonClickListener: TextButtonClickInterface,
    val translateCapsuleClickListener: TranslateButtonClickInterface,
    val textButtonManager: TextButtonManager
) {

    /**
     * Held weakly, so any lookup can yield null; a null context means no adaptor is created, and
     * the capsule is not drawn.
     */
    private val weakContext = WeakReference(context)
    /**
     * The position callback forwards the layout's top, left and right, together with the current
     * drawingBoundaryRect, so the feedback view follows the capsule layout.
     */
    private val capsuleLayoutManager = CapsuleLayoutManager(context, rootView) { top, left, right ->
        feedbackController.setPosition(top, left, right, drawingBoundaryRect)
    }.apply {
        initCapsuleLayout()
    }
    private val log = Logger.getLogger("CapsuleController")
    /**
     * Stays an InvalidSelector until setPositionSelector picks one for the selected data type.
     */
    private var capsulePositionSelector: BaseCapsulePositionSelector = InvalidSelector()
    private var capsuleDialog: MoreMenuDrawHelper? = null

    /**
     * Overflow capsules, unique by title and kept sorted by priority. MoreMenuDrawHelper receives
     * this same list object.
     */
    private val moreCapsuleContainer = mutableListOf<Capsule>()
    /**
     * Drawn capsules. Index i here matches capsuleViewList[i] and capsuleAdaptorList[i], so every
     * insert and removal must touch all three lists.
     */
    private val drawCapsuleList = arrayListOf<Capsule>()
    /**
     * Capsules that were pushed from the layout into More rather than added there directly;
     * reorderCapsules takes them back out and re-adds them.
     */
    private val movedCapsuleList = arrayListOf<Capsule>()
    private var defaultCapsuleColor: CapsuleColor
    private var currentSelectedDataType = SelectedDataType.UNDEFINED
    private val capsuleViewList: LinkedList<View> = LinkedList()
    private val capsuleAdaptorList: MutableList<AbstractCapsuleAdaptor> = mutableListOf()
    /**
     * The first entity capsule of each action type is drawn; later ones with the same type are
     * only appended to that type's list.
     */
    private val entityMap = HashMap<CapsuleActionType, MutableList<Capsule>>()
    private var currentOcrResult: OcrResult? = null
    private val feedbackContainer: LinearLayout = rootView.findViewById(R.id.feedback_container)
    private val aiCraftLoggingManager = AiCraftLoggingManager.getInstance(context)
    /**
     * Logs drawn titles, then More titles, joined by ", ". For example, drawn [A, B] and More [C]
     * give "A, B, C"; an empty More list leaves a trailing ", ".
     */
    private val feedbackController = FeedbackController(context, feedbackContainer) {
        val adoptedCapsuleList = drawCapsuleList.map { it.title }
        val recommendedCapsuleList = moreCapsuleContainer.map { it.title }
        aiCraftLoggingManager.putSuggestedCapsuleList(
            adoptedCapsuleList.toList().joinToString(CAPSULE_SEPARATOR) +
                    CAPSULE_SEPARATOR +
                    recommendedCapsuleList.toList().joinToString(CAPSULE_SEPARATOR)
        )
    }
    /**
     * Set by refreshCapsuleLayout and passed to every layout invalidation and to the feedback
     * positioning.
     */
    var drawingBoundaryRect: RectF = RectF()

    companion object {
        // Orders below this value are drawn; any order from 2 upward sends the capsule to the More
        // menu.
        private const val MAX_CAPSULE_SIZE = 2

        private const val MAX_CAPSULE_SIZE_AT_PRE_SELECTION = 1

        private const val CAPSULE_SEPARATOR = ", "

        // Sentinel returned by getCapsuleOrder; it can never collide with a real slot because
        // slots are never negative.
        private const val CAPSULE_CONTAINER_INTO_MORE_BUTTON = -1
    }

    init {
        // These colours are used only for the More dialog that getCapsuleDialog builds.
        defaultCapsuleColor = CapsuleColor(
            backgroundColor = context.getColor(R.color.more_menu_capsule_background),
            textColor = context.getColor(R.color.capsule_tint_color),
            pressedBackgroundColor = context.getColor(R.color.capsule_toggle_on_background),
            pressedTextColor = context.getColor(R.color.capsule_toggle_on_tint_color),
            rippleColor = context.getColor(R.color.capsule_ripple_background_color)
        )
    }

    /**
     * Resets all lists and both layouts, including the toolbar, before wiring the buttons again.
     */
    fun initCapsuleLayout(drawingBoundaryRect: RectF) {
        clearCapsuleLayout()
        refreshCapsuleLayout(drawingBoundaryRect)
    }

    /**
     * Re-creates the text and More buttons and attaches their listeners; it does not touch the
     * capsule lists.
     */
    fun refreshCapsuleLayout(drawingBoundaryRect: RectF) {
        this.drawingBoundaryRect = drawingBoundaryRect
        capsuleLayoutManager.initTextAndMoreButton(textButtonManager)
        // Reports the MORE action first, then opens or closes the dialog.
        capsuleLayoutManager.setMoreClickListener { view ->
            onExecuteCallback(listOf(CapsuleAction.MORE))
            onMoreButtonTouchEvent(view)
        }
        capsuleLayoutManager.setTextButtonOnClickListener { view ->
            log.info("text Button On")
            if (view is TextButtonLayout) {
                textButtonClickListener.toggleOn()
            }
        }
        // Writes toggleState 2 before notifying, which is the same value turnTextButton uses for
        // off.
        capsuleLayoutManager.setTextButtonOffClickListener { view ->
            log.info("text Button Off")
            if (view is TextButtonLayout) {
                textButtonManager.toggleState = 2
                textButtonClickListener.toggleOff()
            }
        }
    }

    /**
     * Acts as a toggle: the first tap builds and shows the dialog, and the next tap dismisses it
     * and drops the reference.
     */
    fun onMoreButtonTouchEvent(moreButtonLayout: View) {
        log.debug("More button clicked")
        moreCapsuleContainer.onEach { log.debug("More button : ${it.title}") }
        if (capsuleDialog == null) {
            capsuleDialog = getCapsuleDialog(moreButtonLayout, defaultCapsuleColor)
        } else {
            dismissCapsuleDialog()
        }
    }

    /**
     * rootView is cast to ViewGroup, so a rootView that is not a ViewGroup throws here.
     */
    private fun getCapsuleDialog(moreButtonView: View, colors: CapsuleColor): MoreMenuDrawHelper {
        val anchorLocation = IntArray(2)
        moreButtonView.getLocationInWindow(anchorLocation)
        return MoreMenuDrawHelper(
            moreButtonView.context,
            moreCapsuleContainer,
            colors,
            null,
            onServiceCloseCallback,
            onExecuteCallback,
            rootView as ViewGroup,
            moreButtonView
        ).apply {
            initView()
        }
    }

    /**
     * Returns the position of the target capsule among the drawn capsules,
     * or CAPSULE_CONTAINER_INTO_MORE_BUTTON when it goes into the More menu.
     */
    private fun getCapsuleOrder(targetCapsule: Capsule, targetCapsulePriority: CapsulePriority): Int {
        // Counts the drawn capsules whose priority is not greater than the target's, stopping at
        // the first one that is greater. This relies on drawCapsuleList being kept in priority
        // order. Ties place the target after the existing capsules; for example, two drawn
        // capsules of equal priority give FIRST.position + 2.
        var order = CapsulePosition.FIRST.position

        log.debug("[Start] capsule(${targetCapsule.title} priority is ${targetCapsulePriority.ordinal}")
        for (drawerCapsule in drawCapsuleList) {
            val priority = CapsulePriority.getCapsulePriority(drawerCapsule, weakContext.get())
            when {
                priority > targetCapsulePriority -> {
                    break
                }
                else -> {
                    ++order
                    log.debug(
                        "[Check] capsule(${targetCapsule.title} , ${targetCapsulePriority.ordinal}) priority is lower than " +
                                "(${drawerCapsule.title} , ${priority.ordinal}), modified order = $order"
                    )
                }
            }
        }
        log.debug("[Result] capsule(${targetCapsule.title} order is $order")
        // When MAX_CAPSULE_SIZE is 2, an order of 2 or more means both visible slots belong to
        // capsules ranked at least as high as the target.
        if (order >= MAX_CAPSULE_SIZE) {
            log.debug("[Result] capsule(${targetCapsule.title} order is over than MAX capsule size")
            return CAPSULE_CONTAINER_INTO_MORE_BUTTON
        }
        return order
    }

    /**
     * True only for a checked ToggleCapsuleLayout whose title equals the translate string from the
     * context's resources.
     */
    private fun isTranslateCapsuleViewToggledOn(capsuleView: View): Boolean {
        if (capsuleView is ToggleCapsuleLayout) {
            val toggleCapsuleLayout = capsuleView as ToggleCapsuleLayout
            if (toggleCapsuleLayout.isChecked) {
                return toggleCapsuleLayout.title == weakContext.get()?.resources?.getString(R.string.translate)
            }
        }
        return false
    }

    /**
     * Unchecks every toggled-on translate view and redraws it so that its look matches the new
     * state.
     */
    fun turnOffTranslate() {
        for (capsuleView in capsuleViewList) {
            if (isTranslateCapsuleViewToggledOn(capsuleView)) {
                val toggleCapsuleLayout = capsuleView as ToggleCapsuleLayout
                toggleCapsuleLayout.isChecked = false
                toggleCapsuleLayout.updateCapsuleLayout()
            }
        }
    }

    fun addCapsule(sourceCapsule: Capsule) {
        addCapsuleInternal(sourceCapsule)
    }

    fun addMoreCapsule(capsule: Capsule) {
        addMoreCapsuleInternal(capsule)
    }

    /**
     * Builds the adaptor through the same factory as capsules; nothing is added if the context has
     * been collected.
     */
    fun addToolbarLayout(toolbarCapsule: ToolbarCapsule) {
        val moreLayout = weakContext.get()?.let {
            CapsuleAdaptorFactory.getCapsuleAdaptor(
                context = it,
                capsule = toolbarCapsule,
                onServiceCloseCallback = onServiceCloseCallback,
                onCapsuleExecuteCallback = onExecuteCallback
            )
        }
        moreLayout?.let {
            capsuleLayoutManager.addToolbarLayout(moreLayout)
        }
    }

    /**
     * Order of steps: drop unsupported capsules, drop titles already drawn, record entities,
     * compute the slot, then either draw the capsule or move it to More.
     */
    private fun addCapsuleInternal(sourceCapsule: Capsule) {
        val targetCapsule = when (sourceCapsule) {
            is InvalidCapsule -> {
                log.info("This capsule [${sourceCapsule.title}] doesn't supported.")
                return
            }
            else -> {
                sourceCapsule
            }
        }
        // The return exits addCapsuleInternal, so a title that is already drawn is silently
        // ignored; duplicates in More are handled in addMoreCapsuleInternal.
        drawCapsuleList.firstOrNull { it.title == targetCapsule.title }?.apply { return }

        // EntityCapsule information is stored per action type so entity capsules can be redrawn.
        if (targetCapsule is EntityCapsule) {
            if (entityMap.containsKey(targetCapsule.capsuleActionType) &&
                entityMap[targetCapsule.capsuleActionType] != null
            ) {
                // Only a non-empty list for the same action type makes this capsule a follower
                // that is recorded but not drawn. An absent or empty entry starts a new list, and
                // that capsule is drawn.
                if (!entityMap[targetCapsule.capsuleActionType].isNullOrEmpty()) {
                    entityMap[targetCapsule.capsuleActionType]?.add(targetCapsule)
                    return
                }
            }
            entityMap[targetCapsule.capsuleActionType] = mutableListOf(targetCapsule)
        }

        val targetCapsuleAdapter = weakContext.get()?.let {
            CapsuleAdaptorFactory.getCapsuleAdaptor(
                context = it,
                capsule = targetCapsule,
                onServiceCloseCallback = onServiceCloseCallback,
                onCapsuleExecuteCallback = onExecuteCallback
            )
        }

        val capsuleOrder = getCapsuleOrder(
            targetCapsule = targetCapsule,
            targetCapsulePriority = CapsulePriority.getCapsulePriority(targetCapsule, weakContext.get())
        )

        when {
            // The capsule doesn't fit into the capsule layout, so it goes into the More menu.
            capsuleOrder == CAPSULE_CONTAINER_INTO_MORE_BUTTON -> {
                // Marked as moved so that reorderCapsules can try it again later; the layout is
                // then re-checked and invalidated.
                addMoreCapsuleInternal(targetCapsule, true)
                adjustCurrentCapsuleLayout()
                // The Rune flag chooses whether the toolbar layout is invalidated together with
                // the capsule layout.
                if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                    capsuleLayoutManager.invalidateCapsuleAndToolbarLayout(
                        capsuleAdaptorList,
                        drawingBoundaryRect,
                        currentSelectedDataType
                    )
                } else {
                    capsuleLayoutManager.invalidateCapsuleLayout(
                        capsuleAdaptorList,
                        drawingBoundaryRect,
                        currentSelectedDataType
                    )
                }
            }

            else -> {
                // Inserting ahead of existing capsules first shrinks the drawn list below
                // MAX_CAPSULE_SIZE. For example, with drawn [A, B] and new C at order 0, B moves
                // to More and C is inserted to give [C, A].
                if (drawCapsuleList.size > capsuleOrder) {
                    while (drawCapsuleList.size >= MAX_CAPSULE_SIZE) {
                        moveDrawCapsuleToMoreCapsule(drawCapsuleList.size - 1, false)
                    }
                }
                targetCapsuleAdapter?.let {
                    if (capsuleOrder >= MAX_CAPSULE_SIZE) {
                        addMoreCapsuleInternal(targetCapsule)
                    } else {
                        addCapsuleView(
                            capsuleAdaptor = it,
                            capsuleOrder = capsuleOrder,
                            targetCapsule = targetCapsule
                        )
                    }
                }
            }
        }
    }

    /**
     * The manager reports, by index, each drawn capsule that no longer fits; each one is moved
     * with isHide set to true.
     */
    private fun adjustCurrentCapsuleLayout() {
        capsuleLayoutManager.checkCurrentCapsulePosition(capsuleAdaptorList, currentSelectedDataType) {
            moveDrawCapsuleToMoreCapsule(it, true)
        }
    }

    /**
     * Any second entry with the same title is ignored. The More button is shown on the first
     * entry, and the list is re-sorted by priority; the sort is stable, so equal priorities keep
     * their insertion order.
     */
    private fun addMoreCapsuleInternal(targetCapsule: Capsule, isMoved: Boolean = false) {
        val capsuleComparator =
            compareBy<Capsule> { CapsulePriority.getCapsulePriority(it, weakContext.get()) }
        //prevent duplicating capsule
        moreCapsuleContainer.firstOrNull { it.title == targetCapsule.title }?.apply {
            return
        }
        if (moreCapsuleContainer.isEmpty()) {
            capsuleLayoutManager.showMoreButtonLayout()
        }
        moreCapsuleContainer.add(targetCapsule)
        if (moreCapsuleContainer.size > 1) {
            moreCapsuleContainer.sortWith(capsuleComparator)
        }
        if (isMoved) {
            movedCapsuleList.add(targetCapsule)
        }
    }

    /**
     * Removes one drawn capsule from all three lists and its view from the layout, puts it in More
     * as moved, and then re-checks the layout. That re-check can move further capsules.
     */
    private fun moveDrawCapsuleToMoreCapsule(movedIndex: Int, isHide: Boolean) {
        //In the case of toolbarCapsule.isHide, shouldn't be moved into more capsule.
        // Let the capsule is right one at capsule layout.
        var targetMovedIndex = movedIndex
        var movedCapsule: Capsule = drawCapsuleList[targetMovedIndex]
        var movedCapsuleView: View = capsuleViewList[targetMovedIndex]
        var movedCapsuleAdaptor: AbstractCapsuleAdaptor = capsuleAdaptorList[targetMovedIndex]

        // For example, with [A, Toolbar] and index 1, A is moved instead, so the toolbar capsule
        // keeps its place.
        if (isHide && movedCapsule is ToolbarCapsule && targetMovedIndex > CapsulePosition.FIRST.position) {
            movedCapsule = drawCapsuleList[--targetMovedIndex]
            movedCapsuleView = capsuleViewList[targetMovedIndex]
            movedCapsuleAdaptor = capsuleAdaptorList[targetMovedIndex]
        }

        log.warning("capsule ${movedCapsule.title} is removed on view and move into More layout")
        drawCapsuleList.removeAt(targetMovedIndex)
        addMoreCapsuleInternal(movedCapsule, true)

        capsuleLayoutManager.removeView(movedCapsuleView)
        // View and adaptor are removed by object after the capsule is removed by index; they were
        // read before any removal, so they match the same slot.
        capsuleViewList.remove(movedCapsuleView)
        capsuleAdaptorList.remove(movedCapsuleAdaptor)
        adjustCurrentCapsuleLayout()
    }

    /**
     * Inserts the capsule, view and adaptor at the same index before checking the fit, so that the
     * manager sees the final arrangement.
     */
    private fun addCapsuleViewInternal(capsuleAdaptor: AbstractCapsuleAdaptor, capsuleOrder: Int, targetCapsule: Capsule) {
        log.debug("View created, capsule = ${capsuleAdaptor.title}, order = $capsuleOrder")
        val capsuleView = capsuleLayoutManager.drawCapsule(
            adaptor = capsuleAdaptor,
            order = capsuleOrder
        )

        capsuleView?.let {
            capsuleAdaptorList.add(capsuleOrder, capsuleAdaptor)
            drawCapsuleList.add(capsuleOrder, targetCapsule)
            capsuleViewList.add(capsuleOrder, it)

            // A true result means the new capsule itself was pushed into More, so attaching and
            // invalidating are skipped.
            if (capsuleLayoutManager.checkAddingCapsulePosition(capsuleAdaptorList, capsuleAdaptor, currentSelectedDataType) {
                    moveDrawCapsuleToMoreCapsule(it, true)
                }) {
                log.info("this capsule ${capsuleAdaptor.title} is moved into more button")
                return
            }
            capsuleLayoutManager.attachCapsule(capsuleAdaptor, it, capsuleOrder)
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                capsuleLayoutManager.invalidateCapsuleAndToolbarLayout(
                    capsuleAdaptorList,
                    drawingBoundaryRect,
                    currentSelectedDataType
                )
            } else {
                capsuleLayoutManager.invalidateCapsuleLayout(
                    capsuleAdaptorList,
                    drawingBoundaryRect,
                    currentSelectedDataType
                )
            }
        } ?: run {
            // When no view is produced, the capsule is neither kept in the drawn list nor placed
            // in More.
            drawCapsuleList.remove(targetCapsule)
            log.debug("Capsule ${targetCapsule.title} didn't draw. remove draw list")
        }
    }

    private fun addCapsuleView(capsuleAdaptor: AbstractCapsuleAdaptor, capsuleOrder: Int, targetCapsule: Capsule) {
        addCapsuleViewInternal(capsuleAdaptor, capsuleOrder, targetCapsule)
    }

    /**
     * Must run after initCapsuleLayout or clearCapsuleLayout, since both reset the data type to
     * UNDEFINED.
     */
    fun setPositionSelector(selectedDataType: SelectedDataType) {
        this.currentSelectedDataType = selectedDataType
        this.capsulePositionSelector = BaseCapsulePositionSelector.getCapsulePositionSelector(selectedDataType)
    }

    /**
     * A visible layout is left alone unless force is true; otherwise the drawn capsules are
     * trimmed before showing.
     */
    fun showCapsuleLayout(force: Boolean = false, animateToolbar: Boolean = true) {
        if (capsuleLayoutManager.isCapsuleLayoutVisible() && !force) {
            log.error("capsule layout is already visible")
            return
        }
        trimCapsuleLayout()
        showCapsuleLayoutInternal(animateToolbar)
    }

    /**
     * Shows the capsule layout and the feedback view together, without trimming.
     */
    fun showCapsuleLayoutInternal(animateToolbar: Boolean = true) {
        log.info("Show capsule layout")
        capsuleLayoutManager.showCapsuleLayout(
            capsuleAdaptorList,
            currentSelectedDataType,
            drawingBoundaryRect,
            animateToolbar
        )
        feedbackController.show()
    }

    fun bringToFrontCapsuleLayout() {
        capsuleLayoutManager.bringToFrontCapsuleLayout()
    }

    fun hideCapsuleLayout() {
        capsuleLayoutManager.hideCapsuleLayout()
        dismissCapsuleDialog()
    }

    /**
     * With clearToolbarLayout false, the manager's views stay as they are while every tracked list
     * is still emptied. Observable adaptors are dismissed before the adaptor list is cleared.
     */
    fun clearCapsuleLayout(clearToolbarLayout: Boolean = true) {
        if (clearToolbarLayout) {
            capsuleLayoutManager.clearCapsuleLayout()
            capsuleLayoutManager.clearToolbarLayout()
        }
        feedbackController.hide()
        capsuleDialog?.dismiss()
        capsuleAdaptorList.filterIsInstance<CapsuleStatusObservable>()
            .forEach {
                it.dismissCapsuleAdaptor()
            }
        capsuleDialog = null
        drawCapsuleList.clear()
        capsuleViewList.clear()
        capsuleAdaptorList.clear()
        moreCapsuleContainer.clear()
        movedCapsuleList.clear()
        entityMap.clear()
        currentSelectedDataType = SelectedDataType.UNDEFINED
    }

    fun showGlowAnimation() {
        capsuleLayoutManager.showGlowAnimation(
            capsuleAdaptorList = capsuleAdaptorList,
            currentSelectedDataType = currentSelectedDataType
        )
    }

    fun startAnimatedTextButton() {
        capsuleLayoutManager.startAnimatedTextButton()
    }

    fun stopAnimatedTextButton() {
        capsuleLayoutManager.stopAnimatedTextButton()
    }

    /**
     * State 1 means on and state 2 means off, the same values the text button listeners write.
     */
    fun turnTextButton(isOn: Boolean) {
        if (isOn) {
            textButtonManager.toggleState = 1
        } else {
            textButtonManager.toggleState = 2
        }
        capsuleLayoutManager.invalidateTextButtonLayout(isOn)
    }

    fun dismissCapsuleDialog() {
        capsuleDialog?.dismiss()
        capsuleDialog = null
    }

    private fun removeCapsuleInCapsuleLayout() {
        // Iterate from the end so that removals don't shift the indices still to be visited.
        for (index in (drawCapsuleList.size - 1) downTo 0) {
            // Only entity capsules are removed; toolbar and other capsules keep their slots.
            if (drawCapsuleList[index] is EntityCapsule) {
                removeDrewCapsuleByIndex(index)
            }
        }
    }

    /**
     * Unlike moveDrawCapsuleToMoreCapsule, the capsule is discarded rather than sent to More, and
     * the layout is not re-checked.
     */
    private fun removeDrewCapsuleByIndex(movedIndex: Int) {
        val movedCapsuleView: View = capsuleViewList[movedIndex]
        val movedCapsuleAdaptor: AbstractCapsuleAdaptor = capsuleAdaptorList[movedIndex]

        drawCapsuleList.removeAt(movedIndex)

        capsuleLayoutManager.removeView(movedCapsuleView)
        capsuleViewList.remove(movedCapsuleView)
        capsuleAdaptorList.remove(movedCapsuleAdaptor)
    }

    /**
     * Applies the two predicate objects to the moved list and the More list; whatever they match
     * is dropped from each.
     */
    private fun removeEntityInMoreMenu() {
        movedCapsuleList.removeIf(CapsuleControllerRemoveEntityInMoreMenuClosure)
        moreCapsuleContainer.removeIf(CapsuleControllerMoreContainerEntityFilter)
    }

    fun recoverCapsuleLayout() {
        capsuleLayoutManager.recoverCapsuleLayout()
    }

    /**
     * Only stores the result.
     */
    fun getCapsuleInformationByOcrResult(ocrResult: OcrResult) {
        currentOcrResult = ocrResult
    }

    /**
     * Returns whether any entity had been recorded before the map was cleared. It dismisses every
     * observable adaptor, not only entity ones, then removes entity capsules from the layout and
     * the More menu.
     */
    fun removeEntityCapsules(): Boolean {
        val wasEntityRemoved = entityMap.isNotEmpty()
        entityMap.clear()
        capsuleAdaptorList.filterIsInstance<CapsuleStatusObservable>().forEach { observable ->
            observable.dismissCapsuleAdaptor()
        }
        removeCapsuleInCapsuleLayout()
        removeEntityInMoreMenu()
        return wasEntityRemoved
    }

    /**
     * Moved capsules are re-added before the new entities, so they compete for slots by priority
     * again.
     */
    fun redrawEntityCapsules(capsules: List<EntityCapsule>) {
        reorderCapsules()
        capsules.forEach {
            addCapsule(it)
        }
        if (capsuleLayoutManager.isCapsuleLayoutVisible()) {
            if (moreCapsuleContainer.isNotEmpty()) {
                capsuleLayoutManager.showMoreButtonLayout()
                adjustCurrentCapsuleLayout()
            }
            // All views are removed and capsuleViewList is emptied while capsuleAdaptorList is
            // kept; both are then handed to redrawCapsuleLayout.
            capsuleLayoutManager.removeAllViews()
            capsuleViewList.clear()

            capsuleAdaptorList.filterIsInstance<CapsuleStatusObservable>().forEach {
                it.dismissCapsuleAdaptor()
            }
            dismissCapsuleDialog()

            if (moreCapsuleContainer.isNotEmpty()) {
                capsuleLayoutManager.showMoreButtonLayout()
            } else {
                capsuleLayoutManager.hideMoreButtonLayout()
            }
            capsuleLayoutManager.redrawCapsuleLayout(
                capsuleViewList = capsuleViewList,
                capsuleAdaptorList = capsuleAdaptorList,
                currentSelectedDataType = currentSelectedDataType,
                drawingBoundaryRect = drawingBoundaryRect
            )
            // The glow always uses TEXT_ONLY here, whatever the current data type is.
            capsuleLayoutManager.showGlowAnimation(
                capsuleAdaptorList = capsuleAdaptorList,
                currentSelectedDataType = SelectedDataType.TEXT_ONLY
            )
        } else {
            // When the layout is hidden, it is trimmed and shown directly, skipping the visibility
            // check in showCapsuleLayout.
            trimCapsuleLayout()
            showCapsuleLayoutInternal()
        }
    }

    /**
     * Pulls the moved capsules out of More and adds them again as new capsules.
     */
    private fun reorderCapsules() {
        moreCapsuleContainer.removeAll(movedCapsuleList)
        // A copy is needed because addCapsule can append to movedCapsuleList again while this loop
        // runs.
        val copyOfMovedCapsuleList = movedCapsuleList.clone() as ArrayList<Capsule>
        movedCapsuleList.clear()
        copyOfMovedCapsuleList.forEach { capsule: Capsule ->
            addCapsule(capsule)
        }
    }

    /**
     * Runs only when at least one drawn capsule ranks above IN_MORE_BUTTON; an empty drawn list
     * only logs.
     */
    private fun trimCapsuleLayout() {
        if (drawCapsuleList.any { drawerCapsule ->
                CapsulePriority.getCapsulePriority(drawerCapsule, weakContext.get()).ordinal < CapsulePriority.IN_MORE_BUTTON.ordinal
            }) {
            // Move capsules that belong in the More menu, then keep at most MAX_CAPSULE_SIZE drawn.
            drawCapsuleList.indices.reversed()
                .forEach { index ->
                    val priority = CapsulePriority.getCapsulePriority(drawCapsuleList[index], weakContext.get())
                    // For example, [A, B, C] with B at IN_MORE_BUTTON becomes [A, C] after this
                    // pass.
                    if (priority.ordinal >= CapsulePriority.IN_MORE_BUTTON.ordinal) {
                        moveDrawCapsuleToMoreCapsule(index, false)
                    }
                }
            // Walking from the end moves the last extra capsule first, so the lower indexes still
            // to be visited keep their meaning.
            drawCapsuleList.indices.reversed().forEach { index ->
                if (index >= MAX_CAPSULE_SIZE) {
                    moveDrawCapsuleToMoreCapsule(index, false)
                }
            }
        } else {
            log.info("capsule (except in more menu) is empty")
        }
    }

}
