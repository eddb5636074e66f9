/*
 * Cycles a string array of loading messages inside a TextSwitcher, sliding each new line in from
 * the left while the old one slides out to the right. appear shows the first string and schedules
 * a main-thread runnable that advances the index every 1950 ms. disappear, also called on detach,
 * cancels the runnable and blanks the text. isRunning guards against double scheduling.
 */
package com.samsung.android.aidrawing.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher

import com.samsung.android.aidrawing.R

class AnimatedHelpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {
    /**
     * Bound to the main looper, so each tick calls setText on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var textList: Array<String> = arrayOf()
    private var isInitialAppearance = true
    private var currentIndex = 0
    private var isRunning = false

    private val textSwitcherRunnable = object : Runnable {
        override fun run() {
            // Checked on every tick, so a tick that is already queued does nothing once
            // stopTextSwitching has cleared isRunning.
            if (isRunning && textList.isNotEmpty()) {
                // The first tick after appear installs a fresh in-animation and clears the flag;
                // later ticks keep that animation.
                if (isInitialAppearance) {
                    isInitialAppearance = false
                    setInAnimation(createInAnimation())
                }
                // Wraps around: with four strings the index goes 1, 2, 3, 0, 1 and so on.
                currentIndex = (currentIndex + 1) % textList.size
                setText(textList[currentIndex])
                // Reposts itself, so the text changes every 1950 ms until the callback is removed.
                handler.postDelayed(this, TEXT_ANIMATION_DELAY)
            }
        }
    }

    init {
        clipChildren = false
        clipToPadding = false
        setInAnimation(createInAnimation())
        setOutAnimation(createOutAnimation())
        textList = context.resources.getStringArray(R.array.ai_drawing_loading_text_view_list)
        currentIndex = 0
        isRunning = false
        isInitialAppearance = true
    }

    private fun createInAnimation(): Animation {
        val animationSet = AnimationSet(true)
        // Starts the text one offset to the left and slides it into place over 500 ms; the fade-in
        // begins 150 ms later and lasts 300 ms.
        val slideIn = TranslateAnimation(Animation.ABSOLUTE, -getOffset(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
        slideIn.duration = 500
        slideIn.interpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 300
        fadeIn.startOffset = 150
        fadeIn.interpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        animationSet.addAnimation(slideIn)
        animationSet.addAnimation(fadeIn)
        return animationSet
    }

    private fun createInitialInAnimation(): Animation {
        val animationSet = AnimationSet(true)
        val slideIn = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
        slideIn.duration = 0
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 700
        fadeIn.interpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        animationSet.addAnimation(slideIn)
        animationSet.addAnimation(fadeIn)
        return animationSet
    }

    private fun createOutAnimation(): Animation {
        val animationSet = AnimationSet(true)
        // Mirrors the in-animation: the old text slides one offset to the right while fading out
        // within 200 ms.
        val slideOut = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, getOffset(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
        slideOut.duration = 500
        slideOut.interpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 200
        fadeOut.interpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        animationSet.addAnimation(slideOut)
        animationSet.addAnimation(fadeOut)
        return animationSet
    }

    /**
     * Converts 25 dp to pixels for the current screen, for example 50 px at density 2.
     */
    private fun getOffset(): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OFFSET_DP, context.resources.displayMetrics)
    }

    private fun startTextSwitching() {
        if (isRunning) return
        // Rotation needs at least three strings; with one or two, the first string stays shown and
        // never changes.
        if (textList.isEmpty() || textList.size <= 2) return
        isRunning = true
        handler.postDelayed(textSwitcherRunnable, TEXT_ANIMATION_DELAY)
    }

    private fun stopTextSwitching() {
        isRunning = false
        handler.removeCallbacks(textSwitcherRunnable)
    }

    fun appear() {
        if (isRunning) return
        if (textList.isNotEmpty()) {
            // Clears any pending tick before restarting from index 0.
            isRunning = false
            handler.removeCallbacks(textSwitcherRunnable)
            setInAnimation(createInAnimation())
            setOutAnimation(createOutAnimation())
            isInitialAppearance = true
            currentIndex = 0
            setText(textList[0])
            startTextSwitching()
        }
    }

    fun disappear() {
        stopTextSwitching()
        // Switching to an empty string plays the out-animation on the text currently shown.
        setText("")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disappear()
    }

    companion object {
        private const val TEXT_ANIMATION_DELAY: Long = 1950L
        private const val OFFSET_DP = 25f
    }
}
