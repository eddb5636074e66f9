/*
 * Drives image translation of an OCR result. init stores a private copy of the bitmap and the OCR
 * blocks, and doImageTranslate then runs one background task. That task builds an LttEngineClient,
 * pairs each block with its line-broken source text, filters out blocks that should not be
 * translated, translates the rest through TextTranslator, and asks the engine to in-paint and
 * render. Two CountDownLatch objects make that task wait for the engine's in-painting and
 * rendering callbacks. drawBackgroundBitmap paints renderedBitmap, and a touch on a translated
 * block can open an external translation activity. A separate concurrent path hands work to
 * ConcurrentImageTranslator and collects its result flow.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LanguageUtil
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.toLttOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.util.Polygon
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune
import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher
import com.samsung.android.imagetranslation.LttEngineClient
import com.samsung.android.imagetranslation.LttEngineListener
import com.samsung.android.imagetranslation.data.LttOcrResult
import com.samsung.android.imagetranslation.data.RenderParam
import com.samsung.android.imagetranslation.data.Session
import com.samsung.android.imagetranslation.inpainting.InpainterParam
import com.samsung.android.imagetranslation.inpainting.InpainterResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds per-image state between init and doImageTranslate. imageTranslateResultList and
 * targetBlockInfoList are kept index-aligned, so entry i of one describes block i of the other.
 */
@Suppress("UsePropertyAccessSyntax")
@SuppressLint("SecItentNotFoundException")
internal class ImageTranslator(private val context: Context, langPackManager: LangPackManager) {

    companion object {
        private const val TAG = "ImageTranslator"

        private const val ERROR_REQUEST_LANGUAGE_PACK_DOWNLOAD = -100

        private const val ERROR_EMPTY_BLOCK_LIST = -200

        private const val TRANSLATE_PACKAGE_NAME = "com.samsung.android.app.interpreter"
        private const val TRANSLATE_ACTIVITY =
            "com.samsung.android.app.interpreter.translation.view.TranslationActivity"
        private const val ACTION_TRANSLATE = "sec.intent.action.TRANSLATE"
        private const val KEY_SOURCE_LANG_CODE = "source_language_code"
        private const val KEY_TARGET_LANG_CODE = "target_language_code"

        /**
         * Compared against the shorter side of the bitmap in isTranslationAvailable, and only
         * while isCheckImageMinimumSize is true.
         */
        private const val MINIMUM_IMAGE_SIZE_FOR_TRANSLATION = 350
    }

    /**
     * Reset to empty at the start of each background translation. After translateAll it holds the
     * target texts of the remaining blocks joined with newlines.
     */
    var lastTranslatedText: String = ""

    /**
     * Mirrors the isLongClick flag of the last handleTouchEvent call. onTouchEvent clears it on
     * ACTION_UP or ACTION_CANCEL.
     */
    var isLongPress = false


    // Original bitmap on which Ocr ran
    private var originalBitmap: Bitmap? = null

    // Original ocr result corresponding to original bitmap
    private var ocrResult: OcrResult? = null
    /**
     * Job of the single-image translation. isProcessing and the guard in doImageTranslate both
     * treat a non-completed job as busy.
     */
    private var imageTranslateTask: Job? = null
    /**
     * Collector of the concurrent result flow. It is replaced on every
     * subscribeImageTranslatorResult call.
     */
    private var imageTranslatorResultJob: Job? = null
    /**
     * Built by initResultWithSourceText with empty language and target fields. Each trim method
     * reassigns it together with targetBlockInfoList so indices stay paired.
     */
    private var imageTranslateResultList = mutableListOf<ImageTranslateResult>()
    /**
     * Block list sent to the engine through getLttOcrResult. Trimming it also changes which blocks
     * are in-painted and rendered.
     */
    private var targetBlockInfoList = mutableListOf<OcrResult.BlockInfo>()
    /**
     * Written from the engine's in-painting callback and read when building the 5.x RenderParam.
     * init clears it.
     */
    internal var inPaintedBitmap: Bitmap? = null
    /**
     * Readable from outside but only set within the module. While it is non-null, doImageTranslate
     * reports success without translating again. removeCache and init clear it.
     */
    var renderedBitmap: Bitmap? = null
        internal set

