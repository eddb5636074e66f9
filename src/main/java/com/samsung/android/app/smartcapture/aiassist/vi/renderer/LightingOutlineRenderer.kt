/*
 * Draws an animated glowing outline around the whole window and animates its reveal, fade, colour
 * gradient and moving highlights. A host view calls draw on each frame, and the animators here
 * request redraws through a weak reference to that view. startAnimation runs a 1200 ms sweep; when
 * it ends, it starts the endless gradient rotation and then the light-spot loop. Every animator
 * writes into shared fields (length, alpha, ref, light points and gradient endpoints), and draw
 * reads those fields to fill the two shaders. The status field ties the stages together: 0 while
 * processing, 1 once the sweep has ended, 2 once hidden.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Shader
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimatorWithDuration
import com.samsung.android.app.smartcapture.aiassist.vi.shader.ColorShader
import com.samsung.android.app.smartcapture.aiassist.vi.shader.OutLineShader
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

import java.lang.ref.WeakReference

/**
 * Is driven from outside: the owner sets length, alpha and cornerRadius, and calls onLayout when
 * the window changes size.
 */
class LightingOutlineRenderer(view: View) {

    /**
     * Is held weakly so the renderer and its endless animators do not keep the view alive; once
     * the view is gone, every invalidate call is skipped.
     */
    private val weakView: WeakReference<View> = WeakReference(view)

    /**
     * Is read once at construction, so the palette below stays fixed for the renderer's lifetime
     * even if the theme changes later.
     */
    private val isNightMode = DeviceUtils.isNightMode(view)

    /**
     * Holds the five gradient colour stops passed to LinearGradient with null positions, which
     * spaces them evenly along the gradient axis.
     */
    private val initBoundaryColor =
        if (isNightMode) {
            intArrayOf(
                Color.parseColor("#5E4E81"),
                Color.parseColor("#40698C"),
                Color.parseColor("#206076"),
                Color.parseColor("#2D5F29"),
                Color.parseColor("#5C5B25")
            )
        } else {
            intArrayOf(
                Color.parseColor("#B7B7FF"),
                Color.parseColor("#A1D4FF"),
                Color.parseColor("#A2E7FF"),
                Color.parseColor("#C1FFBB"),
                Color.parseColor("#FFFDA4")
            )
        }

    /**
     * Both shaders get the same gradient and animation values in draw; runtimeShader also receives
     * the light-spot and reflection inputs.
     */
    private val runtimeShader: OutLineShader = OutLineShader()
    private val colorShader: ColorShader = ColorShader()
    /**
     * Three stroke paints are layered in draw: a blurred colorShader stroke, a wider blurred
     * runtimeShader glow, and a sharp colorShader line on top.
     */
    private val boundaryLinePaint: Paint
    private val boundaryBlurPaint: Paint
    private val dimLinePaint: Paint

    /**
     * Two fixed halves of the outline are rebuilt by buildPath; the current paths receive the
     * revealed part of each on every draw.
     */
    private val firstPath = Path()
    private val secondPath = Path()
    private val firstCurrentPath = Path()
    private val secondCurrentPath = Path()

    /**
     * Is filled by updateLightPos with the two light-spot loops and started only when refAnim
     * ends.
     */
    private val rotateAnimator= AnimatorSet()
    /**
     * Runs the two gradient-endpoint loops; animateColorChange cancels it before starting it
     * again.
     */
    private var colorAnim = AnimatorSet()

    /**
     * Light-spot positions in pixels are sent to runtimeShader; updateScreen resets them and the
     * loop listeners move them along the border.
     */
    private var topRightLight = PointF(0f, 0f)// topRight
    private var bottomLeftLight = PointF(1f, 1f)
    /**
     * Reflection distance sent to runtimeShader; refAnim lowers it from 1.5 to 0.6 before the
     * spots start moving.
     */
    private var ref: Float = 1.5f

