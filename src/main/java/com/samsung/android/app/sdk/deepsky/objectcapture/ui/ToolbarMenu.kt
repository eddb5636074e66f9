/*
 * A fluent Builder gathers toolbar items: each add call appends one Item with its id, title
 * string, position and overflow flag. build sorts them by position into the list the menu holds.
 * Only the sticker and edit items carry a file provider authority, and only the sticker item
 * carries a listener. ToolbarMenu's constructor is private and the Builder's is internal, so code
 * outside the module never creates either directly.
 */
package com.samsung.android.app.sdk.deepsky.objectcapture.ui

import androidx.annotation.StringRes
import com.samsung.android.app.sdk.deepsky.objectcapture.R

/**
 * The actions of the toolbar over a selected object, in the order of their positions. An item's
 * MenuItem id is its kind (OCConstant.OC_MENU_ID_*); an item in the overflow shows only in the
 * toolbar's more menu.
 */
class ToolbarMenu private constructor(internal val items: List<Item>) {

    /**
     * Plain holder filled by the Builder; authority and stickerCallbackListener stay null for the
     * items that don't use them.
     */
    internal class Item(
        val id: Int,
        val position: Int,
        val inOverflow: Boolean,
        @StringRes val titleId: Int,
        val authority: String? = null,
        val stickerCallbackListener: StickerCallbackListener? = null,
    )

    class Builder internal constructor() {
        /**
         * Kept in call order. Duplicate kinds and equal positions are both kept, and build only
         * reorders them.
         */
        private val items = mutableListOf<Item>()

        fun addCopy(position: Int, inOverflow: Boolean) =
            add(Item(OCConstant.OC_MENU_ID_COPY, position, inOverflow, R.string.copy))

        fun addShare(position: Int, inOverflow: Boolean) =
            add(Item(OCConstant.OC_MENU_ID_SHARE, position, inOverflow, R.string.share))

        fun addSaveAsImage(position: Int, inOverflow: Boolean) =
            add(Item(OCConstant.OC_MENU_ID_SAVE_AS_IMAGE, position, inOverflow, R.string.object_capture_save_as_image))

        /**
         * The object is kept as a sticker through the photo editor service, whose files go through
         * the authority's file provider; listener hears how it ended.
         */
        fun addSaveAsSticker(position: Int, inOverflow: Boolean, authority: String, listener: StickerCallbackListener?) =
            add(Item(OCConstant.OC_MENU_ID_SAVE_AS_STICKER, position, inOverflow, R.string.object_capture_save_as_sticker, authority, listener))

        /**
         * The object is opened in an image editor through the authority's file provider.
         */
        fun addEdit(position: Int, inOverflow: Boolean, authority: String) =
            add(Item(OCConstant.OC_MENU_ID_SAVE_AS_EDIT, position, inOverflow, R.string.object_capture_edit, authority))

        fun addSelectAll(position: Int, inOverflow: Boolean) =
            add(Item(OCConstant.OC_MENU_ID_SELECT_ALL, position, inOverflow, R.string.selectAll))

        /**
         * sortedBy is stable and returns a new list. Items sharing a position keep their add
         * order, so adds at 2, 0, 2 come out as 0, then the first 2, then the second. Later adds
         * do not change a menu that is already built.
         */
        fun build(): ToolbarMenu = ToolbarMenu(items.sortedBy { it.position })

        /**
         * Returns the builder so add calls can be chained.
         */
        private fun add(item: Item): Builder = apply { items.add(item) }
    }
}
