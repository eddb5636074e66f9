/*
 * Holds the default weight for each image style; all five styles share the value 0.8.
 */
package com.samsung.android.aidrawing.imagen.data.constants

object ParamsConstants {

    /** Default Weight Constants by Style **/
    const val POP_ART_DEFAULT_WEIGHT = 0.8f
    const val SKETCH_DEFAULT_WEIGHT = 0.8f
    const val CARTOON_3D_DEFAULT_WEIGHT = 0.8f
    const val WATER_COLOR_DEFAULT_WEIGHT = 0.8f
    const val ILLUSTRATION_DEFAULT_WEIGHT = 0.8f
}
