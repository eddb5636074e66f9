package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.shape.ShapeAnalyzer
import com.samsung.android.app.smartcapture.aiassist.controller.status.DisplayStateManager
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.AutoSelectedDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BoundaryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ScreenCategoryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.receiver.SmartSelectCloseReceiver
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSALoginActivity
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSATokenManager
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingUtils
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound
import com.samsung.android.view.SemWindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * This class creates the full-size overlay and manages the lifecycle of AI smartselect
 */
class AiAssistSmartSelectActivity: FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    companion object Factory {
        private var instance: ActionCompleteInterface? = null

        fun getInstance(): ActionCompleteInterface? {
            return instance
        }
    }

    val log = Logger()

    lateinit var rootView: FrameLayout   // Root view that contains overlay & capsule layout
    private var backgroundView: FrameLayout? = null
    var overlayView: OverlayView? = null    // Overlay full view
        private set

    var serviceMessenger: Messenger? = null
        private set

    private var isAnimationPresentOnScreen = false
    lateinit var screenshot: Bitmap
    lateinit var screenSize: Point  // Screen size of current configuration
    lateinit var toastManager: ToastManager
    private var isBroadcastUnregisted = false

    private var guideText: GuideTextView? = null    // TextView for displaying messages to user

    var capsuleController: CapsuleController? = null   // Controller containing all capsule-related operations
    // Capsule Buttons
    var closeButton: LinearLayout? = null
        private set

    var statusBarHeight = 0     // Height of status bar
        private set
    var navigationBarSize = 0   // Height/Width of navigation bar
        private set

    val indicatorHandler = Handler(Looper.getMainLooper())
    var indicatorRunnable: (() -> Unit)? = null
        private set

    // Manager for folding and multi-dual screen case
    val displayStateManager = DisplayStateManager(this)
    lateinit var windowInfoTracker: WindowInfoTracker

    lateinit var screenBoundaryInfo: ScreenBoundaryInfo

    lateinit var captureSound: ScreenshotCaptureSound // Sound information for capture action
    lateinit var appSharedPreferences: SharedPreferences

    // Whether the current touch has been consumed by text extraction
    var isTouchConsumedByTextExtraction: Boolean = false
        private set

    /*Status of smart select*/
    var smartSelectState = STATE_NORMAL
        private set

    var webData: SmartClipDataExtractor.WebData? = null
        private set

    // CoroutineScope for using coroutine in Activity
    val extractorScope = CoroutineScope(Dispatchers.Default)
    private var temporaryFileUri: Uri = Uri.EMPTY

    lateinit var boundaryDataExtractor: BoundaryDataExtractor
    lateinit var textExtractionDataExtractor: TextExtractionDataExtractor
    lateinit var objectCaptureDataExtractor: ObjectCaptureDataExtractor
    lateinit var barcodeDataExtractor: BarcodeDataExtractor
    lateinit var screenCategoryDataExtractor: ScreenCategoryDataExtractor
    lateinit var autoSelectedDataExtractor: AutoSelectedDataExtractor

    val touchCoordinationList: List<PointF> = ArrayList() // A list to store the coordinates of touch events
    val textButtonManager = TextButtonManager(this) // Manager for text buttons

    val ignoredTouchIdList = ArrayList<Long>() //List of touch to be ignored

    lateinit var shapeExtractor: ShapeAnalyzer

    val longPressObjectHandler = Handler(Looper.getMainLooper())
    var longPressObjectRunnable: (() -> Unit)? = null
        private set

    val longPressTextHandler = Handler(Looper.getMainLooper())
    var longPressTextRunnable: (() -> Unit)? = null
        private set

    internal fun updateGuideTextCoordination(layoutInfo: WindowLayoutInfo) {
        val displayFeatures = layoutInfo.displayFeatures
        if (displayFeatures.isNotEmpty()) {
            // Only the first display feature is read, and it is cast to FoldingFeature; a
            // different feature type in position 0 would throw ClassCastException.
            val foldingFeature = displayFeatures[0] as FoldingFeature
            // A vertical hinge splits the screen left and right, so the guide text is not moved
            // for flex mode in that case.
            if (foldingFeature.orientation == FoldingFeature.Orientation.VERTICAL) {
                log.debug("AiAssistSmartSelectActivity", arrayOf("Folding as vertical cannot set as flex mode."))
                return
            }
            guideText = rootView.findViewById(R.id.ai_select_guide_text)
            // The guide text switches to its flex-mode layout only while the device is half
            // opened; flat or other states pass false.
            guideText?.updateLayoutInfo(foldingFeature.state == FoldingFeature.State.HALF_OPENED)
            return
        }
        // Reached only when no display features are reported, so the guide text keeps its current
        // layout.
        log.debug("AiAssistSmartSelectActivity", arrayOf("This is one logic / physical display"))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_UP closes the session, so one back press triggers finishSmartSelect once
        // rather than on both down and up; the event is still passed to super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            log.info("AiAssistSmartSelectActivity", arrayOf("dispatchKeyEvent : back key pressed!!"))
            SALoggingHelper.setCloseReason("Back key")
            finishSmartSelect(false)
        }
        return super.dispatchKeyEvent(event)
    }

    fun finishSmartSelect(needToShowToast: Boolean, message: String = "", needsToFinishAffinity: Boolean = false) {
        // Unregistering runs at most once per activity: finishSmartSelect can be reached from the
        // back key, the close receiver, the fold listener and configuration changes, and a second
        // unregisterReceiver would throw.
        if (!isBroadcastUnregisted) {
            if (DeviceUtils.isSupportFoldableDualDisplay()) {
                val displayManager = baseContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                displayManager.unregisterDisplayListener(displayStateManager.displayListener)
            }
            // The receiver may never have been registered on this context, so
            // IllegalArgumentException from unregisterReceiver is logged and ignored instead of
            // aborting the close sequence.
            try {
                baseContext.unregisterReceiver(smartSelectCloseReceiver)
            } catch (e: IllegalArgumentException) {
                log.info("AiAssistSmartSelectActivity", arrayOf("IllegalArgumentException is occurred during unregister broadcast receiver."))
            }
            SemWindowManager.getInstance().unregisterFoldStateListener(mFoldStateListener)
            isBroadcastUnregisted = true
        }

        // A non-empty temporaryFileUri means a temporary file was written for sharing; it is
        // deleted before the activity finishes so it does not outlive the session.
        if (temporaryFileUri != Uri.EMPTY) {
            contentResolver.delete(temporaryFileUri, null)
        }

        // finishSmartSelect can run before toastManager is assigned, so the lateinit is checked to
        // avoid UninitializedPropertyAccessException.
        if (::toastManager.isInitialized) {
            toastManager.showSmartSelectClosedToast(this, needToShowToast, message)
        } else {
            log.error("Toast manage didn't initialized.")
        }

        releaseStatusBarFlag()

        // Shared singletons are released here and again in onDestroy; both paths clear them
        // because onDestroy may follow without finishSmartSelect having run.
        ScreenBoundaryInfo.releaseInstance()
        ToastManager.releaseInstance()

        // Clearing the companion reference stops other components from calling back into a
        // finishing activity through getInstance().
        instance = null

        // finishAffinity closes every activity of this task with the same affinity, not just this
        // one.
        if (needsToFinishAffinity) {
            finishAffinity()
        } else {
            finish()
        }
    }

    // Callback function for ActionCompleteInterface
    override fun onShareCompleted(isSharedBitmapSaved: Boolean) {
        if (isSharedBitmapSaved) {
            saveCroppedImage()
            // The cropped image is saved before finishing so the toast that reports the gallery
            // save is shown after the file exists.
            finishSmartSelect(needToShowToast = true, message = resources.getString(R.string.save_in_gallery_noti_ticker) ?: "")
        } else {
            finishSmartSelect(needToShowToast = false)
        }
    }

    // Functions related to capsule active/inactive
    override fun onCapsuleHide() {
        capsuleController?.hideCapsuleLayout()
    }
    override fun onCapsuleRecover() {
        capsuleController?.recoverCapsuleLayout()
    }

    // Temporarily hides the shelf while closing and restores it after a delay
    val closingServiceCallback: (Boolean) -> Unit = {
        val semWindowManager = SemWindowManager.getInstance()
        // save SHELF_STATE_UNCHANGED state before changing the showShelf state
        val showShelfState = semWindowManager.getSHELFState()
        log.info("AiAssistSmartSelectActivity", arrayOf("Before hide showShelf, ShelfState = $showShelfState"))
        //true can show shelf
        semWindowManager.showShelf(false)
        showShelfState?.let { shelfState ->
            MainScope().launch {
                // The shelf stays hidden for SEC_CLOSE_DELAY_MILLIS, then is shown again only if
                // the saved state was SHELF_STATE_UNCHANGED; any other saved state leaves it
                // hidden.
                delay(SEC_CLOSE_DELAY_MILLIS)
                semWindowManager.showShelf(showShelfState == SHELF_STATE_UNCHANGED)
                log.info("AiAssistSmartSelectActivity", arrayOf("After set back to initial shefState = $showShelfState"))
            }
        }
    }

    /**
     * Receives the close broadcast and routes it to finishSmartSelect with its default arguments
     * for the unnamed parameters.
     */
    private val smartSelectCloseReceiver = SmartSelectCloseReceiver(
        context = this,
        closeApp = ::finishSmartSelect
    )

    private val mFoldStateListener: SemWindowManager.FoldStateListener = object : SemWindowManager.FoldStateListener {
        val tag = "AiAssistSmartSelectActivity_FoldStateListener"
        // Any fold or unfold ends the session without a toast, after the new display state is
        // stored in ScreenBoundaryInfo.
        override fun onFolderStateChanged(isFolded: Boolean) {
            val displayState = CommonUtil.getDisplayState()
            ScreenBoundaryInfo.getInstance().setDisplayState(displayState)
            Log.d(tag, "onFolderStateChanged ($displayState) isFolded = $isFolded")
            finishSmartSelect(false)
        }
    }

    private val bixbyResponseServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The messenger wraps the bound binder; updateImageUriToBixbyService sends nothing
            // while it is null.
            serviceMessenger = Messenger(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceMessenger = null
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        log.info("AiAssistSmartSelectActivity", arrayOf("onCreate()"))
        super.onCreate(savedInstanceState)

        // The sound is loaded at creation so it is ready when playCaptureSoundOrVibrate runs later
        // in onCreate.
        captureSound = ScreenshotCaptureSound(this).apply { load(0) }
        isAnimationPresentOnScreen = true
        if (Rune.SUPPORT_INTELLIGENT_SETTINGS_AND_SAMSUNG_ACCOUNT) {
            AiSelectSATokenManager.onCreate()
            AiSelectSATokenManager.updateChildAccountInfo()
            // Missing account login, an unconfirmed instruction page or a blocked child account
            // sends the user to the login activity; this activity still continues its own setup.
            if (!AiSelectSATokenManager.isSamsungAccountLoggedIn(this)
                || !AiSelectSettingUtils.isAiInstructionPageConfirmed(this)
                || AiSelectSATokenManager.isChildBlockCase()
            ) {
                val newIntent = Intent(this, AiSelectSALoginActivity::class.java)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(newIntent)
            }
        }

        initAiSelectHandler()
        bindServiceForBixbyResponse()
        // In camera preview mode the capture feedback is played immediately, since no separate
        // capture step precedes this screen.
        if (intent.getBooleanExtra("camera_preview_mode", false)) {
            playCaptureSoundOrVibrate()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A non-empty reason means the configuration change cannot be handled in place, so the
        // session closes with a toast.
        val reason = displayStateManager.checkConfigurationChanged(newConfig)
        if (reason.isNotEmpty()) {
            log.info("AiAssistSmartSelectActivity", reason)
            finishSmartSelect(true)
        }
    }

    override fun onDestroy() {
        log.info("AiAssistSmartSelectActivity", arrayOf("onDestroy()"))
        overlayView?.onDestroy()
        overlayView = null
        // removeViewImmediate detaches the background view synchronously so the window does not
        // outlive the activity.
        backgroundView?.let { window.windowManager.removeViewImmediate(it) }
        instance = null
        ScreenBoundaryInfo.releaseInstance()
        ToastManager.releaseInstance()

        captureSound.release()
        // The Bixby service connection is unbound only when smartSelectState is not -1.
        if (smartSelectState != -1) {
            unbindService(bixbyResponseServiceConnection)
        }
        SALoggingHelper.sendLogAndClear()
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        // Returning to this activity with a temporary file still present means a share flow ran,
        // so the shelf hide and restore sequence is triggered.
        if (temporaryFileUri != Uri.EMPTY) {
            closingServiceCallback(false)
        }
    }

    private fun updateImageUriToBixbyService(packageName: String) {
        // Message what code 4 is sent to the Bixby service; obj carries the image Uri, or null
        // when there is no bitmap.
        val message = Message.obtain(null, 4)
        val targetBitmap = getTargetBitmap()
        targetBitmap?.let {
            // The message is sent from the save callback, so the Uri is only delivered after the
            // image file has been written.
            CommonUtil.saveImageFile(this, it) { _, path, _ ->
                val file = File(path)
                message.obj = MediaUtils.getUriForBixbyResponse(this, file, packageName)
                serviceMessenger?.send(message)
            }
        } ?: run {
            log.info("AiAssistSmartSelectActivity", arrayOf("Skip Add image to note because of null bitmap."))
            message.obj = null
            serviceMessenger?.send(message)
        }
    }

}

enum class ImageSharingException {
    NONE,
    UNKWON,
    MISSING_PARAM,
    TIMEOUT,
    NO_EXTRACT
}