    internal val textTranslator = TextTranslator(context, langPackManager)
    private val concurrentImageTranslator = ConcurrentImageTranslator(textTranslator, context)
    /**
     * An empty list disables trimUnsupportedSourceLanguage, so every source language passes that
     * step.
     */
    var supportedSourceLangList: List<String> = ArrayList()
    /**
     * When false, the language-pack dialog is never shown, whatever TextTranslator reports.
     */
    var needToDownloadLangPack = true
    var isCheckImageMinimumSize = true
    /**
     * Cleared by a long click and restored by onTouchEvent on ACTION_UP or ACTION_CANCEL. The
     * translation activity opens only while it is true.
     */
    private var canShowTranslationDialog = true

    /**
     * Returns the first result, in list order, whose polygon contains the touch point. Overlapping
     * blocks therefore resolve to the earliest one.
     */
    private fun findSelectedResult(
        px: Int,
        py: Int,
        currentImageRatio: Float,
        imageOrigin: Point
    ): ImageTranslateResult? {
        imageTranslateResultList.forEach { block ->
            var poly = Polygon()
            for (point in block.poly) {
                // Maps image coordinates to view coordinates, with the 0.5f offset for rounding.
                // For example, point (100, 40) with ratio 0.5 and origin (20, 30) becomes (70.5,
                // 50.5).
                poly.addPoint(
                    point.x * currentImageRatio + imageOrigin.x + 0.5f,
                    point.y * currentImageRatio + imageOrigin.y + 0.5f
                )
            }
            if (poly.containsPoint(px, py)) {
                return block
            }
        }
        return null
    }

    /**
     * Picks the source language with the most characters of source text.
     */
    fun getMostDetectedLanguageInTranslateResult(): String {
        // Any empty sourceLang, such as results fresh from initResultWithSourceText, yields "en"
        // without counting.
        if (imageTranslateResultList.map { it.sourceLang }.any { it == "" }) {
            return "en"
        }
        val datas = mutableMapOf<String, Int>()
        // Weights languages by text length, not block count. For example, "ko" blocks of lengths 5
        // and 7 give 12 and beat an "en" block of 10. An empty list leaves the map empty, so "en"
        // is returned.
        imageTranslateResultList.forEach {
            datas[it.sourceLang] = datas.getOrDefault(it.sourceLang, 0) + it.sourceText.length
        }
        val key = datas.maxByOrNull { it.value }?.key
        return key ?: "en"
    }

    /**
     * Builds the engine input from the current targetBlockInfoList, so it reflects every trim done
     * so far. Entities are left empty, and missing language tags become "".
     */
    private fun getLttOcrResult(): LttOcrResult {
        return OcrResult(
            targetBlockInfoList,
            ArrayList<OcrResult.EntityInfo>(),
            ocrResult?.languageTags ?: ""
        ).toLttOcrResult()
    }

    /**
     * Creates a fresh client per translation and rebuilds the result list from its line-broken
     * text before any listener is attached. The listener is passed to the engine only on the 5.x
     * path. The 4.x path gets its render listener per call in renderTranslatedImage.
     */
    private fun initLttEngineClient(
        translateListener: ImageTranslateListener,
        inPaintCountDownLatch: CountDownLatch,
        renderCountDownLatch: CountDownLatch
    ): LttEngineClient {
        val lttEngineClient = LttEngineClient.createInstance()

        initResultWithSourceText(lttEngineClient)

        var lttEngineListener = object : LttEngineListener {
            // Hands failure handling, together with both latches, to ImageTranslatorSessionFailure
            // on a new chain's onMain step.
            override fun onFailure(id: Int, errCode: Int) {
                SingleThreadCoroutineSwitcher.newChain()
                    .onMain(
                        ImageTranslatorSessionFailure(
                            errCode,
                            lttEngineClient,
                            translateListener,
                            inPaintCountDownLatch,
                            renderCountDownLatch,
                            this@ImageTranslator
                        )
                    )
                    .start()
            }

            override fun onInPaintingSuccess(id: Int, result: InpainterResult?) {
                LibLogger.i(TAG, "InPainting Success from LTT")
                // A null result stores a null in-painted bitmap. The latch is counted down either
                // way, so the waiting background task resumes.
                inPaintedBitmap = result?.inpaintedBitmap
                inPaintCountDownLatch.countDown()
            }

            // Only the 5.x session receives this callback. It passes the overlaid bitmap and the
            // render latch to ImageTranslatorSessionRenderSuccess.
            override fun onRenderSuccess(id: Int, overlayedBitmap: Bitmap?) {
                SingleThreadCoroutineSwitcher.newChain()
                    .onMain(
                        ImageTranslatorSessionRenderSuccess(
                            lttEngineClient,
                            this@ImageTranslator,
                            overlayedBitmap,
                            translateListener,
                            renderCountDownLatch
                        )
                    )
                    .start()
            }
        }

        if (Rune.isSupportInPainting()) {
            LibLogger.i(TAG, "initialize LttEngineClient version 5.x")
            lttEngineClient.initialize(Session(context, lttEngineListener))
        } else {
            LibLogger.i(TAG, "initialize LttEngineClient version 4.x")
            lttEngineClient.initialize4x(context)
        }
        return lttEngineClient
    }

