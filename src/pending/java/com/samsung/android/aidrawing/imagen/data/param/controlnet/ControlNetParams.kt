package com.samsung.android.aidrawing.imagen.data.param.controlnet

import b.ActivityTask

/**
 * Marker type with no members, letting ScribbleParams be passed wherever ControlNetParams is
 * expected.
 */
@ActivityTask
interface ControlNetParams
