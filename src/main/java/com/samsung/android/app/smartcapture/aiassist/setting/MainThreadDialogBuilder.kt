/*
 * Wraps AlertDialog.Builder so callers pass no-argument lambdas in place of DialogInterface
 * listeners, dropping the dialog and button arguments the platform passes. Each setter returns the
 * same wrapper for chaining, and create() builds the dialog from everything set so far.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * Builds the token manager's alert dialogs; button actions are plain functions run on the main
 * thread, where the dialog delivers its clicks.
 */
class MainThreadDialogBuilder(context: Context?, themeResId: Int) {

    private val builder = AlertDialog.Builder(context, themeResId)

    fun setTitle(titleId: Int): MainThreadDialogBuilder = apply { builder.setTitle(titleId) }

    fun setPositiveButton(textId: Int, action: () -> Unit): MainThreadDialogBuilder = apply {
        builder.setPositiveButton(textId) { _, _ -> action() }
    }

    fun setView(view: View): MainThreadDialogBuilder = apply { builder.setView(view) }

    fun setOnCancelListener(action: () -> Unit): MainThreadDialogBuilder = apply {
        builder.setOnCancelListener { action() }
    }

    fun create(): AlertDialog = builder.create()
}
