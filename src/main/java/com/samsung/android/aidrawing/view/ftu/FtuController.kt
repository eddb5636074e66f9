/*
 * Shows the first-time-use overlay on top of the drawing screen and dismisses it when the start
 * button is pressed. startFtu inflates the layout chosen through FtuParams and adds it to
 * binding.mainLayoutBg. It then loads the two Lottie animations, applies the bottom margins and
 * wires the button. Last, it builds an FtuAnimator over the same views and plays the start
 * animation. Pressing start clears the stored needFtu flag and emits a flow event. The overlay is
 * removed once the finish animation calls back.
 */
package com.samsung.android.aidrawing.view.ftu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.anim.FtuAnimator

class FtuController(private val context: Context, private val binding: ActivityDrawingBinding) {
    private lateinit var ftuView: View
    private lateinit var ftuLottie: LottieAnimationView
    private lateinit var ftuLottieForBtn: LottieAnimationView
    private lateinit var ftuStartButton: FrameLayout
    private val ftuTextList: MutableList<TextView> = ArrayList()
    private val ftuParams: FtuParams
    private lateinit var ftuAnimator: FtuAnimator

    init {
        ftuParams = FtuParamsFactory().getFtuParams(context)
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating against the parent without attaching it gives the views the parent's layout
        // params, which the MarginLayoutParams casts below rely on. The view is then attached
        // explicitly with addView.
        ftuView = inflater.inflate(ftuParams.getFtuLayoutId(), binding.mainLayoutBg, false)
        ftuLottie = ftuView.findViewById(R.id.ftu_lottie)
        ftuLottieForBtn = ftuView.findViewById(R.id.ftu_lottie_for_button)
        // The three step texts are stored in order, index 0 to 2. The finish callback hides the
        // text at index 2 by its position.
        ftuTextList.add(ftuView.findViewById(R.id.ftu_text_step0))
        ftuTextList.add(ftuView.findViewById(R.id.ftu_text_step1))
        ftuTextList.add(ftuView.findViewById(R.id.ftu_text_step2))
        ftuStartButton = ftuView.findViewById(R.id.ftu_start_button)

        binding.mainLayoutBg.addView(ftuView)

        setLottie()
        setTextViewMargin()
        setStartButtonMargin()
        setStartButtonClickListener()
    }

    private fun setLottie() {
        ftuLottie.setAnimation(ftuParams.ftuAnimationId)
        ftuLottieForBtn.setAnimation(ftuParams.ftuAnimationForButtonId)
    }

    private fun setStartButtonClickListener() {
        // ftuAnimator is read when the click happens, not when the listener is set. startFtu
        // assigns it right after initView returns, so it is already set by the time the button can
        // be clicked.
        ftuStartButton.setOnClickListener {
            AiDrawingSettingsProvider(context).needFtu = false

            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)

            ftuAnimator.playFtuFinishAnimation {
                ftuLottie.visibility = View.GONE
                ftuTextList[2].visibility = View.GONE
                ftuStartButton.visibility = View.GONE

                binding.mainLayoutBg.removeView(ftuView)
            }
        }
    }

    private fun setStartButtonMargin() {
        val layoutParams = ftuStartButton.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = ftuParams.getStartButtonBottomMargin()
    }

    private fun setTextViewMargin() {
        for (textView in ftuTextList) {
            val layoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = ftuParams.getTextViewBottomMargin()
        }
    }

    fun startFtu() {
        initView()

        ftuAnimator = FtuAnimator(context, ftuLottie, ftuLottieForBtn, ftuTextList, ftuStartButton)
        ftuAnimator.playFtuStartAnimation()
    }
}
