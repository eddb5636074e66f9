package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.dynamicanimation.animation.SpringAnimation

import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradControl
import com.samsung.android.sesl.visualeffect.utils.DeviceSettingsUtil

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The [GuidingLightEffect] class is the main class for adding and customizing the Guiding Light effect.
 * This class provides a straightforward way to add Guiding Light and set its
 * parameters such as position, color, and animation effects.
 *
 * @property view The view from which the effect is to be constructed.
 * @property context The context required to generate the Guiding Light effect.
 * @property config The configuration for the Guiding Light effect with default value.
 * @property roundRect Determines whether the Guiding Light effect should be applied in a rounded rectangle shape or radial gradient shape.
 *
 * @throws IllegalArgumentException If the [view] is null or [context] is null.
 */
class GuidingLightEffect(
    private var context: Context? = null,
    private var view: View? = null,
    private var config: GuidingLightConfig = GuidingLightConfig.VI_CONFIG_DEFAULT,
    private val roundRect: Boolean = true,
) {

    /**
     * Represents the control mechanism for managing Guiding Light.
     */
    private lateinit var lightControl: GuidingLightControl


    /**
     * Used for configuring preset effect with different color states.
     */
    private lateinit var colorConfig: PresetEffectColor


    /**
     * Used for managing the color effect of the view.
     */
    private lateinit var colorControl: RadialGradControl

    /**
     * Indicates whether the Guiding Light is currently running.
     */
    private var isRunning = false

    /**
     * Specifies the color state of the effect.
     */
    private var colorState: PresetEffectColor.State = PresetEffectColor.State.Common

    /**
     * Represents the animators controlling the show animations.
     */
    private var showAnimations: MutableList<ValueAnimator?> = mutableListOf(null, null, null)

    /**
     * Represents the animator controlling the hide animation.
     */
    private var hideAnimation: ValueAnimator? = null

    /**
     * Used to determine from where touch down event position.
     */
    private var lastTouchDownPos = PointF(0.5f, 0.5f)

    /**
     * Defines type of the show animation.
     */
    enum class ShowAnimationType {
        NONE, SIZE, LUMINANCE, NOW_BAR, NOW_BAR_SHORTCUT
    }

    /**
     * Defines type of hide animation.
     */
    enum class HideAnimationType {
        NONE, LUMINANCE, LUMINANCE_LONG
    }

    /**
     * Indicates whether corners for reducing the radius of rounded corners of the view. It is used for the rounded rectangle shape.
     */
    enum class CornerRadiusSide {
        TOP, BOTTOM, LEFT, RIGHT, ALL
    }

    /**
     * Indicates the light movement. It is used for the rounded rectangle shape.
     */
    enum class Movement {
        NONE, DEFAULT
    }

    /**
     * Handles the GuidingLightEffect effect spring animation.
     */
    private var pressAnimation: SpringAnimation? = null

    /**
     * Handles the GuidingLightEffect effect spring animation.
     */
    private var releaseAnimation: SpringAnimation? = null

    /**
     * Indicates whether to use the default touch listener for managing interactions.
     */
    private var useDefaultTouchListener: Boolean? = null

    /**
     * Initializes the GuidingLightEffect class with the necessary parameters and sets up the effect.
     */
    init {
        // A missing view throws first. A view with a null context throws inside the let block, so
        // every lateinit control below is set whenever construction succeeds.
        view?.let { v ->
            if (context == null) {
                throw IllegalArgumentException("Context is null")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                v.setRequestedFrameRate(-3.0f)
            }
            // The shape is written into the shared config before the control is built from it, so
            // the control renders with the shape chosen by roundRect.
            config.shape = if (roundRect) GuidingLightConfig.Shape.RoundRect else GuidingLightConfig.Shape.Circle
            lightControl = GuidingLightControl(context as Context, config).apply { add(v) }
            colorConfig = PresetEffectColor(colorState)
            // The color control is built from the preset state and handed to the light control,
            // which then uses it as its color source.
            colorControl = colorConfig.build(context as Context).apply {
                lightControl.setColorEffect(this)
            }
        } ?: throw IllegalArgumentException("View is null")
        // The effect is constructed stopped, with the color control paused, and becomes visible
        // only after show().
        stopControls()
    }

    /**
     * Shows Guiding Light
     * @param animationType Animation type.
     */
    fun show(animationType: ShowAnimationType = ShowAnimationType.NONE) {
        show(animationType, null)
    }

    /**
     * Shows Guiding Light
     * @param animationType Animation type.
     * @param customDuration Custom duration for the animation.
     */
    fun show(animationType: ShowAnimationType = ShowAnimationType.NONE, customDuration: Long? = null) {
        Log.i(TAG, "Show Guiding Light Effect: $animationType")
        cancelShowHideAnimations()
        lightControl.start()
        // The color control runs only for DEFAULT movement and only when the device settings allow
        // animations.
        if (config.lightMovement == Movement.DEFAULT && !isAnimationOff()) {
            colorControl.start()
        }
        runShowAnimation(animationType, customDuration)
        // isRunning is set after the animation starts. hide() does nothing until this flag is
        // true.
        isRunning = true
    }


    /**
     * Hides Guiding Light.
     * @param animationType Animation type.
     */
    fun hide(animationType: HideAnimationType = HideAnimationType.NONE) {
        Log.i(TAG, "Hide Guiding Light Effect: $animationType")
        // The flag is cleared as soon as the hide animation is launched, not when it ends. A
        // second hide() during the fade is therefore ignored.
        if (isRunning) runHideAnimation(animationType).also { isRunning = false }
    }

    /**
     * Sets the corner radius of the view in pixels. It is used for the rounded rectangle shape.
     *
     * @param cornerRadius The radius of the corners.
     * @param applyPattern Corner radius reduction applied to the corner.
     */
    fun setCornerRadiusPixel(cornerRadius: Float, applyPattern: CornerRadiusSide = CornerRadiusSide.ALL) {
        // The radius is kept between 0.5 px and half the smaller view side. For a 200x80 view the
        // maximum is 40. While the view is unmeasured, the requested value itself is the upper
        // bound.
        lightControl.renderEffect?.viewCornerRadius = cornerRadius.coerceIn(
            0.5F,
            getMaxCornerRadius(cornerRadius)
        )
        when (applyPattern) {
            CornerRadiusSide.TOP -> {
                lightControl.renderEffect?.roundRectDirection = GuidingLightConfig.RoundRectDirection.UP.vector
            }
            CornerRadiusSide.BOTTOM -> {
                lightControl.renderEffect?.roundRectDirection = GuidingLightConfig.RoundRectDirection.DOWN.vector
            }
            CornerRadiusSide.LEFT -> {
                lightControl.renderEffect?.roundRectDirection = GuidingLightConfig.RoundRectDirection.LEFT.vector
            }
            CornerRadiusSide.RIGHT -> {
                lightControl.renderEffect?.roundRectDirection = GuidingLightConfig.RoundRectDirection.RIGHT.vector
            }
            CornerRadiusSide.ALL -> {
                lightControl.renderEffect?.roundRectDirection = GuidingLightConfig.RoundRectDirection.ALL.vector
            }
        }
    }

    /**
     * Sets the inset of the view in pixels. It is used for the rounded rectangle shape.
     *
     * @param inset The inset of the view.
     */
    fun setInsetPixel(inset: Int) {
        lightControl.renderEffect?.borderWidth = Point(inset, inset)
    }

    /**
     * Sets the inset of the view in pixels. It is used for the rounded rectangle shape.
     *
     * @param point The inset of the view.
     */
    fun setInsetPixel(point: Point) {
        lightControl.renderEffect?.borderWidth = point
    }

    /**
     * Removes the effect from the given view.
     *
     * @param view The view from which the effect is to be removed.
     */
    fun remove(view: View) {
        lightControl.remove(view)
        colorControl.remove(view)
    }

    /**
     * Sets the corner radius of the view in pixels. It is used for the rounded rectangle shape.
     *
     * @param cornerRadius The radius of the corners.
     */
    fun setCornerRadiusPixel(cornerRadius: Float) {
        lightControl.renderEffect?.viewCornerRadius = cornerRadius.coerceIn(
            0.5F,
            getMaxCornerRadius(cornerRadius)
        )
    }

    /**
     * Sets the default touch interaction.
     *
     * @param isEnable - Enable default touch interaction.
     */
    fun setDefaultTouchInteraction(isEnable: Boolean) {
        if (isEnable) {
            view?.setOnTouchListener { v, event ->
                val screenX = (event.x / (v.width)).coerceIn(0F, 1F)
                val screenY = (event.y / (v.height)).coerceIn(0F, 1F)
                val pos = PointF(screenX, screenY)
                val center = PointF(0.5f, 0.5f)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchDownPos = pos
                        // Any running press spring is cancelled before a new one is created, so
                        // two springs never write lightPos at the same time.
                        pressAnimation?.cancel()
                        // Moves the light from the center toward the touch position
                        pressAnimation = AnimationFactory.createSpringAnimation { _, value, _ ->
                            val finalPos = PointF(
                                center.x + (pos.x - center.x) * value / 100F,
                                center.y + (pos.y - center.y) * value / 100F,
                            )
                            lightControl.renderEffect?.lightPos = finalPos
                        }
                        pressAnimation?.start()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The light follows the finger immediately only once the press spring has
                        // finished or the finger has moved past MOVE_THRESHOLD from the touch-down
                        // point. Until then the spring keeps easing the light toward the touch
                        // position, so a small jitter does not snap it there.
                        if ((pressAnimation?.isRunning() == false) || distanceBetweenPoints(lastTouchDownPos, pos) > MOVE_THRESHOLD) lightControl.renderEffect?.lightPos = pos
                    }
                    MotionEvent.ACTION_UP -> {
                        // The release spring starts from the position of this UP event and eases
                        // the light back to the center (0.5, 0.5). It mirrors the press formula
                        // with the start and end points swapped.
                        releaseAnimation?.cancel()
                        // Moves the light from the touch position back toward the center
                        releaseAnimation = AnimationFactory.createSpringAnimation { _, value, _ ->
                            val finalPos = PointF(
                                pos.x + (center.x - pos.x) * value / 100F,
                                pos.y + (center.y - pos.y) * value / 100F
                            )
                            lightControl.renderEffect?.lightPos = finalPos
                        }
                        releaseAnimation?.start()
                    }
                    // On cancel, the press is dropped and any release spring jumps straight to its
                    // final state, so the light does not stay stuck partway.
                    MotionEvent.ACTION_CANCEL -> {
                        pressAnimation?.cancel()
                        releaseAnimation?.skipToEnd()
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click and touch
                // handling still runs.
                false
            }
        } else if (useDefaultTouchListener == true) {
            view?.setOnTouchListener(null)
        }
        // The flag is stored after the branch above, so that branch sees the previous state.
        useDefaultTouchListener = isEnable
    }

    /**
     * Sets the circle radius of the moving light.
     *
     * @param radius The circle radius of the moving light.
     */
    fun setCircleRadius(radius: Float) {
        lightControl.renderEffect?.circleRadius = radius
    }

    /**
     * Sets the dither variation to enhance the dithering effect. It is used for the rounded rectangle shape.
     *
     * @param ditherVariation The dither variation value.
     */
    fun setDitherVariation(ditherVariation: Float) {
        lightControl.renderEffect?.ditherVariation = ditherVariation
    }

    /**
     * Sets the Global luminance parameter to scale overall illumination. It is used for the rounded rectangle shape.
     *
     * @param globalLuminance The global luminance value.
     */
    fun setGlobalLuminance(globalLuminance: Float) {
        lightControl.renderEffect?.globalLuminance = globalLuminance
    }


    /**
     * Sets the color shader bitmap for tinting effects.
     *
     * @param bitmap The bitmap used as the color shader.
     */
    fun setColorShader(bitmap: Bitmap) {
        lightControl.renderEffect?.tintShader = bitmap
    }

    /**
     * Sets the glow intensity of the moving light to enhance brightness. It is used for the rounded rectangle shape.
     *
     * @param intensity The glow intensity value.
     */
    fun setGlowIntensity(intensity: Float) {
        lightControl.renderEffect?.glowIntensity = intensity
    }

    /**
     * Sets the glow radius of the moving light to define the size of the glow effect. It is used for the rounded rectangle shape.
     *
     * @param radius The glow radius value.
     */
    fun setGlowRadius(radius: Float) {
        lightControl.renderEffect?.glowRadius = radius
    }

    /**
     * Sets the glow sharpness of the light source to control glow's sharpness. It is used for the rounded rectangle shape.
     *
     * @param sharpness The glow sharpness value.
     */
    fun setGlowSharpness(sharpness: Float) {
        lightControl.renderEffect?.glowSharpness = sharpness
    }

    /**
     * Sets the color configuration for the Guiding Light.
     *
     * @param color The color configuration for the Guiding Light. ARGB
     */
    fun setLightColor(color: Int) {
        lightControl.renderEffect?.lightColor = color
    }

    /**
     * Sets the colors of the moving light.
     *
     * @param colors The colors of the moving light.
     * @throws IllegalArgumentException If the colors list is empty or exceeds the maximum limit.
     */
    fun setLightColors(colors: List<Int>) {
        require(colors.isNotEmpty()) { "At least one color should be provided" }
        // At most four spot colors are accepted, and each index 0..3 is set in list order. Slots
        // beyond the list size keep their previous colors.
        require(colors.size <= 4) { "Maximum four colors can be provided" }
        colors.forEachIndexed { index, color ->
            colorControl.renderEffect?.setSpotColor(index, colors[index])
        }
    }

    /**
     * Sets the intensity of the surface light on a rough surface. It is used for the rounded rectangle shape.
     *
     * @param intensity The intensity value.
     */
    fun setLightIntensity(intensity: Float) {
        lightControl.renderEffect?.lightIntensity = intensity
    }

    /**
     * Sets the light movement.
     *
     * @param movement If default movement enabled, light change the color in touch position.
     */
    fun setLightMovement(movement: Movement) {
        config.lightMovement = movement
        // Switching to NONE pauses the color control right away. Switching back resumes it only
        // while the effect is shown and animations are enabled.
        if (config.lightMovement == Movement.NONE) colorControl.pause(false)
        else if (isRunning && !isAnimationOff()) colorControl.start()
    }

    /**
     * Sets the initial position of the moving light on the screen.
     *
     * The InScreen initial position represents the absolute coordinates relative to the screen.
     *
     * @param position The initial position of the moving light as a PointF.
     */
    fun setLightPositionInScreen(position: PointF) {
        setScreenPosition(position)
    }

    /**
     * Sets the initial position of the moving light in the view.
     *
     * The InView initial position represents the coordinates relative to the view's position.
     *
     * Note: 0 to 1 is applied.
     *
     * @param position The initial position of the moving light as a PointF.
     *                 (0, 0) represents the top-left corner of the view, and
     *                 (1, 1) represents the bottom-right corner.
     */
    fun setLightPositionInView(position: PointF) {
        lightControl.renderEffect?.lightPos = position
    }

    /**
     * Sets the radius of a moving light. It is used for the rounded rectangle shape.
     *
     * @param radius The radius of the moving light.
     */
    fun setLightRadius(radius: Float) {
        lightControl.renderEffect?.lightRadius = radius
    }

    /**
     * Enable Flip horizontally in X-axis coordinate system.
     *
     * @param isFlipped Flip horizontally in X-axis coordinate system for the tint shader bitmap.
     *
     */
    fun setLightXYFlip(isFlipped: Boolean) {
        lightControl.renderEffect?.tintFlipX = isFlipped
    }

    /**
     * Sets the outer saturation level of the moving light on a rough surface. It is used for the rounded rectangle shape.
     *
     * @param outerSaturation The saturation level value.
     */
    fun setOuterSaturation(outerSaturation: Float) {
        lightControl.renderEffect?.outerSaturation = outerSaturation
    }

    /**
     * Sets the initial position of the moving light in the view.
     *
     * Note: 0 to 1 is applied.
     *
     * @param position The initial position of the moving light as a PointF.
     *
     *                 (0, 0) represents the top-left corner of the view, and
     *                 (1, 1) represents the bottom-right corner.
     */
    fun setPosition(position: PointF) {
        lightControl.renderEffect?.lightPos = position
    }

    /**
     * Sets the reflection light's albedo (reflectance) on a rough surface. It is used for the rounded rectangle shape.
     *
     * @param albedo The albedo value.
     */
    fun setRefLightAlbedo(albedo: Float) {
        lightControl.renderEffect?.reflAlbedo = albedo
    }

    /**
     * Sets the intensity of the reflection light on a rough surface. It is used for the rounded rectangle shape.
     *
     * @param intensity The intensity value.
     */
    fun setRefLightIntensity(intensity: Float) {
        lightControl.renderEffect?.reflLightIntensity = intensity
    }

    /**
     * Sets the radius of a reflection light. It is used for the rounded rectangle shape.
     *
     * @param radius The radius of the reflection light.
     */
    fun setRefLightRadius(radius: Float) {
        lightControl.renderEffect?.reflLightRadius = radius
    }

    /**
     * Sets the saturation level of the moving light. It is used for the rounded rectangle shape.
     *
     * @param saturation The saturation level value.
     */
    fun setSaturation(saturation: Float) {
        lightControl.renderEffect?.saturation = saturation
    }

    /**
     * Sets the stretch factor. It is used for the rounded rectangle shape.
     *
     * @param stretch The stretch value.
     */
    fun setStretch(stretch: Float) {
        lightControl.renderEffect?.stretch = stretch
    }

    /**
     * Sets the directional light stretch. It is used for the rounded rectangle shape.
     *
     * @param stretchDirLit The directional light stretch value.
     */
    fun setStretchDirLit(stretchDirLit: Float) {
        lightControl.renderEffect?.stretchDirLit = stretchDirLit
    }

    /**
     * Sets the color state of the effect.
     *
     * @param state The color state of the effect.
     */
    fun setColorState(state: PresetEffectColor.State) {
        colorState = state
        colorConfig.startAnimationByState(state)
    }

    /**
     * Sets the configuration for the Guiding Light effect.
     *
     * @param config The configuration for the Guiding Light effect.
     */
    fun setConfig(config: GuidingLightConfig) {
        // The shape is forced from roundRect, overriding whatever shape the passed config carried,
        // so the shape never changes after construction.
        config.shape = if (roundRect) GuidingLightConfig.Shape.RoundRect else GuidingLightConfig.Shape.Circle
        this.config = config
        lightControl.applyConfig(config)
    }


    /**
     * Releases the resources used by the [GuidingLightEffect] class, including the view and context.
     */
    fun release() {
        // Controls stop and animations cancel before the controls are destroyed, so no animator
        // callback writes to a destroyed effect.
        stopControls()
        cancelShowHideAnimations()
        if (useDefaultTouchListener == true) view?.setOnTouchListener(null)
        colorConfig.destroy()
        lightControl.destroy()
        colorControl.destroy()
        // After release, view and context are null. isAnimationOff then returns false, and
        // setScreenPosition does nothing.
        context = null
        view = null
    }

    /**
     * Cancels the execution of the show and hide animations for the GuidingLightEffect.
     */
    private fun cancelShowHideAnimations() {
        showAnimations.forEach { animator -> animator?.cancel() }
        hideAnimation?.cancel()
    }

    /**
     * Starts a show animation for the Guiding Light based on the specified type.
     *
     * @param type The type of show animation to run.
     * @param customDuration Optional custom duration for the animation. If not provided, the default duration is used.
     */
    private fun runShowAnimation(type: ShowAnimationType, customDuration: Long?) {
        // Earlier show or hide animators are cancelled first. Their cancel callbacks restore full
        // radius and luminance, so the new animation starts from settled values.
        cancelShowHideAnimations()
        when (type) {
            ShowAnimationType.NONE -> {}

            ShowAnimationType.SIZE -> {
                // The target radii and luminance are captured before animating. The animators
                // scale these captured values, so later config changes do not affect an animation
                // already running.
                val litRad = config.lightRadius
                val reflLitRad = config.reflLightRadius

                // Phase 1:
                showAnimations[0] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_SIZE_PHASE_1,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationEnd = { showAnimations[1]?.start() },
                    onAnimationCancel = { updateSize(litRad, reflLitRad) }
                )
                // Phase 2:
                showAnimations[1] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_SIZE_PHASE_2,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationCancel = { updateSize(litRad, reflLitRad) }
                )
                // Phase 2 starts only from phase 1's end callback, so the two size phases run in
                // sequence. Luminance runs alongside them in slot 2.
                showAnimations[0]?.start()
                // luminance:
                val lum = config.globalLuminance
                showAnimations[2] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_LUMINANCE,
                    onUpdate = { lightControl.renderEffect?.globalLuminance = (it.animatedValue as Float) * lum },
                    onAnimationCancel = { lightControl.renderEffect?.globalLuminance = lum }
                )
                showAnimations[2]?.start()
            }
            ShowAnimationType.LUMINANCE -> {
                val lum = config.globalLuminance
                showAnimations[0] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_LUMINANCE,
                    onUpdate = { lightControl.renderEffect?.globalLuminance = (it.animatedValue as Float) * lum },
                    onAnimationCancel = { lightControl.renderEffect?.globalLuminance = lum }
                )
                showAnimations[0]?.start()
            }
            ShowAnimationType.NOW_BAR -> {
                val litRad = config.lightRadius
                val reflLitRad = config.reflLightRadius

                showAnimations[0] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_1,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationEnd = { showAnimations[1]?.start() },
                    onAnimationCancel = { updateSize(litRad, reflLitRad) },
                    duration = customDuration
                )
                showAnimations[1] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_2,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationCancel = { updateSize(litRad, reflLitRad) }
                )
                showAnimations[0]?.start()
            }
            ShowAnimationType.NOW_BAR_SHORTCUT -> {
                val litRad = config.lightRadius
                val reflLitRad = config.reflLightRadius

                showAnimations[0] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_1,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationEnd = { showAnimations[1]?.start() },
                    onAnimationCancel = { updateSize(litRad, reflLitRad) },
                    duration = customDuration
                )
                // 3. 종료 애니메이션
                showAnimations[1] = AnimationFactory.createAnimation(
                    type = AnimationFactory.Companion.AnimationType.HIDE_SIZE_NOW_BAR,
                    onUpdate = { updateSizeByAnimation(litRad, reflLitRad, it) },
                    onAnimationEnd = {
                        stopControls()
                        updateSize(litRad, reflLitRad)
                    },
                    onAnimationCancel = {
                        stopControls()
                        updateSize(litRad, reflLitRad)
                    }
                )
                showAnimations[0]?.start()
            }
        }
    }

    /**
     * Hides the Guiding Light based on the specified animation type.
     *
     * @param type The type of hide animation to run.
     */
    private fun runHideAnimation(type: HideAnimationType) {
        cancelShowHideAnimations()
        when (type) {
            HideAnimationType.NONE -> stopControls()

            HideAnimationType.LUMINANCE -> hideByLuminance(AnimationFactory.Companion.AnimationType.HIDE_LUMINANCE)
            HideAnimationType.LUMINANCE_LONG -> hideByLuminance(AnimationFactory.Companion.AnimationType.HIDE_LUMINANCE_LONG)
        }
    }

    /**
     * Utility function that runs luminance fading out animation for nearly any type of Guiding Light.
     */
    private fun hideByLuminance(type: AnimationFactory.Companion.AnimationType) {
        val lum = config.globalLuminance

        // 1. 밝기 감소
        hideAnimation = AnimationFactory.createAnimation(
            type = type,
            onUpdate = { lightControl.renderEffect?.globalLuminance = (it.animatedValue as Float) * lum },
            onAnimationEnd = {
                lightControl.renderEffect?.globalLuminance = lum
                stopControls()
            },
            onAnimationCancel = {
                lightControl.renderEffect?.globalLuminance = lum
                stopControls()
            }
        )
        hideAnimation?.start()
    }

    /**
     * Checks if animations are turned off in the device settings.
     *
     * This function checks if the reduce animations or animator duration scale settings
     * are enabled. If either of these settings are enabled, the function
     * returns true indicating that animations are turned off.
     *
     * @return True if animations are turned off, false otherwise or when there is no context.
     */
    private fun isAnimationOff() = context?.let {
        // Animations count as off when either the reduce-animations setting or the animator
        // duration scale blocks them.
        DeviceSettingsUtil.run {
            isBlockedByReduceAnimations(it) || isBlockedByAnimatorDurationScale(it)
        }
    } ?: false

    /**
     * Updates the size of the Guiding Light based on the specified standalone sizes.
     *
     * @param litRadius The light radius for the light source.
     * @param refRadius The reflection radius for the reflection source.
     */
    private fun updateSize(litRadius: Float, refRadius: Float) {
        lightControl.renderEffect?.lightRadius = litRadius
        lightControl.renderEffect?.reflLightRadius = refRadius
    }

    /**
     * Updates the size of the Guiding Light based on the given animation's value.
     *
     * @param litRadius The light radius for the light source.
     * @param refRadius The reflection radius for the reflection source.
     * @param animator The animator providing the animation value.
     */
    private fun updateSizeByAnimation(litRadius: Float, refRadius: Float, animator: ValueAnimator) {
        // Both radii are scaled by the same animated factor, so the light and its reflection keep
        // their ratio throughout the animation.
        val lit = litRadius * (animator.animatedValue as Float)
        val refl = refRadius * (animator.animatedValue as Float)

        updateSize(lit, refl)
    }

    /**
     * Stops the showing of the Guiding Light effect by halting the associated control and pausing the color control.
     */
    private fun stopControls() {
        lightControl.stop()
        colorControl.pause(false)
    }


    /**************************************************************************************************
     ******* Utilization                                                                         ******
     **************************************************************************************************/

    // Helper function to calculate the distance between two points
    private fun distanceBetweenPoints(pointA: PointF, pointB: PointF): Float {
        return sqrt((pointB.x - pointA.x).pow(2) + (pointB.y - pointA.y).pow(2))
    }

    // Helper function to convert screen coordinates to view-relative normalized coordinates
    private fun screenToViewNormal(view: View, screenPos: PointF): PointF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // The screen point is made relative to the view's top-left corner, truncated to whole
        // pixels, and then divided by the view size. The result is not clamped, so points outside
        // the view fall outside 0..1.
        val posOffsetX = (screenPos.x - location[0]).toInt()
        val posOffsetY = (screenPos.y - location[1]).toInt()
        val posOffset = Point(posOffsetX, posOffsetY)

        // A zero-sized view divides by zero here, which yields Infinity or NaN in floating point.
        val normalizedX = posOffset.x.toFloat() / view.width
        val normalizedY = posOffset.y.toFloat() / view.height

        return PointF(normalizedX, normalizedY)
    }

    // Function to set screen position
    private fun setScreenPosition(screenPos: PointF) = view?.let { setLightPositionInView(screenToViewNormal(it, screenPos)) }

    /**
     * A zero width or height means the view has not been laid out yet, so the caller's radius is
     * returned as the bound. A null view, after release(), gives 0.
     */
    private fun getMaxCornerRadius(cornerRadius: Float): Float {
        return view?.let { view ->
            if (view.width == 0 || view.height == 0){
                cornerRadius
            } else {
                val horizontal = view.width / 2F
                val vertical = view.height / 2F

                horizontal.coerceAtMost(vertical)
            }
        } ?: 0F
    }

    companion object {
        private var MOVE_THRESHOLD = 10
        const val TAG = "GuidingLightEffect"
    }

}
