/*
 * Runs a floating action mode over a text selection: onCreateActionMode adds four fixed items,
 * onActionItemClicked hands the tapped one to the ActionModeListener and closes the menu, and
 * onGetContentRect places it against the given rect. The companion's helpers launch the translate
 * and share activities for the listener, and any launch failure is logged instead of thrown.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * The floating menu over a text selection: copy, select all, share and translate, placed over
 * the selection's bounds.
 */
class TextActionModeCallback(
    private val context: Context,
    private val contentRect: Rect,
    private val listener: ActionModeListener,
) : ActionMode.Callback2() {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // The order values 0 to 3 set the order the items appear in.
        menu.add(Menu.NONE, TextActionModeConstants.MENU_ITEM_COPY, 0, ResourceIds.string.copy)
        menu.add(Menu.NONE, TextActionModeConstants.MENU_ITEM_SELECT_ALL, 1, ResourceIds.string.selectAll)
        menu.add(Menu.NONE, TextActionModeConstants.MENU_ITEM_SHARE, 2, ResourceIds.string.share)
        menu.add(Menu.NONE, TextActionModeConstants.MENU_ITEM_TRANSLATE, 3, ResourceIds.string.translate)
        return true
    }

    /**
     * False tells the framework the menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            TextActionModeConstants.MENU_ITEM_COPY -> listener.onCopyClicked()
            TextActionModeConstants.MENU_ITEM_SELECT_ALL -> listener.onSelectAllClicked()
            TextActionModeConstants.MENU_ITEM_SHARE -> listener.onShareClicked()
            TextActionModeConstants.MENU_ITEM_TRANSLATE -> listener.onTranslateClicked()
            else -> return false
        }
        // Every handled item closes the menu.
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        // Called by the framework to place the floating menu; it always gets the rect given at
        // construction.
        outRect.set(contentRect)
    }

    companion object {
        private const val TAG = "TextActionModeCallback"

        fun startTranslate(context: Context, text: String) {
            // The process-text intent is aimed only at the one package in TextActionModeConstants;
            // NEW_TASK is needed because the context may not be an activity.
            val intent = Intent(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain")
                .setPackage(TextActionModeConstants.TRANSLATE_PACKAGE_NAME)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            start(context, intent)
        }

        /**
         * The share sheet reports the chosen app to pendingShareIntent when there is one.
         */
        fun startShare(context: Context, text: String, pendingShareIntent: PendingIntent?) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // The chooser has no title; a null pendingShareIntent means the chosen app is not
            // reported.
            val chooser = Intent.createChooser(send, null, pendingShareIntent?.intentSender)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            start(context, chooser)
        }

        private fun start(context: Context, intent: Intent) {
            try {
                // Any failure to start, such as no matching activity, is logged and the menu
                // action does nothing more.
                context.startActivity(intent)
            } catch (e: Exception) {
                LibLogger.e(TAG, "no activity for $intent", e)
            }
        }
    }
}
