package com.samsung.android.uikit.visualeffect

import android.graphics.Path

/**
 * 비주얼 이펙트 효과를 그려낼 [Canvas] 영역을 정의하는 클래스입니다.
 */
internal interface MaskingSupportedEffectView {

    /**
     * 비주얼 이펙트 효과가 그려질 영역을 [Path] 형태로 지정합니다.
     */
    var maskPath: Path?
}
