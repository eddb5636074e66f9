/*
 * Turns SpenPalette click events into calls on the SpenPaletteView's palette action listener. The
 * clicked parent is matched against the fixed palette and then the flipper's current page. The
 * matching index array maps the clicked position to a child index. The listener then gets the
 * current page, that index and the clicked view's selected state.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

import android.util.Log
import android.view.View
import android.view.ViewGroup

class SpenPaletteViewMChildActionListenerClosure(
    private val paletteView: SpenPaletteView
) :
    SpenPalette.OnActionListener {
    override fun onButtonClick(parent: ViewGroup?, view: View?, position: Int) {
        val pageIndex: Int
        // With no fixed palette, every click is dropped, even one that came from the swipe page.
        if (paletteView.mFixedPalette == null) {
            Log.i(TAG, "View is null.")
            return
        }
        // -1 when the clicked parent is neither the fixed palette nor the current swipe page
        pageIndex = if (paletteView.mFixedPalette == parent) {
            paletteView.mFixedChildIndex[position]
        } else if (paletteView.mFlipper.currentView == parent) {
            paletteView.mSwipeChildIndex[position]
        } else {
            -1
        }
        if (pageIndex != -1) {
            if (paletteView.mPaletteActionListener != null) {
                val currentPage: Int = paletteView.getCurrentPage()
                // A null view skips the callback, because the selected state is read from it.
                view?.isSelected?.let {
                    paletteView.mPaletteActionListener?.onButtonClick(
                        currentPage,
                        pageIndex,
                        it
                    )
                }
            }
        }
    }

    companion object {
        private val TAG = "SpenPaletteView"
    }

}
