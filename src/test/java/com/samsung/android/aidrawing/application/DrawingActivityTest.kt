package com.samsung.android.aidrawing.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.LogTag
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.body.BodyLayout
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.aidrawing.view.toolbar.ToolbarView
import com.samsung.android.app.smartcapture.SignedInDevice
import com.samsung.android.app.smartcapture.Device
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

// Its own sandbox (legacy graphics): the panel leaves the endpoint singleton set.
@RunWith(RobolectricTestRunner::class)
class DrawingActivityTest {
    @Test
    fun sketchToImagePanelTurnsASketchIntoTheServersImages() {
        val app = RuntimeEnvironment.getApplication()
        signedInUser(app)
        // The model server stand-in behind the stored endpoint, reached over the device's network.
        val server = SignedInDevice.startModelServer(app)
        Device.online(app)
        try {
            inPanelSandbox {
                val activity = openPanel()

                assertFalse(activity.isFinishing)
                assertTrue(find(activity.window.decorView)!!.isShown)

                // A round sketch, then Generate: the model server's images come back as result pages.
                val decor = activity.window.decorView
                val time = SystemClock.uptimeMillis()
                for (i in 0..39) {
                    val angle = i * Math.PI * 2 / 39
                    val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 39) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                    decor.dispatchTouchEvent(Device.touch(time, time + i * 10L, action,
                        160 + 60 * Math.cos(angle).toFloat(), 250 + 60 * Math.sin(angle).toFloat(), MotionEvent.TOOL_TYPE_FINGER))
                }
                idle(10)
                // The button keeps its label (a narrower button clears it and shows nothing to tap).
                assertEquals("Generate", activity.findViewById<TextView>(R.id.generate_text).text.toString())
                (activity.findViewById<View>(R.id.generate_text).parent as View).performClick()
                for (i in 0 until 100) {
                    if (FlowFactory.stateFlow.resultImageList.value.isNotEmpty()) break
                    Thread.sleep(50)
                    idle(1)
                }
                assertTrue(FlowFactory.stateFlow.resultImageList.value.isNotEmpty())
                // The toolbar, faded out while loading, is back with the result.
                idle(5)
                assertTrue(find(decor)!!.isShown)
            }
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun theThirdStyleChosenInTheSpinnerIsStoredAndNamedOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        signedInUser(app)
        inPanelSandbox {
            val activity = openPanel()
            activity.findViewById<ViewGroup>(R.id.style_spinner_layout).getChildAt(0).performClick()
            idle(5)
            val popup = shadowOf(app).latestPopupWindow.contentView
            assertEquals(listOf("Watercolor", "Illustration", "Sketch", "Pop art", "3D cartoon"),
                (1..5).map { popup.findViewWithTag<TextView>("$it").text.toString() })
            popup.findViewWithTag<View>("3").performClick()
            idle(5)
            assertEquals(2, AiDrawingSettingsProvider(app).imageStyle)
            // The panel's next start names the stored style in its spinner.
            val next = openPanel()
            val spinner = next.findViewById<ViewGroup>(R.id.style_spinner_layout).getChildAt(0) as ViewGroup
            assertEquals("Sketch", (spinner.getChildAt(1) as TextView).text.toString())
        }
    }

    @Test
    fun theSketchsCanvasShowsAgainWhenTheAnswerComesWithinTheLoadingFade() {
        val app = RuntimeEnvironment.getApplication()
        signedInUser(app)
        inPanelSandbox {
            val activity = openPanel()
            // Loading starts (the canvas fades out over 200 ms) and the answer comes 50 ms later.
            LoadingViewDelegate.show()
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            LoadingViewDelegate.hide()
            idle(5)
            assertEquals(1f, activity.findViewById<View>(R.id.spen_drawing_view).alpha)
        }
    }

    @Test
    fun theBodyOpensItsPenSettingsAndStartsItsImagePicker() {
        val app = RuntimeEnvironment.getApplication()
        signedInUser(app)
        inPanelSandbox {
            val body = body(openPanel().window.decorView)!!
            body.setPenSettingVisible()
            assertTrue((0 until body.childCount).any { (body.getChildAt(it) as? SpenSettingPenLayout)?.visibility == View.VISIBLE })
            body.selectImage()
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_GET_CONTENT })
        }
    }

    @Test
    fun thePngPickedWithAddPhotoBecomesThePanelsImage() {
        val app = RuntimeEnvironment.getApplication()
        signedInUser(app)
        inPanelSandbox {
            val activity = openPanel()
            (activity.findViewById<View>(R.id.add_photo_icon).parent as View).performClick()
            val asked = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, asked.action)
            // The user picks a PNG, which the picker hands back as a content uri.
            val png = Uri.parse("content://media/external/images/media/7")
            val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            shadowOf(app.contentResolver).registerInputStreamSupplier(png) { bytes.inputStream() }
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(png))
            idle(5)
            assertNotNull(FlowFactory.stateFlow.resultImage.value)
        }
    }

    @Test
    fun theGlobalLoggerWritesToThePlatformLog() {
        Logger.global.info("panel ready")
        assertTrue(ShadowLog.getLogsForTag(LogTag.APP_TAG).any { it.msg.contains("panel ready") })
    }

    /** The device's signed-in account; its user confirmed the AI notice and turned the feature on. */
    private fun signedInUser(app: Application) {
        SignedInDevice.install(app)
        AiFeatureController.setAiInfoConfirmed(app)
        AiDrawingSettingsProvider(app).aiDrawingEnabled = true
    }

    /** The panel reads its display from its own context, and runs endless animations. */
    private fun inPanelSandbox(block: () -> Unit) {
        System.setProperty("robolectric.createActivityContexts", "true")
        ShadowChoreographer.setPaused(true)
        try {
            block()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /** The panel, started by its action in sketch-to-image mode. */
    private fun openPanel(): DrawingActivity {
        val intent = Intent("com.samsung.android.drawing.START_DRAWING_PANEL").putExtra("drawingMode", "SKETCH_TO_IMAGE")
        return Robolectric.buildActivity(DrawingActivity::class.java, intent).setup().get().also { idle(20) }
    }

    // Frames come as the clock moves in short steps, so the panel's animations end.
    private fun idle(steps: Int) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }

    private fun find(view: View): ToolbarView? = view as? ToolbarView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun body(view: View): BodyLayout? = view as? BodyLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { body(group.getChildAt(it)) } }
}