    /**
     * Resets both lists from the stored OCR blocks and asks the engine for the source text of each
     * block.
     */
    private fun initResultWithSourceText(lttEngineClient: LttEngineClient) {
        imageTranslateResultList = mutableListOf()
        targetBlockInfoList = ocrResult?.blockInfoList?.toMutableList() ?: mutableListOf()
        // This local shadows the ocrResult field. From here on the name refers to the engine-side
        // result.
        val ocrResult = getLttOcrResult()
        val resultList = lttEngineClient.getResultsWithLineBreak(context, ocrResult)
        // zip pairs block i with text i and stops at the shorter list. Every new result starts
        // with empty target and language fields.
        targetBlockInfoList.zip(resultList) { block, text ->
            imageTranslateResultList.add(
                ImageTranslateResult(
                    poly = block.poly,
                    sourceText = text,
                    targetText = "",
                    sourceLang = "",
                    targetLang = ""
                )
            )
        }
    }

    fun isTranslationAvailable(result: OcrResult): Boolean {
        return isTranslationAvailable(result, originalBitmap)
    }

    /**
     * Checks run in order and stop at the first failure: the feature flag, empty blocks, the image
     * size, then whether TextTranslator considers translation needed.
     */
    fun isTranslationAvailable(result: OcrResult, bitmap: Bitmap?): Boolean {
        if (!Rune.isSupportTranslation()) {
            LibLogger.w(TAG, "[Available] Not support native AI feature")
            return false
        }
        if (result.blockInfoList.isEmpty()) {
            LibLogger.w(TAG, "[Available] OcrResult empty")
            return false
        }

        // A null bitmap skips the size test. Otherwise a 1080x300 image has a shorter side of 300,
        // which is below 350 and returns false when the check is enabled.
        if (bitmap != null) {
            val minImageSize: Int = minOf(bitmap.width, bitmap.height)
            if (isCheckImageMinimumSize && minImageSize < MINIMUM_IMAGE_SIZE_FOR_TRANSLATION) {
                LibLogger.w(TAG, "[Available] Image size too small")
                return false
            }
        }

        if (!textTranslator.isTranslationNeeded(result)) {
            LibLogger.i(TAG, "[Available] Translation not needed")
            return false
        }

        return true
    }

    /**
     * Auto mode is detected by the exact string "Auto" as the source language.
     */
    private fun isAutoTranslationMode(): Boolean {
        return textTranslator.getSourceLanguage() == "Auto"
    }

    private fun isLangPackDownloadNeeded(): Boolean {
        return needToDownloadLangPack && textTranslator.isLangPackDownloadNeeded()
    }

    /**
     * The engine receives translatedTextList in the same order as the blocks from getLttOcrResult,
     * so both must come from the same trimmed lists.
     */
    private fun renderTranslatedImage(
        lttEngineClient: LttEngineClient,
        translatedTextList: List<String>,
        translateListener: ImageTranslateListener,
        renderCountDownLatch: CountDownLatch
    ) {
        // The 5.x call also passes the in-painted bitmap, and its result arrives on the session
        // listener from initLttEngineClient.
        if (Rune.isSupportInPainting()) {
            lttEngineClient.renderImage(
                0, RenderParam().apply {
                    inputBitmap = originalBitmap
                    inPaintedBitmap = this@ImageTranslator.inPaintedBitmap
                    destLanguage = textTranslator.getTargetLanguage()
                    lttOcrResult = getLttOcrResult()
                    trlResult = translatedTextList
                }
            )
        } else {
            lttEngineClient.renderImage(
                RenderParam().apply {
                    inputBitmap = originalBitmap
                    lttOcrResult = getLttOcrResult()
                    trlResult = translatedTextList
                    destLanguage = textTranslator.getTargetLanguage()
                    // On the 4.x path the render result reaches this listener, which gets the
                    // render latch the background task waits on.
                    lttEngineListener = ImageTranslatorRenderListener(
                        lttEngineClient,
                        this@ImageTranslator,
                        translateListener,
                        renderCountDownLatch
                    )
                }
            )
        }
    }

