/*
 * Builds a list of suggestions inside a SurfaceControlViewHost and hands its SurfacePackage, with
 * the list's measured size, to a caller that embeds it in another window. getSurfacePackage wraps
 * a swipe-dismissable frame around the ListView that createView builds, and that list's adapter
 * binds each visible suggestion through assignText. After the first layout pass, measureView
 * reports the size, trimmed to the visible item limit. Click, motion and dismiss consumers live in
 * fields and are read only when events arrive. The one tracked host is resized by relayout and
 * released by onSurfacePackageReleased or by the next getSurfacePackage call.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceControlViewHost
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.R
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget.SwipeDismissFrameLayout

class SurfacePackageUpdaterLocalImpl(
    internal val context: Context,
    private val viewConfig: SuggestionViewConfig
) : SurfacePackageUpdater {

    /**
     * These values are copied from the config once, at construction, and stay fixed for the life
     * of the instance.
     */
    private val item = viewConfig.item
    private val viewSpec = viewConfig.viewSpec

    private val maxSuggestionCount = viewConfig.maxSuggestionCount
    private val includedIdList = viewConfig.includedDataId
    private val excludedIdList = viewConfig.excludedDataId

    /**
     * Keeps the host and its package together so that both are released at the same point.
     */
    data class HostContainer(
        val host: SurfaceControlViewHost,
        val pkg: SurfaceControlViewHost.SurfacePackage
    )

    /**
     * Cleared by onSurfacePackageReleased, so clicks after release reach no consumer.
     */
    private var clickConsumer: ((SuggestionData, Int) -> Unit)? = null
    private var disconnectedConsumer: ((Any?) -> Unit)? = null
    internal var dismissedConsumer: (() -> Unit)? = null
    private var hostContainer: HostContainer? = null
    private var motionEventConsumer: ((Int) -> Unit)? = null

    /**
     * Compares with equals against the config given at construction.
     */
    override fun isAlreadyConnected(config: SuggestionViewConfig): Boolean = viewConfig == config

    @Suppress("DEPRECATION")
    class PackageAppName(private val context: Context) {
        /**
         * Returns null on any failure, including an unknown package or a label that is not a plain
         * String, because the cast throws inside runCatching.
         */
        fun getAppNameOrNull(packageName: String): String? {
            val pm = context.applicationContext.packageManager

            return runCatching {
                pm.getApplicationLabel(
                    pm.getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA
                    )
                ) as String
            }.getOrNull()
        }
    }

    /**
     * Each part is optional: a null id in the spec, or a view missing from the row, skips that
     * part and leaves the others untouched.
     */
    internal fun assignText(itemView: View, suggestion: SuggestionData, viewSpec: SuggestionViewSpec) {
        viewSpec.titleId?.let { titleId ->
            itemView.findViewById<TextView>(titleId)?.apply {
                text = suggestion.title
            }
        }

        viewSpec.descriptionId?.let { descriptionId ->
            itemView.findViewById<TextView>(descriptionId)?.apply {
                text = suggestion.description
            }
        }

        viewSpec.iconId?.let { iconId ->
            val iconUri = suggestion.icon
            // A null or empty icon URI falls back to the default drawable. A failing setImageURI
            // is swallowed.
            if (iconUri?.toString()?.isNotEmpty() == true) {
                runCatching {
                    itemView.findViewById<ImageView>(iconId)?.apply {
                        setImageURI(iconUri)
                    }
                }
            } else {
                itemView.findViewById<ImageView>(iconId)?.apply {
                    setImageResource(R.drawable.sss_ic_suggestion)
                }
            }
        }

        // The source text is suggestionFrom when it is non-empty. Otherwise the extras' "source"
        // value is treated as a package name, turned into its app label and formatted. The result
        // is an empty string if any step yields nothing.
        viewSpec.suggestionFromId?.let { suggestionFromId ->
            val suggestionFrom = suggestion.suggestionFrom.ifEmpty {
                (suggestion.extras?.getString("source")?.let {
                    val from = PackageAppName(context).getAppNameOrNull(it)?.let {
                        context.getString(
                            R.string.sss_suggestion_from,
                            it
                        )
                    }
                    from ?: ""
                } ?: "")
            }

            itemView.findViewById<TextView>(suggestionFromId)?.apply {
                text = suggestionFrom
            }
        }

        // Listeners are replaced on every bind, so a recycled row reports its current suggestion.
        // The clicked view's id tells the consumer which clickable was hit.
        viewSpec.clickableIdList?.forEach { clickableId ->
            itemView.findViewById<View>(clickableId)?.setOnClickListener {
                clickConsumer?.invoke(suggestion, it.id)
            }
        }
    }

    private fun createView(
        rootView: ViewGroup,
        item: SuggestionItem,
        viewSpec: SuggestionViewSpec,
        suggestionCount: Int,
        includedIds: List<Int>,
        excludedIds: List<Int>
    ): ListView {
        Log.d(TAG, "createView, item: ${item.id}")
        val listView: ListView
        // A list view supplied by the spec must inflate to a ListView, otherwise
        // IllegalArgumentException is thrown.
        if (viewSpec.listView != null) {
            viewSpec.listView!!.apply(context, rootView).let {
                listView = if (it is ListView) it else
                    throw IllegalArgumentException("viewSpec.listView is not ListView")
            }
        } else {
            listView = ListView(context).apply {
                setSelector(R.color.transparent)
            }
        }
        // Wrap-content height lets the list's measured height follow its rows, which measureView
        // later reports.
        rootView.addView(
            listView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        val suggestions = item.items

        // Item ids are matched by their hashCode against the integer lists. Exclusion applies
        // first, and an empty include list admits everything that remains.
        val visibleIds = suggestions.filter { !excludedIds.contains(it.id.hashCode()) }
            .filter { includedIds.isEmpty() || includedIds.contains(it.id.hashCode()) }
        // A missing row layout throws IllegalArgumentException here, before the adapter exists.
        val rvListViewItem = requireNotNull(viewSpec.listItemView)
        val listAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                // For example, 5 visible suggestions with suggestionCount 3 give 3 rows. 2 visible
                // suggestions give 2.
                return visibleIds.size.coerceAtMost(suggestionCount)
            }

            override fun getItem(position: Int): Any {
                return visibleIds[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(
                position: Int, convertView: View?, parent: ViewGroup?
            ): View {
                // Recycled rows are reused as they are, and assignText rebinds every field so they
                // show the new suggestion.
                val itemView: View = convertView ?: rvListViewItem.apply(context, null)

                val suggestion = visibleIds[position]

                assignText(itemView, suggestion, viewSpec)

                return itemView
            }
        }

        listView.adapter = listAdapter
        return listView
    }

    override fun setOnMotionEventListener(consumer: (Int) -> Unit) {
        this.motionEventConsumer = consumer
    }

    override fun setOnLayoutChangedListener(consumer: (Int, Int) -> Unit) {
    }

    override fun setOnDismissedListener(consumer: () -> Unit) {
        this.dismissedConsumer = consumer
    }

    private fun waitForLayout(view: View, runnable: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                runCatching { runnable() }.onFailure { Log.e(TAG, "runnable", it) }
            }
        })
    }

    /**
     * The listener removes itself first, so only the first layout pass after this call reports a
     * size.
     */
    private fun measureView(
        listView: ListView,
        maxListItemVisibleCount: Int?,
        consumer: (Int, Int) -> Unit
    ) {
        listView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runCatching {
                    val listMeasuredWidth = listView.width
                    val listMeasuredHeight = listView.height
                    Log.d(TAG, "listMeasured: $listMeasuredWidth, $listMeasuredHeight")
                    if (maxListItemVisibleCount != null) {
                        val maxItemsCount = maxListItemVisibleCount
                        // With no child, for example an empty list, the full measured size is
                        // reported.
                        val firstItemView = listView.getChildAt(0)
                        if (firstItemView != null) {
                            val itemMeasuredHeight = firstItemView.height
                            Log.d(TAG, "itemHeightMeasured: $itemMeasuredHeight")
                            // Shrink the list to the visible item limit when that is smaller than the measured list
                            val calculatedHeight = itemMeasuredHeight * maxItemsCount
                            // For example, a row height of 120 and a limit of 3 give 360. A 600 px
                            // list reports 360, and a 300 px list keeps 300.
                            if (calculatedHeight < listMeasuredHeight) {
                                consumer(listMeasuredWidth, calculatedHeight)
                            } else {
                                consumer(listMeasuredWidth, listMeasuredHeight)
                            }
                        } else {
                            consumer(listMeasuredWidth, listMeasuredHeight)
                        }
                    } else {
                        consumer(listMeasuredWidth, listMeasuredHeight)
                    }
                }.onFailure { Log.e(TAG, "runnable", it) }
            }
        })
    }

    /**
     * The host and package are released, but the hostContainer field keeps its reference.
     */
    override fun onSurfacePackageReleased(info: SurfaceViewInfo) {
        Log.d(TAG, "onSurfacePackageReleased, info: $info")

        hostContainer?.let {
            it.host.release()
            it.pkg.release()
        }
        clickConsumer = null
    }

    override fun getSurfacePackage(
        info: SurfaceViewInfo,
        consumer: (SurfaceControlViewHost.SurfacePackage, Int, Int) -> Unit
    ) {
        Log.d(TAG, "getSurfacePackage, info: $info, item: ${item.id}")
        // An invalid item fails before any view or host is created.
        if (item.valid.not()) {
            throw IllegalStateException("getSurfacePackage, item is not valid")
        }

        // Each of these info fields is required, and a null one throws IllegalArgumentException.
        val hostToken = requireNotNull(info.hostToken)
        val displayId = requireNotNull(info.displayId).toInt()
        val widthPx = requireNotNull(info.width).toInt()
        val heightPx = requireNotNull(info.height).toInt()

        val dm = context.getSystemService(DisplayManager::class.java)
        val display = dm.getDisplay(displayId)

        val listItemCount = item.items.size
        // For example, 10 items with a maximum of 4 give 4. The visible-id filter in createView
        // can lower this further.
        val listSuggestionCount = listItemCount.coerceAtMost(maxSuggestionCount)
        val rootView = SwipeDismissFrameLayout(context)
        // Swiping stays off when the spec leaves it null.
        rootView.swipeable = viewSpec.enableSwipeDismiss ?: false
        rootView.addCallback(object : SwipeDismissFrameLayout.Callback() {
            override fun onDismissed(layout: SwipeDismissFrameLayout) {
                // The frame is hidden rather than removed, so the host and package stay alive
                // until they are released.
                rootView.setVisibility(View.INVISIBLE)
                dismissedConsumer?.invoke()
            }
        })
        // Only down, up, cancel and outside actions are forwarded. Move events are not forwarded.
        rootView.setDispatchTouchEventListener { ev ->
            when (ev) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    this.motionEventConsumer?.invoke(ev)
                }
            }
        }
        val listView = createView(
            rootView, item, viewSpec, listSuggestionCount,
            includedIdList, excludedIdList
        )

        // The host view gets the size from info. The size later passed to the consumer comes from
        // the laid-out list and can differ.
        val svh = SurfaceControlViewHost(context, display, hostToken)
        svh.setView(rootView, widthPx, heightPx)
        // A null package throws IllegalStateException before the earlier host is touched.
        val pkg = checkNotNull(svh.surfacePackage)
        // Only the latest host is tracked. A second call releases the earlier one before replacing
        // it.
        hostContainer?.let {
            it.host.release()
            it.pkg.release()
        }
        hostContainer = HostContainer(svh, pkg)

        // The consumer runs later, on the first layout pass, not within this call. If measuring
        // throws, it is not called at all.
        measureView(listView, viewSpec.maxListItemVisibleCount) { measureWidthPx, measureHeightPx ->
            consumer(pkg, measureWidthPx, measureHeightPx)
        }
    }

    override fun relayout(info: SurfaceViewInfo) {
        Log.d(TAG, "relayout, info: $info")
        // Does nothing if no surface package has been created yet.
        val widthPx = requireNotNull(info.width).toInt()
        val heightPx = requireNotNull(info.height).toInt()

        hostContainer?.let {
            val svh = it.host
            svh.relayout(widthPx, heightPx)
        }
    }

    override fun setOnClickListener(consumer: (SuggestionData, Int) -> Unit) {
        clickConsumer = consumer
    }

    override fun setOnDisconnectedListener(consumer: (Any?) -> Unit) {
        this.disconnectedConsumer = consumer
    }

    companion object {
        private const val TAG = "SSS:SurfacePackageUpdaterLocalImpl"
    }
}
