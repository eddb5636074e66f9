/*
 * Holds a settings key name and the string value that marks that setting as set.
 */
package com.samsung.android.app.smartcapture.baseutil.device

object DexConstants {
    const val SETTINGS_IS_NEW_DEX = "new_dex"
    const val SETTINGS_IS_NEW_DEX_TRUE = "1"
}