    /**
     * Each call cancels the previous collector and starts a new one on a fresh scope, so only one
     * collector is active at a time.
     */
    private fun subscribeImageTranslatorResult(listener: ConcurrentImageTranslateListener) {
        imageTranslatorResultJob?.cancel()
        val scope = CoroutineScope(Dispatchers.Default)
        // The scope is not stored. This job is the only handle for stopping the collector.
        imageTranslatorResultJob = scope.launch {
            concurrentImageTranslator.imageTranslatorResultFlow
                .collect(
                    ImageTranslatorResultCollector(
                        listener
                    )
                )
        }
    }

    /**
     * Keeps only pairs whose source language LanguageUtil.isNormalLanguage accepts. Because it
     * always reassigns both lists from a zip, they have equal length afterwards.
     */
    private fun trimInvalidSourceLanguage() {
        val originSize = imageTranslateResultList.size
        val (tempBlockList, tempResultList) = targetBlockInfoList.zip(imageTranslateResultList) { block, result ->
            block to result
        }.filterNot {
            val (block, result) = it
            !LanguageUtil.isNormalLanguage(result.sourceLang)
        }.unzip()

        targetBlockInfoList = tempBlockList.toMutableList()
        imageTranslateResultList = tempResultList.toMutableList()


        LibLogger.i(
            TAG,
            "trimInvalidSourceLanguage: ${originSize - imageTranslateResultList.size} results trimmed"
        )
    }

    // Keeps only the results whose language pair can be translated on device
    private fun trimOnDeviceTranslationUnavailable() {
        val originSize = imageTranslateResultList.size
        val (tempBlockList, tempResultList) = targetBlockInfoList.zip(imageTranslateResultList) { block, result ->
            block to result
        }.filterNot {
            val (block, result) = it
            !textTranslator.isOnDeviceTranslationAvailable(result.sourceLang, result.targetLang)
        }.unzip()

        targetBlockInfoList = tempBlockList.toMutableList()
        imageTranslateResultList = tempResultList.toMutableList()

        LibLogger.i(
            TAG,
            "trimOnDeviceTranslationUnavailable: ${originSize - imageTranslateResultList.size} results trimmed"
        )
    }

    /**
     * Outside Auto mode nothing is removed and the log reports 0.
     */
    private fun trimSameSourceAndTargetLanguage() {
        val originSize = imageTranslateResultList.size

        if (isAutoTranslationMode()) {
            val (tempBlockList, tempResultList) = targetBlockInfoList.zip(imageTranslateResultList) { block, result ->
                block to result
            }.filterNot {
                val (block, result) = it
                result.sourceLang == result.targetLang
            }.unzip()

            targetBlockInfoList = tempBlockList.toMutableList()
            imageTranslateResultList = tempResultList.toMutableList()
        }

        LibLogger.i(
            TAG,
            "trimSameSourceAndTargetLanguage: ${originSize - imageTranslateResultList.size} results trimmed"
        )
    }

    /**
     * Each step is a filter on the same pairs, so the surviving set does not depend on this order.
     * The order only changes the per-step trimmed counts in the log.
     */
    private fun trimSkippingCases() {
        trimSameSourceAndTargetLanguage()
        trimInvalidSourceLanguage()
        trimUnsupportedSourceLanguage()
        trimOnDeviceTranslationUnavailable()
    }

    /**
     * Keeps only pairs whose source language appears in supportedSourceLangList.
     */
    private fun trimUnsupportedSourceLanguage() {
        val originSize = imageTranslateResultList.size

        if (supportedSourceLangList.isNotEmpty()) {
            val (tempBlockList, tempResultList) = targetBlockInfoList.zip(imageTranslateResultList) { block, result ->
                block to result
            }.filter {
                val (block, result) = it
                supportedSourceLangList.contains(result.sourceLang)
            }.unzip()

            targetBlockInfoList = tempBlockList.toMutableList()
            imageTranslateResultList = tempResultList.toMutableList()
        }

        LibLogger.i(
            TAG,
            "trimUnsupportedSourceLanguage: ${originSize - imageTranslateResultList.size} results trimmed"
        )
    }

    /**
     * Dropping the cached render also means the next doImageTranslate call translates again
     * instead of reporting success at once.
     */
    fun cancel() {
        LibLogger.d(TAG, "cancel image translate task if any")
        imageTranslateTask?.cancel()
        removeCache()
    }

