package com.samsung.android.imagetranslation.inpainting

import android.graphics.Bitmap

/**
 * The image with its text erased.
 */
class InpainterResult(val inpaintedBitmap: Bitmap?)
