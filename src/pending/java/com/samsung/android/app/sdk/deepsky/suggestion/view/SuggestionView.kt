/*
 * A FrameLayout that hosts one SurfaceView and fills it with a SurfacePackage supplied by a local
 * or remote SurfacePackageUpdater. setViewConfig adds the surface, chooses an updater and, on a
 * posted pass, builds a SurfaceViewInfo from the surface's host token, display and size to request
 * a package. When the package arrives, the surface is sized, older updaters and the previous
 * package are released, the new package is attached and its updater is stored under its info.
 * Later layout changes push new sizes to the stored updater through relayout, and updater events
 * are forwarded to the registered listeners. Detaching releases the updaters; reattaching replays
 * the last config.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceControlViewHost.SurfacePackage
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

/**
 * This view shows the suggestion view.
 */
public class SuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The listener that receives click event of Suggestion View.
     */
    public interface OnSuggestionClickListener {
        /**
         * Called when the suggestion view is clicked.
         */
        public fun onClick(data: SuggestionData, viewId: Int)
    }

    /**
     * The listener that receives expired event of Suggestion View.
     */
    public interface OnExpiredListener {
        /**
         * Called when the suggestion view is expired.
         */
        public fun onExpired(cause: String)
    }

    /**
     * The listener that receives dismissed event of Suggestion View.
     */
    public interface OnDismissedListener {
        /**
         * Called when the suggestion view is dismissed.
         */
        public fun onDismissed()
    }

    /**
     * The listener that receives motion event of Suggestion View.
     */
    public interface OnMotionEventListener {
        /**
         * Called when a motion event is received.
         */
        public fun onMotionEvent(actionId: Int)
    }

    /**
     * Created with the same attributes as this view, but added as the only child lazily, the first
     * time setViewConfig runs.
     */
    private val surfaceView: SurfaceView = SurfaceView(context, attrs, defStyleAttr, defStyleRes)

    private var clickConsumer: OnSuggestionClickListener? = null
    private var dismissedConsumer: OnDismissedListener? = null
    private var expiredConsumer: OnExpiredListener? = null
    private var motionEventConsumer: OnMotionEventListener? = null
    private var onLayoutConsumer: ((Int, Int) -> Unit)? = null
    /**
     * Set once a package request has been issued, and cleared on disconnection, dismissal, request
     * failure or releaseViewConfig; onAttachedToWindow uses it to reconnect, and onMeasure falls
     * back to its minimum height.
     */
    private var latestConfig: SuggestionViewConfig? = null
    /**
     * Height from the last layout pass that reported a change, compared against the height of each
     * package that arrives.
     */
    private var latestLayoutHeight: Int? = null
    private var latestMeasuredHeight: Int? = null
    private var latestSurfacePkg: SurfacePackage? = null
    /**
     * Only putUpdater adds entries, and it runs right after releaseUpdaters clears the map, so
     * after a package arrives this holds a single updater keyed by the info it was requested with.
     */
    private val updaterHash: MutableMap<SurfaceViewInfo, SurfacePackageUpdater> = mutableMapOf()

    init {
        // Kept hidden until a package has been attached, and hidden again on dismissal,
        // disconnection or request failure.
        surfaceView.visibility = INVISIBLE
        surfaceView.setZOrderOnTop(true)
        surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        // The surface buffer follows the layout params, so setSurfaceViewLayoutParam controls the
        // embedded content's size.
        surfaceView.holder.setSizeFromLayout()

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun containsConfig(config: SuggestionViewConfig): Boolean {
        // Entries are non-null, so this is simply the first stored updater; with an empty map the
        // config counts as not connected.
        val savedUpdater = updaterHash.values.firstNotNullOfOrNull { it }
        if (savedUpdater?.isAlreadyConnected(config) == true) {
            Log.i(TAG, "containsConfig, already connected.")
            return true
        }
        return false
    }

    private fun createSurfacePackageUpdater(config: SuggestionViewConfig): SurfacePackageUpdater {
        // enableLocalOnly takes precedence; otherwise the remote updater is used only when the
        // item's extras contain the version key, and missing extras fall through to the local one.
        return if (config.enableLocalOnly) {
            SurfacePackageUpdaterLocalImpl(context, config)
        } else if (config.item.extras?.containsKey("suggestion_view_service_version_v3") == true) {
            SurfacePackageUpdaterRemoteImpl(context, config)
        } else {
            SurfacePackageUpdaterLocalImpl(context, config)
        }
    }

    private fun measureHeight(config: SuggestionViewConfig): Int {
        val h = config.listMinHeight
        Log.d(TAG, "measureHeight, minHeight: $h")
        return h
    }

    private fun putUpdater(
        info: SurfaceViewInfo,
        updater: SurfacePackageUpdater,
        surfacePkg: SurfacePackage
    ) {
        Log.i(TAG, "putUpdater, ${info.hashCode()}")
        updaterHash[info] = updater
        // Kept so releaseUpdaters can release the package that is currently attached.
        latestSurfacePkg = surfacePkg
    }

    private fun releaseUpdaters() {
        updaterHash.forEach {
            val savedKey = it.key
            val savedUpdater = it.value
            Log.d(TAG, "releaseUpdaters, ${savedKey.hashCode()}")
            // Each updater is told that its key is released before the map is cleared and the
            // attached package is released.
            savedUpdater.onSurfacePackageReleased(savedKey)
        }
        updaterHash.clear()
        latestSurfacePkg?.release()
    }

    private fun requestSurfacePackage(info: SurfaceViewInfo, updater: SurfacePackageUpdater) {
        Log.i(TAG, "requestSurfacePackage, info: ${info.hashCode()}")
        // Any exception thrown while registering the callbacks hides the surface and clears
        // latestConfig, so the view is left without a shown suggestion.
        runCatching {
            // The previous updaters and package are released before the new package is attached.
            // If a layout already reported a different height, for example package 200 against
            // layout 320, info.height becomes 320 and the updater is asked to relayout.
            updater.getSurfacePackage(info) { surfacePkg, width, height ->
                Log.i(TAG, "received, SurfacePackage, $width, $height")
                setSurfaceViewLayoutParam(width, height)
                releaseUpdaters()
                surfaceView.setChildSurfacePackage(surfacePkg)
                surfaceView.visibility = VISIBLE
                putUpdater(info, updater, surfacePkg)
                setOnLayoutConsumer(info)
                latestLayoutHeight?.let {
                    if (height != it) {
                        Log.i(TAG, "received, different layoutHeight: ${latestLayoutHeight.toString()}")
                        info.height = latestLayoutHeight
                        updater.relayout(info)
                    }
                }
            }
            updater.setOnClickListener { data, viewId ->
                Log.i(TAG, "clicked, data: ${data.id}, viewId: $viewId")
                clickConsumer?.onClick(data, viewId)
            }
            updater.setOnMotionEventListener {
                Log.i(TAG, "motionEvent, actionId: $it")
                motionEventConsumer?.onMotionEvent(it)
            }
            // Disconnection releases every updater and reports the cause as expiry, whereas
            // dismissal only hides the surface and keeps the updater.
            updater.setOnDisconnectedListener {
                Log.i(TAG, "disconnected, cause: $it")
                releaseUpdaters()
                expiredConsumer?.onExpired(it)
                surfaceView.visibility = INVISIBLE
                latestConfig = null
            }
            updater.setOnDismissedListener {
                Log.i(TAG, "dismissed")
                dismissedConsumer?.onDismissed()
                surfaceView.visibility = INVISIBLE
                latestConfig = null
            }
            updater.setOnLayoutChangedListener { width, height ->
                Log.i(TAG, "layoutChanged, height: $height")
                // Passing null keeps the surface's current width and changes only its height.
                setSurfaceViewLayoutParam(null, height)
            }
        }.exceptionOrNull()?.let {
            Log.e(TAG, "requestSurfacePackage, ${it.localizedMessage}")
            surfaceView.visibility = INVISIBLE
            latestConfig = null
        }
    }

    /**
     * Worked example with minHeight 150: a measured height of 0 or 100 gives 150, and 400 stays
     * 400. The zero branch only makes a difference when minHeight is negative.
     */
    private fun resolveDrawingHeight(measuredHeight: Int, minHeight: Int): Int {
        return when {
            measuredHeight == 0 -> minHeight
            measuredHeight < minHeight -> minHeight
            else -> measuredHeight
        }
    }

    private fun setOnLayoutConsumer(info: SurfaceViewInfo) {
        // Width comes from this view's measured width and height from the surface. When info has
        // no minHeight, the surface height serves as its own minimum, so that height is kept. Each
        // stored key's width and height are changed in place before relayout.
        onLayoutConsumer = { left, bottom ->
            Log.d(TAG, "onLayout, view, $left, $bottom")
            val width = measuredWidth
            val height = surfaceView.height
            val drawingHeight = resolveDrawingHeight(height, info.minHeight ?: surfaceView.height)
            setSurfaceViewLayoutParam(width, drawingHeight)
            updaterHash.forEach {
                val savedKey = it.key
                val savedUpdater = it.value
                Log.i(TAG, "onLayout, request wh: $width, $drawingHeight")
                savedKey.width = width
                savedKey.height = drawingHeight
                savedUpdater.relayout(savedKey)
            }
        }
    }

    private fun setSurfaceViewLayoutParam(width: Int?, height: Int) {
        Log.d(TAG, "setSurfaceViewLayoutParam, width: $width, height: $height")
        // Reading the current width requires the surface to already have layout params, which it
        // receives when addView is called in setViewConfig.
        surfaceView.layoutParams = LayoutParams(width ?: surfaceView.layoutParams.width, height).apply {
            this.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        latestConfig?.let {
            Log.d(TAG, "onAttachedToWindow, setViewConfig")
            // Reconnects with the last config, since detaching released the updaters but kept
            // latestConfig.
            setViewConfig(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "onDetachedFromWindow")
        releaseUpdaters()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val height = bottom - top
        Log.d(TAG, "onLayout, changed: $changed, height: $height")
        // Only layout passes that report a change are recorded and forwarded to the consumer
        // installed after a package arrived.
        if (changed) {
            latestLayoutHeight = height
            onLayoutConsumer?.invoke(right - left, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        Log.d(TAG, "onMeasure, width: $width, height: $height")

        // A height fixed by the parent is used as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        // Otherwise the height is the stored measured height, then the config's minimum, then 0,
        // capped by the spec size unless the mode is unspecified. Example: stored 300 with an
        // at-most spec size 200 gives exactly 200.
        val measuredHeight = latestMeasuredHeight ?: (latestConfig?.listMinHeight ?: 0)
        val retHeight = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            height < measuredHeight
        ) {
            height
        } else {
            measuredHeight
        }
        Log.d(TAG, "onMeasure, measuredHeight: $measuredHeight, retHeight: $retHeight")
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(retHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility is handled. The surface leaves the top of the z-order
        // while hidden.
        if (changedView == this) {
            Log.i(TAG, "onVisibilityChanged, $changedView, $visibility")
            when (visibility) {
                VISIBLE -> {
                    surfaceView.setZOrderOnTop(true)
                }
                else -> {
                    surfaceView.setZOrderOnTop(false)
                }
            }
        }
    }

    /**
     * Remove the SuggestonView's configuration and reset the settings.
     */
    public fun releaseViewConfig() {
        releaseUpdaters()
        latestConfig = null
        // With latestConfig also cleared, onMeasure falls back to a height of 0 unless the parent
        // fixes it.
        latestMeasuredHeight = null
    }

    /**
     * Register the listener to receive SuggestionView's clicked event.<br>
     * Call from the event thread.
     */
    public fun setOnClickListener(listener: OnSuggestionClickListener?) {
        clickConsumer = listener
    }

    /**
     * Register the listener to receive SuggestionView's dismissed event.<br>
     * Call from the event thread.
     */
    public fun setOnDismissedListener(listener: OnDismissedListener) {
        dismissedConsumer = listener
    }

    /**
     * Register the listener to receive SuggestionView's expired event.<br>
     * Call from the event thread.
     */
    public fun setOnExpiredListener(listener: OnExpiredListener?) {
        expiredConsumer = listener
    }

    /**
     * Register the listener to receive SuggestionView's motion event.<br>
     * Call from event thread.
     */
    public fun setOnMotionEventListener(listener: OnMotionEventListener) {
        motionEventConsumer = listener
    }

    /**
     * Show the suggestion view.<br>
     * Call from event thread.
     */
    public fun setViewConfig(config: SuggestionViewConfig) {
        Log.i(TAG, "setViewConfig, itemId: ${config.item.id}")

        // An updater that is already connected for this config makes the call a no-op, so nothing
        // new is requested.
        if (containsConfig(config)) {
            return
        }

        // Adds the surface only once, with wrap-content params centred horizontally.
        if (childCount == 0) {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            addView(surfaceView, lp)
        }

        // This stored minimum becomes the preferred height onMeasure uses when the parent's height
        // is not exact.
        latestMeasuredHeight = measureHeight(config)

        val updater = createSurfacePackageUpdater(config)

        // Posted so the surface has been attached and laid out, which provides its host token,
        // display and size. With a null token nothing is requested and latestConfig stays
        // unchanged.
        post {
            Log.i(
                TAG,
                "setViewConfig ${surfaceView.width}, ${surfaceView.height}, " +
                    "height: ${resolveDrawingHeight(surfaceView.height, config.listMinHeight)}"
            )
            val hostToken = surfaceView.hostToken
            if (hostToken == null) {
                Log.w(TAG, "setViewConfig, hostToken is null.")
                return@post
            }

            // Height is the surface's current height raised to the list minimum, and viewName is
            // the surface's hash code in hex.
            val info = SurfaceViewInfo(
                displayId = surfaceView.display.displayId,
                hostToken = hostToken,
                width = surfaceView.width,
                height = resolveDrawingHeight(surfaceView.height, config.listMinHeight),
                minHeight = config.listMinHeight,
                viewName = Integer.toHexString(surfaceView.hashCode())
            )

            requestSurfacePackage(info, updater)
            // Recorded after the request is issued, so onAttachedToWindow and onMeasure can use
            // this config.
            latestConfig = config
        }
    }

    public companion object {
        private const val TAG = "SSS:SuggestionView"
    }
}