    /**
     * The result collector is launched before the concurrent translation is started.
     */
    fun doConcurrentImageTranslate(listener: ConcurrentImageTranslateListener) {
        subscribeImageTranslatorResult(listener)
        concurrentImageTranslator.doConcurrentImageTranslation()
    }

    fun doImageTranslate(listener: ImageTranslateListener) {
        // Should always wait for the previous task to finish
        if (imageTranslateTask?.isCompleted == false) {
            LibLogger.w(TAG, "The previous translate job wasn't complete")
            return
        }

        // The cached render is reused with a "SUCCESS" callback. Call removeCache, cancel or init
        // to force a new translation.
        if (renderedBitmap != null) {
            LibLogger.w(TAG, "The same rendered bitmap exists")
            listener.onImageTranslateFinished("SUCCESS")
            return
        }

        imageTranslateTask = SingleThreadCoroutineSwitcher.newChain()
            .onBackground {
                lastTranslatedText = ""

                // Each latch has a count of one. The engine callbacks count them down, and this
                // background task waits on them.
                val inPaintCountDownLatch = CountDownLatch(1)
                val renderCountDownLatch = CountDownLatch(1)

                // Creating the client also rebuilds imageTranslateResultList, so the steps below
                // use the lists it produced.
                val lttEngineClient = initLttEngineClient(
                    listener,
                    inPaintCountDownLatch,
                    renderCountDownLatch
                )

                textTranslator.initSourceLangInfo(imageTranslateResultList)

                // If Non-integrated lang pack is not downloaded,
                // Show lang pack download dialog then finish.
                if (isLangPackDownloadNeeded()) {
                    LibLogger.w(TAG, "Lang pack download needed")

                    textTranslator.showLangPackDownloadDialog()

                    SingleThreadCoroutineSwitcher.newChain()
                        .onMain(
                            ImageTranslatorLangPackSkip(
                                listener
                            )
                        )
                        .start()

                    // Both early exits release the client before returning, because no engine work
                    // follows.
                    lttEngineClient.release()
                    return@onBackground
                }

                LibLogger.i(TAG, "LangPack Done, Translate starts")

                trimSkippingCases()

                // An empty list after trimming means nothing is left to translate, so the listener
                // gets the no-target path.
                if (targetBlockInfoList.isEmpty()) {
                    SingleThreadCoroutineSwitcher.newChain()
                        .onMain(
                            ImageTranslatorNoTargetSkip(
                                listener
                            )
                        )
                        .start()
                    lttEngineClient.release()
                    return@onBackground
                }

                if (Rune.isSupportInPainting()) {
                    LibLogger.i(TAG, "LttEngineClient - starts image in-painting")
                    // In-painting starts before translateAll, so the engine can in-paint while the
                    // texts are translated.
                    lttEngineClient.inPaintImage(0, InpainterParam(0, originalBitmap, getLttOcrResult()))
                }

                textTranslator.translateAll(resultList = imageTranslateResultList)

                val translatedTextList = imageTranslateResultList.map { it.targetText }.toList()

                // For example, target texts ["Hello", "World"] become "Hello\nWorld".
                lastTranslatedText = translatedTextList.joinToString("\n")

                if (Rune.isSupportInPainting()) {
                    LibLogger.i(TAG, "Waits for finishing inPainting")
                    // Rendering needs inPaintedBitmap, which is set just before this latch is
                    // counted down.
                    inPaintCountDownLatch.await()
                }

                LibLogger.i(TAG, "Translate Done, Overlay starts")

                renderTranslatedImage(
                    lttEngineClient,
                    translatedTextList,
                    listener,
                    renderCountDownLatch
                )

                // Blocks until the render callback counts down. Until then imageTranslateTask
                // stays incomplete, and isProcessing returns true.
                renderCountDownLatch.await()
            }
            .start(ImageTranslatorTranslateSuccess, ImageTranslatorTranslateFailure(listener))
    }

