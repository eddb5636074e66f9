package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode

/**
 * Shared constants for the text selection action mode, kept in one internal object so menu code
 * compares against identical values.
 */
internal object TextActionModeConstants {

    /** Id of the text assist menu item. */
    const val ID_ASSIST: Int = android.R.id.textAssist

    /** Menu item ID constants */
    const val MENU_ITEM_COPY: Int = 1
    /**
     * Item IDs must stay distinct from each other.
     */
    const val MENU_ITEM_TRANSLATE: Int = 2
    const val MENU_ITEM_SELECT_ALL: Int = 3
    const val MENU_ITEM_SHARE: Int = 4
    const val MENU_ITEM_SECONDARY_ASSIST: Int = 5

    /** Package name of the translate app */
    const val TRANSLATE_PACKAGE_NAME: String = "com.samsung.android.app.interpreter"

}
