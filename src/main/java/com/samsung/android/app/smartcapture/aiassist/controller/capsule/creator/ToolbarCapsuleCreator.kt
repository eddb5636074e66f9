/*
 * Builds the toolbar capsule for a capture selection: it picks a click-listener implementation
 * based on the selected data type, then wraps that listener's handlers as lambdas inside a
 * ToolbarCapsule. getToolbarCapsule is the entry point, and it calls the private listener selector
 * first so every action lambda closes over one shared listener. Context, screenshot, bounds,
 * clipped data, OCR result and the closing callback come from AbstractCapsuleCreator and are
 * passed through unchanged to whichever listener is built. The layout flag decides whether an edit
 * action and handler are included.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.IToolbarClickListener
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ImageToolbarClickListener
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ObjectToolbarClickListener
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TextToolbarClickListener
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class ToolbarCapsuleCreator(
    context: Context,
    screenshot: Bitmap,
    boundaryRect: RectF,
    includedDataList: ArrayList<BaseClippedData>,
    closingCallback: (Boolean) -> Unit,
    ocrResult: OcrResult?,
    textExtractionDataExtractor: TextExtractionDataExtractor,
    objectCaptureDataExtractor: ObjectCaptureDataExtractor,
    selectedDataType: SelectedDataType,
    visibilityCallback: CapsuleVisibilityCallback,
) : AbstractCapsuleCreator(
    context, screenshot, boundaryRect, includedDataList, closingCallback,
    ocrResult, textExtractionDataExtractor, objectCaptureDataExtractor, selectedDataType, visibilityCallback
) {
    /**
     * Logger tagged with this class name; only used to record the selection type when a capsule is
     * built.
     */
    private val log = Logger.getLogger("ToolbarCapsuleCreator")

    /**
     * Returns a new listener on every call; each branch hands the listener a completion lambda
     * that calls closingCallback with false.
     */
    private fun updateToolbarClickListener(
        textExtractionDataExtractor: TextExtractionDataExtractor,
        toolbarType: SelectedDataType,
        ocrResult: OcrResult?
    ): IToolbarClickListener {
        return when (toolbarType) {
            // SCREEN_CATEGORY and both text-only types always get the text listener, which is the
            // only listener besides the image one that receives the OCR result.
            SelectedDataType.SCREEN_CATEGORY, SelectedDataType.TEXT_ONLY, SelectedDataType.LAZY_TEXT_ONLY -> {
                /** Text capsule */
                TextToolbarClickListener(
                    context,
                    boundaryRect,
                    includedDataList,
                    textExtractionDataExtractor,
                    screenshot,
                    ocrResult,
                ) {
                    closingCallback.invoke(false)
                }
            }

            // The selection-mode flag is read once here, so a capsule built while text selection
            // is on keeps the text listener even if the mode changes afterwards. Example:
            // TEXT_IMAGE with isTextSelectionMode true gives TextToolbarClickListener; with it
            // false, ImageToolbarClickListener.
            SelectedDataType.TEXT_IMAGE, SelectedDataType.LAZY_TEXT_WITH_IMAGE
                ->
                /** Text capsule while text selection mode is on, otherwise image capsule */
                if (textExtractionDataExtractor.isTextSelectionMode) {
                    TextToolbarClickListener(
                        context,
                        boundaryRect,
                        includedDataList,
                        textExtractionDataExtractor,
                        screenshot,
                        ocrResult,
                    ) {
                        closingCallback.invoke(false)
                    }
                } else {
                    ImageToolbarClickListener(
                        context,
                        boundaryRect,
                        includedDataList,
                        screenshot,
                        textExtractionDataExtractor
                    ) {
                        closingCallback.invoke(false)
                    }
                }

            // Object capture gets neither the text extractor nor the OCR result, only the
            // screenshot, bounds and clipped data.
            SelectedDataType.OBJECT_CAPTURE -> {
                ObjectToolbarClickListener(
                    context,
                    boundaryRect,
                    includedDataList,
                    screenshot
                ) {
                    closingCallback.invoke(false)
                }
            }

            else -> {
                /** Image-Text capsule */
                ImageToolbarClickListener(
                    context,
                    boundaryRect,
                    includedDataList,
                    screenshot,
                    textExtractionDataExtractor
                ) {
                    closingCallback.invoke(false)
                }
            }
        }
    }

    /**
     * The selectedDataType argument shadows the one given to the constructor and drives both the
     * listener choice and the action list. webData is forwarded only to the save handler.
     */
    fun getToolbarCapsule(
        textExtractionDataExtractor: TextExtractionDataExtractor,
        longPressState: Int,
        webData: SmartClipDataExtractor.WebData?,
        selectedDataType: SelectedDataType
    ): ToolbarCapsule {
        // ocrResult here is the value held by the base class, not a parameter of this method.
        val clickListener = updateToolbarClickListener(textExtractionDataExtractor, selectedDataType, ocrResult)
        // Only TEXT_ONLY gets the short list. LAZY_TEXT_ONLY, which uses the same text listener,
        // still falls to the five-action list. The list is mutable so EDIT can be removed below.
        val capsuleList = when (selectedDataType) {
            SelectedDataType.TEXT_ONLY -> arrayListOf(
                CapsuleAction.PIN,
                CapsuleAction.COPY,
                CapsuleAction.SHARE
            )
            else -> arrayListOf(
                CapsuleAction.EDIT,
                CapsuleAction.PIN,
                CapsuleAction.COPY,
                CapsuleAction.SHARE,
                CapsuleAction.SAVE
            )
        }

        log.info("toolbar Selection type = $selectedDataType")
        // With the new layout, all five actions stay and an edit handler is supplied. Each lambda
        // uses ?.run(), so a listener returning null for an action makes that tap do nothing.
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            return ToolbarCapsule(
                "Toolbar",
                capsuleList,
                Uri.EMPTY,
                selectedDataType,
                longPressState,
                { clickListener.copyClickListener()?.run() },
                { clickListener.shareClickListener()?.run() },
                { clickListener.saveClickListener(webData)?.run() },
                { clickListener.pinClickListener()?.run() },
                { clickListener.editClickListener()?.run() }
            )
        } else {
            // Without the new layout, EDIT is stripped and no edit handler is passed. Example: a
            // TEXT_IMAGE list becomes PIN, COPY, SHARE, SAVE, while a TEXT_ONLY list, which has no
            // EDIT, stays PIN, COPY, SHARE.
            capsuleList.removeIf { action -> action == CapsuleAction.EDIT }
            return ToolbarCapsule(
                "Toolbar",
                capsuleList,
                Uri.EMPTY,
                selectedDataType,
                longPressState,
                { clickListener.copyClickListener()?.run() },
                { clickListener.shareClickListener()?.run() },
                { clickListener.saveClickListener(webData)?.run() },
                { clickListener.pinClickListener()?.run() },
            )
        }
    }
}
