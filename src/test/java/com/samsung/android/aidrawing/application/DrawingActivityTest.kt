package com.samsung.android.aidrawing.application

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.toolbar.ToolbarView
import com.samsung.android.app.smartcapture.SignedInDevice

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

import java.util.concurrent.TimeUnit

// Its own sandbox (legacy graphics): the panel leaves the endpoint singleton set.
@RunWith(RobolectricTestRunner::class)
class DrawingActivityTest {
    @Test
    fun sketchToImagePanelStartsAndShowsItsToolbar() {
        val app = RuntimeEnvironment.getApplication()
        // The device's signed-in account; its user confirmed the AI notice and turned the feature on.
        SignedInDevice.install(app)
        AiFeatureController.setAiInfoConfirmed(app)
        AiDrawingSettingsProvider(app).aiDrawingEnabled = true
        // A stored endpoint keeps the edit connection from asking the config server.
        app.getSharedPreferences("lvm_pref", Context.MODE_PRIVATE).edit()
            .putString("LVM_SCS_ENDPOINT_READ_DATA_KEY", "localhost:1")
            .putLong("LVM_SCS_ENDPOINT_READ_DATE_KEY", System.currentTimeMillis())
            .putLong("LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY", TimeUnit.DAYS.toMillis(1))
            .commit()
        // The panel reads its display from its own context, and runs endless animations.
        System.setProperty("robolectric.createActivityContexts", "true")
        ShadowChoreographer.setPaused(true)
        try {
            val intent = Intent("com.samsung.android.drawing.START_DRAWING_PANEL")
                .putExtra("drawingMode", "SKETCH_TO_IMAGE")
            val activity = Robolectric.buildActivity(DrawingActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

            assertFalse(activity.isFinishing)
            assertTrue(find(activity.window.decorView)!!.isShown)
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    private fun find(view: View): ToolbarView? = view as? ToolbarView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
}
