/*
 * Creates the drawing screen's components once and keeps them in a list in creation order. A later
 * destroy walks that list to release each one. Each creation is guarded by a null check, so
 * repeated initComponents calls add no duplicates. destroy clears both the list and the typed
 * references, so initComponents can build fresh instances afterwards.
 */
package com.samsung.android.aidrawing.application

import android.content.Context
import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.common.utils.AiDrawingKiller
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.debug.DebugCapsuleComponent
import com.samsung.android.aidrawing.executor.ExecutorComponent
import com.samsung.android.aidrawing.imageaction.ImageActionComponent
import com.samsung.android.aidrawing.imagen.ImagenComponent
import com.samsung.android.aidrawing.sketchedit.SGEComponent

class ComponentManager(private val context: Context, private val binding: ActivityDrawingBinding) {

    /**
     * Holds every created component in creation order. This is the only list destroy iterates.
     */
    private val components: ArrayList<Component> = ArrayList()
    private var imagenComponent: ImagenComponent? = null
    private var sgeComponent: SGEComponent? = null
    private var executorComponent: ExecutorComponent? = null
    private var imageActionComponent: ImageActionComponent? = null
    private var debugCapsuleComponent: DebugCapsuleComponent? = null

    fun initComponents() {
        // Skipping creation when the reference is set keeps a second initComponents call from
        // adding the same kind twice.
        if (imagenComponent == null) {
            imagenComponent =
                ImagenComponent(context, binding.rootLayout.binding.bodyLayout).also {
                    components.add(it)
                }
        }

        if (executorComponent == null) {
            executorComponent =
                ExecutorComponent(context).also {
                    components.add(it)
                }
        }

        if (imageActionComponent == null) {
            imageActionComponent =
                ImageActionComponent(context, binding.rootLayout.binding.bodyLayout).also {
                    components.add(it)
                }
        }

        // This call runs on every initComponents call, unlike the guarded component creations
        // around it.
        AiDrawingKiller.initAiDrawingKiller()

        if (debugCapsuleComponent == null) {
            debugCapsuleComponent =
                DebugCapsuleComponent(context, binding.rootLayout.binding.debugCapsule).also {
                    components.add(it)
                }
        }
    }

    fun destroy() {
        for (component in components) {
            component.destroyComponent()
        }
        components.clear()
        // Nulling the references matters here. If they stayed set, the next initComponents would
        // skip creation and leave the cleared list empty.
        imagenComponent = null
        executorComponent = null
        imageActionComponent = null
        debugCapsuleComponent = null
    }
}
