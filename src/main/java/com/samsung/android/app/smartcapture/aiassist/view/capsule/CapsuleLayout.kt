/*
 * A LinearLayout subclass that adds no behaviour of its own.
 */
package com.samsung.android.app.smartcapture.aiassist.view.capsule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CapsuleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
