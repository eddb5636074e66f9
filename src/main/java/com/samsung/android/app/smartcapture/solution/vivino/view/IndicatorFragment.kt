/*
 * Fragment with no logic of its own that only inflates solution_wine_transparent_fragment for its
 * container without attaching it, leaving the attaching to the fragment manager.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.samsung.android.app.smartcapture.solution.R

class IndicatorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.solution_wine_transparent_fragment, container, false)
    }
}
