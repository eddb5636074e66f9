/*
 * Five-star rating row inflated from solution_wine_rating_bar_layout. setRating maps a fractional
 * score onto full, half and empty star images, and it needs onFinishInflate to have filled
 * starArray first.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.samsung.android.app.smartcapture.solution.R

class CustomRatingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    lateinit var starArray: Array<ImageView>

    override fun onFinishInflate() {
        val star1 = findViewById<ImageView>(R.id.custom_rating_star_1)
        val star2 = findViewById<ImageView>(R.id.custom_rating_star_2)
        val star3 = findViewById<ImageView>(R.id.custom_rating_star_3)
        val star4 = findViewById<ImageView>(R.id.custom_rating_star_4)
        val star5 = findViewById<ImageView>(R.id.custom_rating_star_5)
        starArray = arrayOf(star1, star2, star3, star4, star5)
    }

    /**
     * Star idx is half when the rating lies strictly between idx and idx+1, full when the rating
     * reaches idx+1, and empty otherwise, so the half test must come first. A rating of 3.5 gives
     * three full stars, one half and one empty, and 3.0 gives three full and two empty.
     */
    fun setRating(rating: Float) {
        starArray.forEachIndexed { idx, star ->
            when {
                (rating > idx) && (rating - idx < 1) -> {
                    star.setImageResource(R.drawable.ic_star_half_ic)
                }

                (rating > idx) -> {
                    star.setImageResource(R.drawable.ic_star_full_ic)
                }

                else -> {
                    star.setImageResource(R.drawable.ic_star_empty_ic)
                }
            }
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.solution_wine_rating_bar_layout, this, true)
    }
}
