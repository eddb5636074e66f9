/*
 * Shifts each ViewPager2 page by minus offsetBetweenPages times its position, so an offset of 40
 * at position 0.5 gives translationX -20. A page tagged 1 gets separate handling once its position
 * reaches 1.
 */
package com.samsung.android.aidrawing.view.body

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class BodyLayoutPageTransformerClosure(
    private val layout: BodyLayout
) : ViewPager2.PageTransformer {

    private var prevPagePosition: Float = 0f

    override fun transformPage(page: View, position: Float) {
        val pageTranslationX = -layout.offsetBetweenPages * position

        if (page.tag == 1) {
            // Origin Page Animation
            if (position >= 1F) {
                // At position 1 or beyond, the previous position picks the case: reset after 1,
                // nothing after 0, and the layout's animation otherwise.
                when (prevPagePosition) {
                    1F -> {
                        page.translationX = 0F
                    }
                    0F -> {}
                    else -> {
                        layout.startOriginPageAnimation(pageTranslationX, page)
                    }
                }

                prevPagePosition = position
                return
            }

            prevPagePosition = position
        }

        page.translationX = pageTranslationX
    }
}
