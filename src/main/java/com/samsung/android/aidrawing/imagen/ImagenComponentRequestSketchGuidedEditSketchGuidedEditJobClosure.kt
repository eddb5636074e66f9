/*
 * Suspending job body that runs a SketchGuidedEditExecutor on the given scope. It feeds the
 * executor the supplied SGE bitmaps and the component's sgeComponent.
 */
package com.samsung.android.aidrawing.imagen

import com.samsung.android.aidrawing.common.data.SgeBitmaps
import com.samsung.android.aidrawing.imagen.executor.SketchGuidedEditExecutor
import kotlinx.coroutines.CoroutineScope

internal class ImagenComponentRequestSketchGuidedEditSketchGuidedEditJobClosure(
    private val sgeBitmaps: SgeBitmaps?,
    private val component: ImagenComponent,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null sgeBitmaps makes the job a no-op: no executor is created and it returns
        // immediately.
        sgeBitmaps?.let { bitmaps ->
            SketchGuidedEditExecutor(component.context, bitmaps).execute(
                scope,
                component.sgeComponent
            )
        }
    }
}
