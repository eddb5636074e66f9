/*
 * Empty lifecycle view model with no state or behaviour of its own.
 */
package com.samsung.android.aidrawing.view.viewmodel

import androidx.lifecycle.ViewModel

class AiDrawingRootViewModel: ViewModel() {
}
