/*
 * Lists the two usecases a session can be configured for.
 */
package com.samsung.android.vexfwk.session

/**
 * What a session is set up to do; each detector creates one session per usecase.
 */
enum class VexFwkUsecase {
    DOCUMENT_DETECTION,
    WINE_DETECTION
}
