package com.samsung.android.app.sdk.deepsky.textextraction.translate

import androidx.annotation.IntDef

/**
 * Codes an image overlay fails with: -1 no rendered image, -100 a language pack must be
 * downloaded first, -200 nothing left to translate, 100 the language pack is missing (batched),
 * and the engine's errors (-400 hard error, -300 renderer, -200 in-painting).
 */
@IntDef(-1, -100, -200, -300, -400, 100)
@Retention(AnnotationRetention.SOURCE)
annotation class TranslationResultCode
