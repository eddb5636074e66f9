/*
 * Paints a rounded, shadowed toolbar background with ColorBackgroundShader. The shader's three
 * light maps all come from one drawable decoded at construction. Its size, colors, positions and
 * scales are pushed on every draw from app colors and the caller's ColorConfig. On
 * hardware-accelerated canvases, draw fills a rounded rect with the shader paint and, in night
 * mode, lays gray and then black translucent rounded rects over it. On other canvases nothing is
 * drawn. fadeOut animates the shader alpha, and in night mode the black layer's alpha,
 * invalidating the view on each frame.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.BaseInterpolator
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.AnimationUtils
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.screenshot.R

/**
 * alpha is only the starting shader alpha, applied in init; fadeOut changes it later.
 */
class ColorBackgroundRenderer(
    private val view: View, val alpha: Float
) {

    companion object {
        /**
         * RADIUS and SHADOW_RADIUS are in dp and are converted with dpToPx wherever they are used.
         */
        const val RADIUS = 24f
        const val SHADOW_RADIUS = 5f

        // 셰이더 알파를 애니메이션 값으로 갱신
        private fun applyShaderFade(
            renderer: ColorBackgroundRenderer, value: ValueAnimator
        ) {
            // The cast holds because both animators are built with ofFloat.
            val a = value.animatedValue as Float
            renderer.backgroundShader.updateAlpha(a)
            renderer.view.invalidate()
        }

        // 검정 레이어 알파를 애니메이션 값으로 갱신
        private fun applyBlackFade(
            renderer: ColorBackgroundRenderer, value: ValueAnimator
        ) {
            val a = value.animatedValue as Float
            // The animated fraction goes through AnimationUtils.convertPaintAlpha because
            // Paint.alpha holds an int.
            renderer.blackPaint.alpha = AnimationUtils.convertPaintAlpha(a)
            renderer.view.invalidate()
        }
    }

    private fun dpToPx(dp: Float): Float {
        // This uses system display metrics rather than the view's resources. For example, at
        // density 3.0, RADIUS of 24 dp becomes 72 px.
        val density = Resources.getSystem().displayMetrics.density
        return dp * density
    }

    private val backgroundShader = ColorBackgroundShader()
    private val runtimeShaderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                // A zero offset spreads the white shadow evenly on all sides of the rounded rect.
                setShadowLayer(dpToPx(SHADOW_RADIUS), 0f, 0f, Color.WHITE)
                backgroundShader.createShaderEffect()
                shader = backgroundShader
            }

    /**
     * Like the layout's flag, this is read once at construction. It decides both the overlay
     * layers and the extra fade animator.
     */
    private val isNightMode = DeviceUtils.isNightMode(view.context)

    private val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#262626")
        // Both overlays start at a 0.3 fraction. Only blackPaint is animated later, from 0.3 to 0,
        // while the gray layer stays fixed.
        alpha = AnimationUtils.convertPaintAlpha(0.3f)
    }
    private val blackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#000000")
        alpha = AnimationUtils.convertPaintAlpha(0.3f)
    }

    init {
        // 원하는 Drawable 리소스 ID 지정
        val resourceId = R.drawable.skyblue_fill

        // R.drawable ID를 Bitmap으로 디코딩
        val options = BitmapFactory.Options().apply {
            inScaled = false // 밀도에 따른 스케일링 없이 디코딩
        }
        val bitmap: Bitmap = BitmapFactory.decodeResource(
            view.resources, resourceId, options
        )

        // The same bitmap feeds all three light maps, so they differ only in the positions, scales
        // and colors set in draw.
        backgroundShader.updateTopLightMap(bitmap)
        backgroundShader.updateLeftLightMap(bitmap)
        backgroundShader.updateRightLightMap(bitmap)
        backgroundShader.updateAlpha(alpha)
    }

    fun draw(canvas: Canvas, config: ColorConfig) {
        // The resolution and colors are refreshed on every draw, so the shader follows size
        // changes and the resource colors current for the context.
        backgroundShader.updateResolution(canvas.width, canvas.height)
        backgroundShader.updateBackgroundColor(view.context.getColor(R.color.capture_ai_action_background))
        backgroundShader.updateTopColor(view.context.getColor(R.color.screenshot_toolbar_top_circle_color))
        backgroundShader.updateTopPosition(config.topPosition.x, config.topPosition.y)
        backgroundShader.updateTopScale(config.topScale)
        backgroundShader.updateLeftColor(view.context.getColor(R.color.screenshot_toolbar_left_circle_color))
        backgroundShader.updateLeftPosition(config.leftPosition.x, config.leftPosition.y)
        backgroundShader.updateLeftScale(config.leftScale)
        backgroundShader.updateRightColor(view.context.getColor(R.color.screenshot_toolbar_right_circle_color))
        backgroundShader.updateRightPosition(config.rightPosition.x, config.rightPosition.y)
        backgroundShader.updateRightScale(config.rightScale)

        // Nothing is painted without hardware acceleration, not even the overlays.
        if (canvas.isHardwareAccelerated) {
            canvas.drawRoundRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                dpToPx(RADIUS),
                dpToPx(RADIUS),
                runtimeShaderPaint
            )
            // Order matters here: gray is drawn first, then black, each on the same rounded bounds
            // as the shader rect.
            if (isNightMode) {
                canvas.drawRoundRect(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    dpToPx(RADIUS),
                    dpToPx(RADIUS),
                    grayPaint
                )
                canvas.drawRoundRect(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    dpToPx(RADIUS),
                    dpToPx(RADIUS),
                    blackPaint
                )
            }
        }
    }

    fun fadeOut(
        duration: Long, delay: Long, from: Float, to: Float, animationInterpolator: BaseInterpolator
    ) {
        // The caller supplies the range and timing. No reference to the animator is kept, so it
        // cannot be cancelled from this class once started.
        ValueAnimator.ofFloat(from, to).apply {
            setDuration(duration)
            setStartDelay(delay)
            interpolator = animationInterpolator
            addUpdateListener { value ->
                applyShaderFade(
                    this@ColorBackgroundRenderer, value
                )
            }
            start()
        }

        if (isNightMode) {
            // This range is fixed to start at 0.3, matching blackPaint's initial alpha, and it
            // shares the duration, delay and interpolator of the shader fade.
            ValueAnimator.ofFloat(0.3f, 0f).apply {
                setDuration(duration)
                setStartDelay(delay)
                interpolator = animationInterpolator
                addUpdateListener { value ->
                    applyBlackFade(this@ColorBackgroundRenderer, value)
                }
                start()
            }
        }
    }

}
