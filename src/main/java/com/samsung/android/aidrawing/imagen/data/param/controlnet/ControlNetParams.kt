/*
 * Marker interface that ScribbleParams implements as a ControlNet parameter type.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

import kotlinx.serialization.Serializable

@Serializable
interface ControlNetParams
