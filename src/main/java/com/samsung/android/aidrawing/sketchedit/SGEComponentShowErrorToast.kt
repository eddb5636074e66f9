/*
 * A suspending lambda object that captures the result and the component when it is built and shows
 * the toast when invoked. Its Unit argument is ignored.
 */
package com.samsung.android.aidrawing.sketchedit

import com.samsung.android.lvmmanager.ai.AIDelegate

internal class SGEComponentShowErrorToast(
    private val result: AIDelegate.ResponseResult?,
    private val component: SGEComponent,
) : suspend (Unit) -> Unit? {
    /**
     * Shows an error toast only when a result is present; a null result does nothing and yields
     * null.
     */
    override suspend fun invoke(unit: Unit): Unit? = result?.let { component.showErrorToast(it) }
}
