/*
 * Four mutable integer offsets for a rectangle's edges, each defaulting to zero.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

data class RectOffset(var offsetLeft: Int = 0,
                      var offsetTop: Int = 0,
                      var offsetRight: Int = 0,
                      var offsetBottom: Int = 0)
