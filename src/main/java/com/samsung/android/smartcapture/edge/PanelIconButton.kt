/*
 * Binds one panel entry (container, title, icon) to a panel command. setButton fills the icon and
 * title from the command and wires the container's click to startAiAssistFunction. That method
 * passes the command's PendingIntent to the shared callback only when the keyguard is not locked.
 */
package com.samsung.android.smartcapture.edge

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.samsung.android.smartcapture.edge.command.AbstractPanelIconCommand

class PanelIconButton(
    context: Context,
    container: FrameLayout,
    titleView: TextView,
    iconView: ImageView,
    callback: Function2<FrameLayout, PendingIntent, Unit>
) {
    val context: Context
    val container: FrameLayout
    val titleView: TextView
    val iconView: ImageView
    val callback: Function2<FrameLayout, PendingIntent, Unit>

    init {
        this.context = context
        this.container = container
        this.titleView = titleView
        this.iconView = iconView
        this.callback = callback
    }

    /**
     * init runs before any query. A null drawable or title keeps the layout's existing icon or
     * text.
     */
    fun setButton(button: AbstractPanelIconCommand) {
        button.init()
        if (button.isAppSupported()) {
            val drawable = button.getDrawableIcon()
            if (drawable != null) {
                iconView.setBackground(drawable)
            }
            val title = button.title
            if (title != null) {
                titleView.setText(title)
            }
            container.setOnClickListener {
                startAiAssistFunction(button.pendingIntent)
            }
        } else {
            // No click listener is installed on this path.
            container.visibility = View.GONE
        }
    }


    fun startAiAssistFunction(pendingIntent: PendingIntent) {
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // While the device is locked, the click is dropped; nothing is queued or retried.
        if (!km.isKeyguardLocked()) {
            callback.invoke(
                container, pendingIntent
            )
        }
    }
}
