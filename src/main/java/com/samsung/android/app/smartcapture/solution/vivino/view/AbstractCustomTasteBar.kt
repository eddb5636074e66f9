/*
 * Base for a horizontal taste bar made of two weighted images, a filled part and an empty part,
 * inflated from solution_wine_taste_bar on construction. Subclasses supply the scale through
 * maxTastedValue, and setTasteValue splits the layout weights between the two images.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.samsung.android.app.smartcapture.solution.R

abstract class AbstractCustomTasteBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    lateinit var valueBar: ImageView
    lateinit var emptyValueBar: ImageView

    /**
     * This must run before setTasteValue, because the two lateinit views are looked up here from
     * the layout inflated in init.
     */
    override fun onFinishInflate() {
        valueBar = findViewById(R.id.wine_taste_bar_value)
        emptyValueBar = findViewById(R.id.wine_taste_bar_empty_value)
    }

    /**
     * The two weights always add up to the scale maximum. With a maximum of 5, a value of 3 gives
     * weights 3 and 2, and a value of 7 is capped to 5 and 0.
     */
    fun setTasteValue(value: Int) {
        val valueBarParam = valueBar.layoutParams as LayoutParams
        val emptyValueBarParam = emptyValueBar.layoutParams as LayoutParams

        maxTastedValue(value).let { maxValue ->
            when {
                value > maxValue -> {
                    valueBarParam.weight = maxValue.toFloat()
                    emptyValueBarParam.weight = 0f
                }

                else -> {
                    valueBarParam.weight = value.toFloat()
                    emptyValueBarParam.weight = maxValue - valueBarParam.weight
                }
            }
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.solution_wine_taste_bar, this, true)
    }

    abstract fun maxTastedValue(value: Int): Int
}
