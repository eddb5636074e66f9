/*
 * A stateless singleton step: invoke ignores its Unit argument and writes one info log line each
 * time it runs.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * Only logs success; the listener is not notified here because the render callbacks already do
 * that.
 */
internal object ImageTranslatorTranslateSuccess : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        LibLogger.i("ImageTranslator", "imageTranslateTask done successfully")
    }
}
