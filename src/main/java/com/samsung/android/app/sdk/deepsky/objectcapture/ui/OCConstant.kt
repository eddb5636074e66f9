/*
 * Holds seven distinct integer menu IDs, 0 through 6, with SAVE_AS_GIF at 6, after SELECT_ALL at
 * 5.
 */
package com.samsung.android.app.sdk.deepsky.objectcapture.ui

internal object OCConstant {

    const val OC_MENU_ID_COPY = 0
    const val OC_MENU_ID_SHARE = 1
    const val OC_MENU_ID_SAVE_AS_IMAGE = 2
    const val OC_MENU_ID_SAVE_AS_STICKER = 3
    const val OC_MENU_ID_SAVE_AS_EDIT = 4
    const val OC_MENU_ID_SELECT_ALL = 5
    const val OC_MENU_ID_SAVE_AS_GIF = 6

}
