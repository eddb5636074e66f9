/*
 * Covers the first-use dialog activity. Its OK button turns the feature on and clears
 * needFtuDialog; when the dialog was launched with launchDrawingPanel, OK also starts the drawing
 * panel and finishes the activity. The second test follows the settings switch, which starts the
 * dialog instead of changing the setting itself. It feeds that very intent into a new dialog
 * activity and checks that the config provider reports the change in both directions.
 */
package com.samsung.android.aidrawing.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper

import androidx.appcompat.widget.SeslSwitchBar

import com.samsung.android.aidrawing.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiDrawingFtuDialogActivityTest {
    @Test
    fun okEnablesDrawingClearsTheFirstUseFlagAndStartsThePanel() {
        val intent = Intent("com.samsung.android.drawing.START_FTU_DIALOG")
            .putExtra("launchDrawingPanel", true)
        val controller = Robolectric.buildActivity(AiDrawingFtuDialogActivity::class.java, intent).setup()
        val activity = controller.get()
        val settings = AiDrawingSettingsProvider(activity)
        assertTrue(settings.needFtuDialog)

        activity.dialog.dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Draining the main looper runs anything the click posted before the settings are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(settings.aiDrawingEnabled)
        assertFalse(settings.needFtuDialog)
        assertEquals("com.samsung.android.drawing.START_DRAWING_PANEL",
            shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    /** The settings page's switch asks the first-use dialog, whose OK turns the feature on; the switch then turns it off. */
    @Test
    fun settingsSwitchGoesThroughTheFirstUseDialogAndTurnsTheFeatureOff() {
        val settings = Robolectric.buildActivity(AiDrawingSettingsActivity::class.java).setup().get()
        val switchBar = settings.findViewById<SeslSwitchBar>(R.id.primary_switch_bar)
        switchBar.performClick()
        val ftu = shadowOf(settings).nextStartedActivity
        assertEquals("com.samsung.android.drawing.START_FTU_DIALOG", ftu.action)

        // The dialog is built from the intent the switch actually sent, so whatever extras it
        // carries reach the dialog unchanged.
        val dialog = Robolectric.buildActivity(AiDrawingFtuDialogActivity::class.java, ftu).setup().get()
        dialog.dialog.dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val config = Uri.parse("content://com.samsung.android.aidrawing.ConfigProvider")
        assertTrue(switchBar.isChecked)
        assertTrue(settings.contentResolver.call(config, "drawing_assist_config_get", null, null)!!.getBoolean("is_enabled"))

        // Turning the switch off goes through no dialog; the provider reads false as soon as the
        // looper drains.
        switchBar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(settings.contentResolver.call(config, "drawing_assist_config_get", null, null)!!.getBoolean("is_enabled"))
    }
}