    /**
     * Endpoints of the diagonal gradient are mutated in place by the colour loop listeners and
     * read by getBoundaryGradient on each draw.
     */
    private var gradientStartPosition = PointF(0f, 0f)
    private var gradientEndPosition = PointF(0f, 0f)

    /**
     * Takes PROCESS_ANIMATION (0), FINISH_ANIMATION (1) or HIDE_ANIMATION (2); 0 is the only value
     * the shaders treat as unfinished.
     */
    private var status = 0

    private var refAnim: ValueAnimator? = null
    private var topRightAnim: ValueAnimator? = null
    private var bottomLeftAnim: ValueAnimator? = null
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Is the fraction of each half-path to draw, from 0 for nothing to 1 for the full outline;
     * setting it only asks for a redraw.
     */
    var length: Float = 1f
        set(value) {
            field = value
            val weakView = this.weakView.get()
            weakView?.invalidate()
        }

    /**
     * The alpha is converted by PaintUtil.convertPaintAlpha and applied to all three paints; at
     * exactly 0, draw skips all work.
     */
    var alpha: Float = 1f
        set(value) {
            field = value
            val paintAlpha = PaintUtil.convertPaintAlpha(value)
            boundaryLinePaint.alpha = paintAlpha
            boundaryBlurPaint.alpha = paintAlpha
            dimLinePaint.alpha = paintAlpha
            weakView.get()?.invalidate()
        }

    /**
     * Replaces the corner effect on all three paints, which also gives boundaryBlurPaint a corner
     * effect it lacks at first. Paths and light points keep the old radius until the next
     * updateScreen.
     */
    var cornerRadius: Float = 0f
        set(value) {
            boundaryLinePaint.pathEffect = CornerPathEffect(value)
            boundaryBlurPaint.pathEffect = CornerPathEffect(value)
            dimLinePaint.pathEffect = CornerPathEffect(value)
            weakView.get()?.invalidate()
            field = value
        }

    /**
     * Moves the alpha property toward a target value, using the duration and finish callback that
     * the owner sets.
     */
    private val alphaAnimator: SingleStateValueAnimatorWithDuration

    init {
        boundaryLinePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = OverlayConfigs.boundaryOutlineWidth
            pathEffect = CornerPathEffect(cornerRadius)
            shader = colorShader
        }

        boundaryBlurPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = OverlayConfigs.boundaryBlurWidth
            maskFilter = BlurMaskFilter(
                OverlayConfigs.boundaryBlurRadius, BlurMaskFilter.Blur.NORMAL
            )
            shader = runtimeShader
        }

        dimLinePaint =
            Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = OverlayConfigs.boundaryOutlineWidth
                pathEffect = CornerPathEffect(cornerRadius)
                maskFilter = BlurMaskFilter(
                    OverlayConfigs.boundaryBlurRadius, BlurMaskFilter.Blur.NORMAL
                )
                shader = colorShader
            }

        // Starts from the current alpha and writes each step back through the alpha setter, so the
        // paints and the redraw follow automatically.
        alphaAnimator = SingleStateValueAnimatorWithDuration(alpha) {
            alpha = it
        }

        // Runs while cornerRadius is still 0, so the first paths have square ends at the window
        // corners until onLayout rebuilds them.
        updateScreen(view.context)
    }

    private fun animateAlpha(alpha: Float) {
        alphaAnimator.animateTo(alpha)
    }

    /**
     * Moves the two gradient endpoints around the window edge forever. They stay half a perimeter
     * apart, so the gradient axis turns like a rotating diagonal.
     */
    private fun animateColorChange() {
        colorAnim.cancel()
        // Is a closed loop from the top-left corner down the left edge, across the bottom, up the
        // right edge and back along the top.
        val topRightDiagonal = Path().apply {
            moveTo(0f, 0f)
            lineTo(0f, screenHeight.toFloat())
            lineTo(screenWidth.toFloat(), screenHeight.toFloat())
            lineTo(screenWidth.toFloat(), 0f)
            lineTo(0f, 0f)
        }
        // Is the same loop as above but starts at the bottom-right corner, which is half the
        // perimeter further along. For 1080x2400 the perimeter is 6960; at progress 0.25 the start
        // point is at (0, 1740) and the end point is at (1080, 660).
        val bottomLeftDiagonal = Path().apply {
            moveTo(screenWidth.toFloat(), screenHeight.toFloat())
            lineTo(screenWidth.toFloat(), 0f)
            lineTo(0f, 0f)
            lineTo(0f, screenHeight.toFloat())
            lineTo(screenWidth.toFloat(), screenHeight.toFloat())
        }
        val startPosB = FloatArray(2) { 0f }
        val pos = FloatArray(2) { 0f }
        val diagonalMeasureB: PathMeasure

        diagonalMeasureB = PathMeasure(topRightDiagonal, false)

        // Moves gradientStartPosition to progress × loop length along the loop, once per
        // GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION, repeating forever.
        val bTopLeftDiagonal = ValueAnimator.ofFloat(0f, 1f).also { animator ->
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = OverlayConfigs.GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                onTopLeftPathUpdate(diagonalMeasureB, pos, startPosB, this, it)
            }
        }

        val startPosT = FloatArray(2) { 0f }
        val posT = FloatArray(2) { 0f }

        val diagonalMeasureT = PathMeasure(bottomLeftDiagonal, false)

        // Moves gradientEndPosition the same way on the opposite loop, so the two endpoints stay
        // diagonally opposite.
        val bBottomRightDiagonal = ValueAnimator.ofFloat(0f, 1f).also { animator ->
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = OverlayConfigs.GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION
            animator.interpolator = LinearInterpolator()
            val bottomLeftAnimationUpdateListener = ValueAnimator.AnimatorUpdateListener {
                onBottomRightPathUpdate(diagonalMeasureT, posT, startPosT, this, it)
            }
            animator.addUpdateListener(bottomLeftAnimationUpdateListener)
        }

        // Both animators share a duration and a linear interpolator, so their progress stays equal
        // and the half-perimeter offset holds.
        colorAnim.playTogether(bBottomRightDiagonal, bTopLeftDiagonal)
        colorAnim.start()
    }

    /**
     * Splits the outline into two open halves that both start just left of the top-right corner
     * and both end just right of the bottom-left corner. Growing length therefore reveals both
     * halves from the top-right corner toward the bottom-left corner.
     */
    private fun buildPath() {
        firstPath.reset()
        // Starting 2 × cornerRadius in from the corner leaves room for CornerPathEffect to round
        // the top-right corner where the two halves meet.
        firstPath.moveTo(screenWidth - cornerRadius * 2, 0f)
        firstPath.lineTo(0f, 0f)
        firstPath.lineTo(0f, screenHeight.toFloat())
        //      底部水平灯条（左侧->右侧）
        firstPath.lineTo(cornerRadius * 2, screenHeight.toFloat())

        // Mirrors the first half along the right and bottom edges; with cornerRadius 0 on
        // 1080x2400, each half is 3480 px long.
        secondPath.reset()
        secondPath.moveTo(screenWidth - cornerRadius * 2, 0f)
        //          topRight
        secondPath.lineTo(screenWidth.toFloat(), 0f)
        //右侧竖直灯条（顶部->底部）
        secondPath.lineTo(screenWidth.toFloat(), screenHeight.toFloat())
        //底部水平灯条（右侧->左侧）
        secondPath.lineTo(cornerRadius * 2, screenHeight.toFloat())
    }

    /**
     * Is built anew on every draw from the current endpoints, which the colour loop keeps moving;
     * CLAMP holds the end colours beyond the endpoints.
     */
    private fun getBoundaryGradient(): LinearGradient {
        return LinearGradient(
            gradientStartPosition.x, gradientStartPosition.y, gradientEndPosition.x, gradientEndPosition.y, initBoundaryColor, null, Shader.TileMode.CLAMP
        )
    }

    /**
     * Returns 0 while status is 0 and returns 1 for the finished and hidden states. Both shaders
     * receive this value as their finish flag.
     */
    private fun isAnimationFinished(): Int {
        return if (status == RUNNING_ALPHA_RENDERING) 0 else 1
    }

    /**
     * Builds two rounded-rectangle loops for the light spots, sets up their endless animators, and
     * starts refAnim; rotateAnimator starts only when refAnim ends.
     */
    private fun updateLightPos() {
        // Uses a corner radius four times cornerRadius for the rounding curves, matching the spot
        // start offset in updateScreen.
        val toSample =  cornerRadius * 4

        // This loop starts near the top-left corner and runs down the left edge, along the bottom,
        // up the right edge and back along the top.
        run {
            val path = Path().apply {
                moveTo(0f + toSample, 0f)
                cubicTo(0f + toSample, 0f, 0f, 0f, 0f, 0f + toSample)
                lineTo(0f, screenHeight - toSample)
                cubicTo(0f, screenHeight - toSample, 0f, screenHeight.toFloat(), 0f + toSample, screenHeight.toFloat())
                lineTo(screenWidth - toSample, screenHeight.toFloat())
                cubicTo(
                    screenWidth - toSample, screenHeight.toFloat(), screenWidth.toFloat(), screenHeight.toFloat(), screenWidth.toFloat(), screenHeight - toSample
                )
                lineTo(screenWidth.toFloat(), 0f + toSample)
                cubicTo(
                    screenWidth.toFloat(), 0f + toSample, screenWidth.toFloat(), 0f, screenWidth - toSample, 0f
                )
                lineTo(0f + toSample, 0f)
            }

            val pos = FloatArray(2) { 0f }
            val tan = FloatArray(2) { 0f }
            val measure = PathMeasure(path, false)
            topRightAnim = ValueAnimator.ofFloat(0f, 1f)
            topRightAnim?.let {
                it.repeatCount = ValueAnimator.INFINITE
                it.duration = OverlayConfigs.GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION
                it.interpolator = LinearInterpolator()
                it.addUpdateListener { animation ->
                    onTopRightPathUpdate(measure, pos, tan, this, animation)
                }
            }
        }

        // This loop runs the same way but starts near the bottom-right corner, so the second spot
        // stays about half a loop away from the first.
        run {
            val path = Path().apply {
                moveTo(screenWidth - toSample, screenHeight.toFloat())// move start
                cubicTo(
                    screenWidth - toSample, screenHeight.toFloat(), screenWidth.toFloat(), screenHeight.toFloat(), screenWidth.toFloat(), screenHeight - toSample
                )
                lineTo(screenWidth.toFloat(), 0f + toSample)
                cubicTo(
                    screenWidth.toFloat(), 0f + toSample, screenWidth.toFloat(), 0f, screenWidth - toSample, 0f
                )
                lineTo(0f + toSample, 0f)
                cubicTo(0f + toSample, 0f, 0f, 0f, 0f, 0f + toSample)
                lineTo(0f, screenHeight - toSample)
                cubicTo(0f, screenHeight - toSample, 0f, screenHeight.toFloat(), 0f + toSample, screenHeight.toFloat())
                lineTo(screenWidth - toSample, screenHeight.toFloat())
            }

            val pos = FloatArray(2) { 0f }
            val tan = FloatArray(2) { 0f }
            val measure = PathMeasure(path, false)
            bottomLeftAnim = ValueAnimator.ofFloat(0f, 1f)
            bottomLeftAnim?.let {
                it.repeatCount = ValueAnimator.INFINITE
                it.duration = OverlayConfigs.GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION
                it.interpolator = LinearInterpolator()
                it.addUpdateListener { animation ->
                    onBottomLeftPathUpdate(measure, pos, tan, this, animation)
                }
            }
        }
        // Lowers ref over one second before the spots move; the end listener chains
        // rotateAnimator, so a cancelled refAnim leaves the spots still.
        refAnim = ValueAnimator.ofFloat(1.5f, 0.6f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { onRefAnimationUpdate(this@LightingOutlineRenderer, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    rotateAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Both loop animators have equal durations and linear timing, so their spacing along the
        // border never drifts.
        rotateAnimator.playTogether(bottomLeftAnim,topRightAnim)
        refAnim?.start()
    }

    /**
     * Uses the maximum window bounds rather than the view's own size, so the outline fits the full
     * window even if the view is smaller.
     */
    private fun updateScreen(context: Context) {
        val bound = DeviceUtils.getMaximumWindowBounds(context)
        screenWidth = bound.width()
        screenHeight = bound.height()
        // Puts the two light spots at the start points of the light loops in updateLightPos, with
        // the same four-times-cornerRadius offset.
        val toSampleWidth = 4 * cornerRadius
        topRightLight = PointF(toSampleWidth, 0f)
        bottomLeftLight = PointF(
            screenWidth - toSampleWidth, screenHeight.toFloat()
        )

        // Resets the gradient to the top-left-to-bottom-right diagonal; any running colour loop
        // overwrites it on its next frame.
        gradientStartPosition = PointF(0f, 0f)
        gradientEndPosition = PointF(screenWidth.toFloat(), screenHeight.toFloat())
        weakView.get()?.invalidate()
        // Rebuilds both halves with the current cornerRadius and screen size, so draw measures the
        // new geometry from the next frame on.
        buildPath()
    }

    /**
     * Stops the light, reflection and gradient loops from changing shared state. Detaching update
     * listeners leaves those animators unable to move the light spots or ref again.
     */
    fun close() {
        topRightAnim?.removeAllUpdateListeners()
        bottomLeftAnim?.removeAllUpdateListeners()
        refAnim?.removeAllUpdateListeners()
        colorAnim.cancel()
    }

    /**
     * Pushes the current animation state into both shaders, then draws the revealed part of each
     * half with the three paints in a fixed layer order.
     */
    fun draw(canvas: Canvas) {
        // A fully transparent outline skips building the gradient and measuring the paths.
        if (alpha == 0f) {
            return
        }

        // Both shaders receive the same gradient object, so the blurred glow and the sharp line
        // show matching colours.
        val gradient = getBoundaryGradient()
        runtimeShader.updateBorderSize(dpToPx(1f))
        runtimeShader.updateGlowBorderSize(dpToPx(0.3f))
        runtimeShader.updateCornerRadius(cornerRadius)
        runtimeShader.updateResolution(canvas.width, canvas.height)

        runtimeShader.updateBottomLeftPosition(bottomLeftLight)
        runtimeShader.updateTopRightPosition(topRightLight)
        runtimeShader.updateReflLightDistance(ref)
        runtimeShader.updateFinish(isAnimationFinished())

        colorShader.updateFinish(isAnimationFinished())
        colorShader.updateResolution(canvas.width, canvas.height)
        colorShader.updateGradient(gradient)
        runtimeShader.updateGradient(gradient)

        // The current paths are reset before getSegment because getSegment appends to its
        // destination.
        firstCurrentPath.reset()
        val measureBoundaryPath1 = PathMeasure(firstPath, false)
        val boundaryLength1 =
            measureBoundaryPath1.length
        // Keeps the first length × pathLength pixels. With length 0.5 and a 3480 px half, 1740 px
        // is drawn: the 1080 px top edge and 660 px down the left edge.
        measureBoundaryPath1.getSegment(0f, length * boundaryLength1, firstCurrentPath, true)

        secondCurrentPath.reset()
        val measureBoundaryPath2 = PathMeasure(secondPath, false)
        val boundaryLength2 =
            measureBoundaryPath2.length
        measureBoundaryPath2.getSegment(0f, length * boundaryLength2, secondCurrentPath, true)

        // draw 1st path
        canvas.drawPath(firstCurrentPath, dimLinePaint)
        // The glow is drawn after the dim stroke and before the sharp line, so the line stays
        // crisp on top.
        canvas.drawPath(firstCurrentPath, boundaryBlurPaint)
        canvas.drawPath(firstCurrentPath, boundaryLinePaint)

        // draw 2nd path
        canvas.drawPath(secondCurrentPath, dimLinePaint)
        canvas.drawPath(secondCurrentPath, boundaryBlurPaint)
        canvas.drawPath(secondCurrentPath, boundaryLinePaint)
    }

    /**
     * Repeated calls do nothing once the hide has started, so the fade is not restarted. Setting
     * status to 2 also switches both shaders to their finished state.
     */
    fun hideLightingOutline() {
        // The early return keeps a second call from restarting the fade toward 0.
        if (status == HIDE_ANIMATION) return

        status = HIDE_ANIMATION
        animateAlpha(0f)
    }

    /**
     * Reports true from the moment the hide starts, not only once the fade has reached 0.
     */
    fun isLightingOutlineHided(): Boolean {
        return status == HIDE_ANIMATION
    }

    /**
     * Reads the view's context again and recomputes bounds and paths with the current
     * cornerRadius; it does nothing if the view has been collected.
     */
    fun onLayout() {
        weakView.get()?.run {
            context?.let {
                updateScreen(it)
            }
        }
    }

    /**
     * Applies to the next alpha animation, such as the fade started by hideLightingOutline.
     */
    fun setAlphaAnimatorDuration(duration: Long) {
        alphaAnimator.targetAnimateDuration = duration
    }

    /**
     * The callback is stored on the alpha animator, which decides when to run it.
     */
    fun setAlphaAnimatorFinishCallback(callback: Runnable) {
        alphaAnimator.finishCallback = callback
    }

    /**
     * Runs three linked 1200 ms animations that feed the shaders a moving start point (1.5, -1.5)
     * to (0, 1) and a growing distance from 0 to 3.5. When the distance animation ends, the
     * endless loops begin.
     */
    fun startAnimation() {
        var startX = 1.5f
        var startY = -1.5f
        var distance = 0f

        runtimeShader.updateStartPoint(startX, startY)
        runtimeShader.updateDistance(distance)
        colorShader.updateStartPoint(startX, startY)
        colorShader.updateDistance(distance)

        // The two coordinates are animated separately; each listener sends the latest pair,
        // holding the other axis at its last value.
        ValueAnimator.ofFloat(1.5f, 0f).apply {
            addUpdateListener {
                startX = it.animatedValue as Float
                runtimeShader.updateStartPoint(startX, startY)
                colorShader.updateStartPoint(startX, startY)
                weakView.get()?.invalidate()
            }
            interpolator = LinearInterpolator()
            duration = PROCESSING_ANIMATION_DURATION
        }.start()

        ValueAnimator.ofFloat(-1.5f, 1f).apply {
            addUpdateListener {
                startY = it.animatedValue as Float
                runtimeShader.updateStartPoint(startX, startY)
                colorShader.updateStartPoint(startX, startY)
                weakView.get()?.invalidate()
            }
            duration = PROCESSING_ANIMATION_DURATION
            interpolator = LinearInterpolator()
        }.start()
        // The distance animator alone carries the end listener, so only its completion moves
        // status forward and starts the endless loops.
        ValueAnimator.ofFloat(0f, 3.5f).apply {
            interpolator = PathInterpolator(0f, 0f, 1f, 1f)
            addUpdateListener {
                interpolator = LinearInterpolator()
                distance = it.animatedValue as Float
                runtimeShader.updateDistance(distance)
                colorShader.updateDistance(distance)
                weakView.get()?.invalidate()
            }

            duration = PROCESSING_ANIMATION_DURATION

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Moves status from 0 to 1 but leaves a hidden outline in state 2. The gradient
                // and light loops start either way.
                override fun onAnimationEnd(animation: Animator) {
                    if (status == PROCESS_ANIMATION) {
                        status = FINISH_ANIMATION
                    }
                    // Starts the gradient rotation at once; updateLightPos starts the reflection
                    // fade, and the spot loop waits for that fade to end.
                    animateColorChange()
                    updateLightPos()
                    weakView.get()?.invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
    }

    /**
     * RUNNING_ALPHA_RENDERING and PROCESS_ANIMATION are both 0, so isAnimationFinished reports
     * unfinished exactly while the sweep is still running.
     */
    companion object {
        const val PROCESSING_ANIMATION_DURATION = 1200L
        const val RUNNING_ALPHA_RENDERING = 0
        const val FINISH_ALPHA_RENDERING = 1
        const val PROCESS_ANIMATION = 0
        const val FINISH_ANIMATION = 1
        const val HIDE_ANIMATION = 2

        /**
         * These static helpers get the renderer as a parameter, so the listeners write to
         * whichever renderer created them.
         */
        @JvmStatic
        private fun onRefAnimationUpdate(
            renderer: LightingOutlineRenderer, animation: ValueAnimator
        ) {
            renderer.ref = animation.animatedValue as Float
            renderer.weakView.get()?.invalidate()
        }

        /**
         * Writes the point at progress × loop length into gradientStartPosition in place. It does
         * not invalidate; the next draw requested by another animator picks the point up.
         */
        @JvmStatic
        private fun onTopLeftPathUpdate(
            measureGa: PathMeasure, posGa: FloatArray, tanGa: FloatArray, renderer: LightingOutlineRenderer, animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            measureGa.getPosTan(measureGa.length * value, posGa, tanGa)
            val float0 = posGa[0]
            val float1 = posGa[1]
            renderer.gradientStartPosition.let {
                it.x = float0
                it.y = float1
            }
        }

        /**
         * Moves the first light spot to progress × loop length and asks for a redraw. This single
         * invalidate also carries the other loop updates made in the same frame.
         */
        @JvmStatic
        private fun onTopRightPathUpdate(
            measureGa: PathMeasure, posGa: FloatArray, tanGa: FloatArray, renderer: LightingOutlineRenderer
            , animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            measureGa.getPosTan(measureGa.length * value, posGa, tanGa)
            val float0 = posGa[0]
            val float1 = posGa[1]
            renderer.topRightLight.let {
                it.x = float0
                it.y = float1
            }
            renderer.weakView.get()?.invalidate()
        }

        /**
         * Updates the second light spot in place without invalidating, so it depends on the redraw
         * requested by the top-right loop.
         */
        @JvmStatic
        private fun onBottomLeftPathUpdate(
            measureGa: PathMeasure, posGa: FloatArray, tanGa: FloatArray, renderer: LightingOutlineRenderer, animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            measureGa.getPosTan(measureGa.length * value, posGa, tanGa)
            val float0 = posGa[0]
            val float1 = posGa[1]
            renderer.bottomLeftLight.let {
                it.x = float0
                it.y = float1
            }
        }

        /**
         * Writes gradientEndPosition from the opposite loop, keeping the gradient axis across the
         * window.
         */
        @JvmStatic
        private fun onBottomRightPathUpdate(
            measureGa: PathMeasure, posGa: FloatArray, tanGa: FloatArray, renderer: LightingOutlineRenderer, animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            measureGa.getPosTan(measureGa.length * value, posGa, tanGa)
            val float0 = posGa[0]
            val float1 = posGa[1]
            renderer.gradientEndPosition.let {
                it.x = float0
                it.y = float1
            }
        }
    }
}