    /**
     * Paints renderedBitmap scaled into bitmapRect on a transparent layer of the rotated size,
     * then draws that layer at the canvas origin.
     */
    fun drawBackgroundBitmap(canvas: Canvas, rotatedWidth: Int, rotatedHeight: Int, bitmapRect: RectF) {
        if (renderedBitmap == null) {
            LibLogger.w(TAG, "drawBackgroundBitmap called with renderedBitmap set to null")
            return
        }

        val background = Bitmap.createBitmap(
            rotatedWidth,
            rotatedHeight,
            Bitmap.Config.ARGB_8888
        )
        val bitmapCanvas = Canvas(background)

        // Works on a mutable ARGB_8888 copy, so the cached renderedBitmap itself is only read.
        val immutableBitmap = renderedBitmap!!.copy(
            Bitmap.Config.ARGB_8888,
            true
        )

        // The whole rendered bitmap is the source rectangle. drawBitmap stretches it to fill
        // bitmapRect.
        val src = Rect(
            0,
            0,
            immutableBitmap.width,
            immutableBitmap.height
        )

        bitmapCanvas.drawBitmap(
            immutableBitmap,
            src,
            bitmapRect,
            Paint(Paint.ANTI_ALIAS_FLAG)
        )

        canvas.drawBitmap(background, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
        // Only the temporary layer is recycled after it has been drawn.
        background.recycle()
    }

    /**
     * Always returns true. A hit on a block can open the translation activity unless a long click
     * is in progress.
     */
    fun handleTouchEvent(
        x: Int,
        y: Int,
        currentImageRatio: Float,
        center: Point,
        isLongClick: Boolean
    ): Boolean {
        val block = findSelectedResult(
            x,
            y,
            currentImageRatio,
            center
        )

        isLongPress = isLongClick

        // A long click blocks the dialog until onTouchEvent sees ACTION_UP or ACTION_CANCEL.
        if (isLongClick) {
            canShowTranslationDialog = false
        }

        if (block != null && canShowTranslationDialog) {
            // These start as "" and are filled by ImageTranslatorConvertLangCodes on the
            // background step. The success lambda reads them afterwards.
            val translationSourceLangCode = AtomicReference<String?>("")
            val translationTargetLangCode = AtomicReference<String?>("")

            SingleThreadCoroutineSwitcher.newChain()
                .onBackground(
                    ImageTranslatorConvertLangCodes(
                        translationSourceLangCode,
                        this,
                        block,
                        translationTargetLangCode
                    )
                )
                .start(
                    {
                        val intent = Intent().apply {
                            action = ACTION_TRANSLATE
                            component = ComponentName(TRANSLATE_PACKAGE_NAME, TRANSLATE_ACTIVITY)
                            putExtra(Intent.EXTRA_TEXT, block.sourceText)
                            putExtra(KEY_SOURCE_LANG_CODE, translationSourceLangCode.get())
                            putExtra(KEY_TARGET_LANG_CODE, translationTargetLangCode.get())
                        }

                        context.startActivity(intent)
                    },
                    ImageTranslatorConvertLangCodesFailure
                )
        }

        return true
    }

    /**
     * Stores an immutable ARGB_8888 copy of the bitmap and clears all results from the previous
     * image. Call this before doImageTranslate.
     */
    fun init(bitmap: Bitmap, ocrResult: OcrResult) {
        LibLogger.i(
            TAG,
            "initialize imageTranslator, block size: ${ocrResult.blockInfoList.size}"
        )

        this.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        this.ocrResult = ocrResult
        this.targetBlockInfoList = ocrResult.blockInfoList.toMutableList()
        this.imageTranslateResultList = mutableListOf()
        this.inPaintedBitmap = null
        this.renderedBitmap = null
    }

    fun initConcurrentImageOverLay() {
        concurrentImageTranslator.initSession()
    }

    /**
     * Returns false when no task was ever started.
     */
    fun isProcessing(): Boolean {
        return imageTranslateTask?.isCompleted == false
    }

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isLongPress = false
                canShowTranslationDialog = true
            }
        }
    }

    fun releaseConcurrentImageTranslator() {
        concurrentImageTranslator.release()
    }

    fun removeCache() {
        renderedBitmap = null
    }

    fun setResultCallback(callback: TextExtractionDrawHelper.ImageTranslationResultCallback) {
        textTranslator.setResultCallback(callback)
    }

    fun setSourceLanguage(language: String) {
        textTranslator.setSourceLanguage(language)
    }

    fun setTargetLanguage(language: String) {
        textTranslator.setTargetLanguage(language)
    }

    fun setTokenInfo(info: TranslationTokenInfo) {
        textTranslator.setTokenInfo(info)
    }

    fun updateConcurrentTranslationInputData(translationInputDataList: List<TranslationInputData>) {
        concurrentImageTranslator.updateTranslationInputData(translationInputDataList)
    }
}
