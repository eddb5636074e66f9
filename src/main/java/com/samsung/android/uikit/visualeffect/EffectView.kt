package com.samsung.android.uikit.visualeffect

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout

/**
 * 비주얼 이펙트 효과를 적용하는 view 입니다.
 */

internal abstract class EffectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class AnimationState {
        READY,
        RUNNING
    }

    companion object {
        const val TAG = "EffectView"
    }

    var animationState: AnimationState = AnimationState.READY
        private set

    var duration: Long = 0

    /**
     * view 의 animation 을 취소합니다.
     */
    open fun cancelAnimation() {
        Log.d(TAG, "cancelAnimation")

        // Subclass state is reset before the state returns to READY.
        reset()
        animationState = AnimationState.READY
    }

    /**
     * view 를 초기화 합니다.
     */
    abstract fun initView()

    /**
     * view state 를 초기화 합니다.
     */
    abstract fun reset()

    /**
     * view animation 을 시작합니다.
     */
    open fun startAnimation() {
        Log.d(TAG, "startAnimation")

        // Subclasses call this first so the state is RUNNING before their animations start.
        animationState = AnimationState.RUNNING
    }
}
