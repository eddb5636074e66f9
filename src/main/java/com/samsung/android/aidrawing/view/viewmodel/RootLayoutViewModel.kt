/*
 * Lifecycle view model that holds a Context but defines no state or behaviour.
 */
package com.samsung.android.aidrawing.view.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

class RootLayoutViewModel(private val context: Context) : ViewModel() {
}
