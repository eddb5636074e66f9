package com.samsung.android.aidrawing.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper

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
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(settings.aiDrawingEnabled)
        assertFalse(settings.needFtuDialog)
        assertEquals("com.samsung.android.drawing.START_DRAWING_PANEL",
            shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
