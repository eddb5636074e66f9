/*
 * Runs the full screenshot analysis pipeline on the activity's shared state. It first resets
 * logging and dataCollector, then runs boundary and text extraction to completion. Segmentation,
 * barcode and screen-category extraction start on extractorScope without being awaited, and after
 * that selection is enabled. When fast selection is on, a pending press is replayed on the UI
 * thread. Last come web data, analytics and logging, and the block returns only after the barcode
 * and category jobs have finished. The two private helpers at the end wrap activity calls as
 * Runnables for rootView.post.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.view.MotionEvent

import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspend block run as the clip-data pipeline; every log timing is measured against
 * startTimeMillis, so callers must pass the pipeline's start time.
 */
class ClipDataExtractionBlock(
    private val activity: AiAssistSmartSelectActivity,
    private val startTimeMillis: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            aiCraftLoggingManager.putInitialImage(screenshot)
            // init runs before any extractor job is launched, so every job writes into the
            // collector after the reset.
            dataCollector.init()

            if (Rune.SUPPORT_FAST_SELECTION) {
                // With fast selection, smartSelectState is set to 1 before any extraction. Without
                // it, the same value is set only after extraction.
                smartSelectState = 1
            }

            // Boundary extraction starts first and, unless text extraction is lazy, runs alongside
            // the text job; both finish before segmentation begins.
            val boundaryJob = extractorScope.launch {
                extractBoundaryDataFromScreenshot(startTimeMillis)
            }

            // When this flag is off, the text job is joined at once, so text is done before
            // boundary is joined. When it is on, this block launches no text extraction at all.
            if (!Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
                extractorScope.launch {
                    extractTextDataFromScreenshot(startTimeMillis)
                }.join()
            }

            boundaryJob.join()

            // Segmentation is launched but not awaited here, so later steps may run while it is
            // still in progress.
            val segmentationJob = if (Rune.SUPPORT_INSTANCE_SEGMENTATION) {
                // The trim runs before segmentation is launched, so segmentation starts from the
                // collector as trimmed after the boundary and text results.
                dataCollector.trim()
                extractorScope.launch {
                    extractInstanceSegmentation(startTimeMillis)
                }
            } else null

            // Debug data is added only when an overlay view exists.
            overlayView?.let { dataCollector.addDebugData(it, appSharedPreferences) }

            // The barcode and screen-category blocks get startTimeMillis, so their log timings are
            // measured from the same pipeline start.
            val barcodeJob = extractorScope.launch(
                block = BarcodeExtractionBlock(
                    activity, startTimeMillis
                )
            )

            val screenCategoryJob = extractorScope.launch(
                block = ScreenCategoryExtractionBlock(
                    activity, startTimeMillis
                )
            )

            // This second trim runs while the segmentation, barcode and screen-category jobs may
            // still be running.
            dataCollector.trim()

            // Only the wine-search capsule build waits for segmentation before selection is
            // enabled.
            if (Rune.SUPPORT_WINE_SEARCH_CAPSULE) segmentationJob?.join()

            if (!Rune.SUPPORT_FAST_SELECTION) {
                smartSelectState = 1
            } else {
                // Both posts go to the UI thread queue, so fast selection is turned off before the
                // replayed touch is handled.
                rootView.post(disableFastSelection())
                // The pending press is replayed as an ACTION_UP at the stored down point only when
                // a valid boundary rectangle exists.
                if (!cropBoundaryRectController.validBoundaryRect.isEmpty) {
                    // downTime and downPoint are the activity's stored press. The up event gets
                    // the current time as its event time and a metaState of 0.
                    val upEvent = MotionEvent.obtain(
                        downTime, System.currentTimeMillis(), MotionEvent.ACTION_UP,
                        downPoint.x, downPoint.y, 0
                    )
                    rootView.post(handleDelayedCapsuleTouch(upEvent))
                }
            }

            AiSelectLogger.i(
                "AiAssistSmartSelectActivity",
                "parseClipDataFromModules shows text = ${System.currentTimeMillis() - startTimeMillis}"
            )

            // Web data extraction and the analytics report run after selection has already been
            // enabled.
            extractWebDataInternal()

            SamsungAnalyticsUtils.sendBackgroundApplicationPackage(DeviceUtils.getTopMostActivityInfo(activity).packageName)

            // The overlay step is started on a new chain and not awaited, so the block carries on
            // while that step waits for the main thread.
            CoroutineSwitcher.newChain().onMain(
                ExtractionDoneOverlayStep(activity)
            ).start()

            // The total item list is logged before the barcode and screen-category jobs are
            // joined.
            aiCraftLoggingManager.putTotalItems(dataCollector.dataList)

            log.info("AiAssistSmartSelectActivity", "init SmartSelectPlus")
            // Without fast selection the overlay gets its touch listener only after extraction, so
            // earlier touches are not routed to onTouchEvent.
            if (!Rune.SUPPORT_FAST_SELECTION) {
                overlayView?.setOnTouchListener { _, event -> onTouchEvent(event) }
            }
            AiSelectLogger.i(
                "AiAssistSmartSelectActivity",
                "parseClipDataFromModules calls done = ${System.currentTimeMillis() - startTimeMillis}"
            )
            // Barcode and screen-category jobs are awaited last so they overlap the steps above;
            // the block returns only after both finish.
            barcodeJob.join()
            screenCategoryJob.join()
        }
    }
}

/**
 * Posted to rootView, so the flag is cleared on the UI thread in post order.
 */
private fun AiAssistSmartSelectActivity.disableFastSelection() = Runnable { isFastSelectionEnabled = false }

/**
 * Builds the Runnable that handles the replayed up event as a delayed-capsule selection, which
 * SelectionMethod groups under RESIZE.
 */
private fun AiAssistSmartSelectActivity.handleDelayedCapsuleTouch(event: MotionEvent) =
        Runnable { handleCommonSelectionInternal(event, SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) }
