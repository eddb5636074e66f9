/*
 * Builds new bitmaps from existing ones: cropping, colour inversion, padding to a square,
 * stretching to a fixed square size, overlaying one image on another, and stamping a watermark
 * icon plus text in the bottom-left corner. Input pixels are never modified, though
 * createCropBitmap clips the caller's RectF in place, and getCombinedBitmap can return null.
 * Watermarking takes two steps: getWatermarkBitmap renders the icon sized to the image, then
 * combineWatermark copies the image and calls drawWatermark, which places the icon and then calls
 * drawText. Several methods read night mode through DeviceUtils to choose a black or white
 * background.
 */
package com.samsung.android.aidrawing.imagen.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.view.size.WaterMarkParamsFactory

import kotlin.math.max


object BitmapProcessingUtil {

    /**
     * Side length, in pixels, of the square that getScaledBitmap produces.
     */
    private const val RESTRICTED_SQUARE_SIZE: Int = 512

    fun combineWatermark(
        context: Context,
        originBitmap: Bitmap,
        watermarkBitmap: Bitmap
    ): Bitmap {
        // The copy takes the source's width, height and config, so the watermark goes onto a
        // same-format duplicate and originBitmap stays unchanged.
        val combinedBitmap: Bitmap =
            Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height, originBitmap.config
            )
        val canvas: Canvas = Canvas(combinedBitmap)
        canvas.drawBitmap(originBitmap, 0f, 0f, null)
        drawWatermark(context, canvas, watermarkBitmap, originBitmap)
        return combinedBitmap
    }

    /**
     * RectF.intersect clips cropRect in place, so the caller's rectangle changes too, and the
     * edges are then truncated by toInt. Example: on a 200x200 bitmap, (-10, 20, 300, 400) becomes
     * (0, 20, 200, 200), giving a crop at x=0, y=20 of size 200x180.
     */
    fun createCropBitmap(origBitmap: Bitmap, cropRect: RectF): Bitmap {
        // Intersecting the Rect to confirm that it is within the original bitmap.
        cropRect.intersect(
            0f,
            0f,
            origBitmap.width.toFloat(),
            origBitmap.height.toFloat()
        )
        return Bitmap.createBitmap(
            origBitmap,
            cropRect.left.toInt(),
            cropRect.top.toInt(),
            cropRect.width().toInt(),
            cropRect.height().toInt()
        )
    }

    /**
     * In night mode the colours are inverted before the white background is added, so both themes
     * save onto white.
     */
    fun getBitmapForSavingSketch(context: Context, bitmap: Bitmap): Bitmap {
        return if (DeviceUtils.isNightMode(context))
            getBitmapWithBackground(getInvertedBitmap(bitmap))
        else
            getBitmapWithBackground(bitmap)
    }

    /**
     * Put an image on top of another image, and return it.
     * @param originBitmap A background image to put another image on.
     * @param overlayBitmap An image that want to put on top of [originBitmap]
     * @param position Location to place the image.
     * @return originBitmap image with overlayBitmap.
     */
    fun getCombinedBitmap(
        originBitmap: Bitmap?,
        overlayBitmap: Bitmap?,
        position: Rect
    ): Bitmap? {
        // Stays null when either input is null. Only position.left and position.top are used, and
        // overlay pixels outside the origin's bounds are clipped by the canvas.
        var combinedBitmap : Bitmap? = null
        if (originBitmap != null && overlayBitmap != null) {
            combinedBitmap = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height, originBitmap.config
            )
            //Overlap originBitmap and overlayBitmap
            if (combinedBitmap != null) {
                val canvas = Canvas(combinedBitmap)
                canvas.drawBitmap(originBitmap, 0f, 0f, null)
                canvas.drawBitmap(
                    overlayBitmap,
                    position.left.toFloat(),
                    position.top.toFloat(),
                    null
                )
            }
        }
        return combinedBitmap
    }

    /**
     * Keeps the original colours, unlike getBitmapForSavingSketch, and puts them on a black or
     * white background by theme at the input's own size.
     */
    fun getCroppedSketchBitmap(context: Context, originalBitmap: Bitmap): Bitmap {
        val bitmapWithBackground =
            Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapWithBackground)

        if (DeviceUtils.isNightMode(context)) {
            canvas.drawColor(Color.BLACK)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        return bitmapWithBackground
    }

    fun getInvertedBitmap(bitmap: Bitmap): Bitmap {
        val newBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, bitmap.config
        )
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Only pixels equal to Color.TRANSPARENT (0) are left as they are. Every other pixel has
        // its RGB channels flipped and its alpha forced to 255, so a half-transparent pixel
        // becomes opaque; for example, ARGB(128, 10, 20, 30) becomes ARGB(255, 245, 235, 225).
        for (i in pixels.indices) {
            if (pixels[i] != Color.TRANSPARENT) {
                pixels[i] = Color.argb(
                    255,
                    255 - Color.red(pixels[i]),
                    255 - Color.green(pixels[i]), 255 - Color.blue(pixels[i])
                )
            }
        }
        newBitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return newBitmap
    }

    /**
     * Delegates with RESTRICTED_SQUARE_SIZE, so the result is always 512x512.
     */
    fun getScaledBitmap(originalBitmap: Bitmap): Bitmap{
        return getScaledBitmapWithSize(originalBitmap, RESTRICTED_SQUARE_SIZE)
    }

    fun getSquareBitmapForGeminiAtSketchToImage(context: Context, originalBitmap: Bitmap): Bitmap {
        val originWidth: Int = originalBitmap.width
        val originHeight: Int = originalBitmap.height
        // The square's side is the longer edge and the image is centred along the shorter one.
        // Example: 800x600 gives an 800x800 canvas with dx=0 and dy=100.
        val targetWidth: Int = maxOf(originWidth, originHeight)

        val dx: Float = (targetWidth - originWidth) / 2f
        val dy: Float = (targetWidth - originHeight) / 2f

        val bitmapWithBackground: Bitmap = Bitmap.createBitmap(targetWidth, targetWidth, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmapWithBackground)

        if (DeviceUtils.isNightMode(context)) {
            canvas.drawColor(Color.BLACK)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        canvas.drawBitmap(originalBitmap, dx, dy, null)
        return bitmapWithBackground
    }

    /**
     * Returns a fully transparent ARGB_8888 bitmap of the requested size.
     */
    fun getTransparentBitmap(width: Int, height: Int): Bitmap{
        val transparentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(transparentBitmap)
        canvas.drawColor(Color.TRANSPARENT)
        return transparentBitmap
    }

    fun getWatermarkBitmap(context: Context, originBitmap: Bitmap): Bitmap {
        val width = DisplayUtils.getDisplayWidth(context)
        // Largest on-screen width for a result image, taken as a resource fraction of the display
        // width.
        val displayMaxWidth = context.resources.getFraction(
            R.fraction.ai_drawing_result_image_max_width, width, width
        ).toInt()
        val watermarkDrawable = context.getDrawable(R.drawable.ai_drawing_watermark)!!
        // Dividing and then multiplying by displayMaxWidth cancels out, so originWidth is the
        // bitmap's longer side as a float, up to rounding.
        val originWidth = max(originBitmap.width, originBitmap.height).toFloat() / displayMaxWidth * displayMaxWidth
        // The icon is square, with its side a resource fraction of that longer side. If the
        // fraction were 5%, a 1024-pixel image would give a 51-pixel icon after toInt.
        val watermarkWidth = context.resources.getFraction(
            WaterMarkParamsFactory.waterMarkParams.waterMarkSizeId,
            originWidth.toInt(), originWidth.toInt()).toInt()
        val watermarkBitmap = Bitmap.createBitmap(watermarkWidth, watermarkWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(watermarkBitmap)
        // The drawable is stretched to fill the whole square bitmap.
        watermarkDrawable.setBounds(0, 0, canvas.width, canvas.height)
        watermarkDrawable.draw(canvas)
        return watermarkBitmap
    }

    /**
     * Places the watermark text to the right of the icon and on the same bottom margin. imageSize
     * is the on-screen width used as the base for the margin fraction, and ratio scales that
     * margin up to image pixels.
     */
    private fun drawText(
        context: Context,
        imageSize: Int,
        ratio: Float,
        watermarkBitmap: Bitmap,
        watermarkMargin: Float,
        originBitmap: Bitmap,
        canvas: Canvas
    ) {
        val textMarginStartRatio: Float = context.resources.getFraction(WaterMarkParamsFactory
            .waterMarkParams.waterMarkTextMarginStartId, imageSize, imageSize)
        val textMarginStart: Float = textMarginStartRatio * ratio

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            style = Paint.Style.STROKE
        }
        // Text size equals the icon width, so the text scales with the icon.
        textPaint.textSize = watermarkBitmap.width.toFloat()
        textPaint.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_watermark_text_outline_width).toFloat()
        textPaint.color =  context.resources.getColor(R.color.ai_drawing_watermark_text_outline_color, null);
        textPaint.textAlign = Paint.Align.LEFT
        // x starts after the left margin, the icon, and the scaled gap between them.
        val digitTextX = textMarginStart + watermarkMargin + watermarkBitmap.width
        // Subtracting descent() keeps descenders above the bottom margin, lining the text's lowest
        // point up with the icon's bottom edge.
        val digitTextY = originBitmap.height - watermarkMargin - textPaint.descent()
        val watermarkText = context.resources.getString(R.string.ai_drawing_watermark_text)
        textPaint.style = Paint.Style.FILL
        textPaint.color =  context.resources.getColor(R.color.ai_drawing_watermark_text_color, null);
        canvas.drawText(watermarkText, digitTextX, digitTextY, textPaint)
    }

    /**
     * Margins come from resources in on-screen pixels and are scaled to image pixels by
     * scaleFactor, so the watermark keeps the same on-screen proportion at any bitmap resolution.
     */
    private fun drawWatermark(
        context: Context,
        canvas: Canvas,
        watermarkBitmap: Bitmap,
        originBitmap: Bitmap
    ) {
        val width = DisplayUtils.getDisplayWidth(context)
        val displayWidth = context.resources.getFraction(
            R.fraction.ai_drawing_result_image_max_width, width, width
        ).toInt()
        val originResultImageWidth = max(originBitmap.width, originBitmap.height).toFloat()
        // Example: a 2048-pixel longer side shown in a 1024-pixel area gives scaleFactor 2, so a
        // 16-pixel margin becomes 32.
        val scaleFactor =
            originResultImageWidth / displayWidth
        val resultImageMarginRatio: Float = context.resources.getFraction(WaterMarkParamsFactory
            .waterMarkParams.waterMarkMarginId, displayWidth, displayWidth)
        val resultImageMargin: Float = resultImageMarginRatio * scaleFactor
        // Anchored bottom-left: x is the margin, and y leaves the margin plus the icon height
        // above the bottom edge.
        canvas.drawBitmap(
            watermarkBitmap, resultImageMargin,
            originBitmap.height - resultImageMargin - watermarkBitmap.height, null
        )
        drawText(
            context,
            displayWidth,
            scaleFactor,
            watermarkBitmap,
            resultImageMargin,
            originBitmap,
            canvas
        )
    }

    /**
     * The background is always white whatever the theme; getBitmapForSavingSketch relies on this
     * after its optional inversion.
     */
    private fun getBitmapWithBackground(originalBitmap: Bitmap): Bitmap {
        val bitmapWithBackground =
            Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapWithBackground)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        return bitmapWithBackground
    }

    /**
     * Stretches the image to a size-by-size square, with width and height scaled independently, so
     * the aspect ratio is not kept. Example: 1024x768 to 512 uses scales of 0.5 and about 0.667.
     */
    private fun getScaledBitmapWithSize(bitmap: Bitmap, size: Int): Bitmap{
        val scaledSize: Int = size

        val scaledBitmap = Bitmap.createBitmap(scaledSize, scaledSize, Bitmap.Config.ARGB_8888)
        val scaleWidth: Float = scaledSize.toFloat() / bitmap.width
        val scaleHeight: Float = scaledSize.toFloat() / bitmap.height
        val scaledMatrix: Matrix = Matrix()
        scaledMatrix.setScale(scaleWidth, scaleHeight)

        val scaledCanvas: Canvas = Canvas(scaledBitmap)
        scaledCanvas.matrix = scaledMatrix

        // FILTER_BITMAP_FLAG turns on bilinear filtering, so downscaling is smoother than
        // nearest-pixel sampling.
        scaledCanvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

        return scaledBitmap
    }
}
