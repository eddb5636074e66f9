/*
 * Shows a wine lookup result in a bottom-sheet dialog. onCreateDialog builds a BottomSheetDialog
 * whose show listener sizes and configures the sheet. onCreateView inflates the layout and fills
 * it from result, and hides any section whose data is missing. Images are fetched and decoded on a
 * background thread, then set on the main thread. Hiding the acidity or body row lowers
 * suggestedHalfExpandedRatio, which the show listener reads when the dialog appears, after the
 * view has been built.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.icu.util.Currency
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher
import com.samsung.android.app.smartcapture.solution.R
import com.samsung.android.app.smartcapture.solution.vivino.WineConstants
import com.samsung.android.app.smartcapture.solution.vivino.data.WineResult

import java.net.URL
import java.text.DecimalFormat

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds one WineResult for its whole life, and every view it fills reads from that object.
 */
class WineInfoDialog(baseContext: Context, val result: WineResult) :
    BaseWineInfoDialog(baseContext) {

    companion object {
        const val TAG = "WineInfoDialog"
        const val PREF_WINE_VIVINO_DIALOG_DISPLAYED_COUNT = "vivinoDialogDisplayedCount"
        const val WINE_VIVINO_DIALOG_COUNT_FOR_DISPLAY_INSTALL_GUIDE = 15
    }

    /**
     * The pattern groups thousands and drops decimals, so 12500 is formatted as "12,500" using the
     * default locale's separator.
     */
    val decimalFormat = DecimalFormat("#,###")
    /**
     * A value of -1 means no price, and setBasicWineInformation then shows the no-price string.
     * The init block overwrites it with result.price converted by toInt.
     */
    var price = -1
    /**
     * The starting half-expanded height as a fraction of the screen. Each hidden taste row takes
     * its own share off this value.
     */
    var suggestedHalfExpandedRatio = 0.5f
    /**
     * Empty when the result has no currency, which leads setBasicWineInformation to skip the
     * Currency lookup and use no symbol.
     */
    var currency = if (result.currency == null) "" else result.currency as String

    init {
        price = result.price.toInt()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(baseContext, theme)
        // The listener is passed this fragment so it can reach its actions and the ratio computed
        // in onCreateView.
        bottomSheetDialog.setOnShowListener { di -> onDialogShowAction(this, di) }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "Wine dialog displayed")
        val rootView: View =
            inflater.inflate(R.layout.solution_wine_dialog_layout, container, false)
        // The full screen height in pixels is the denominator for turning a hidden row's pixel
        // height into a ratio.
        val fullscreenSize = DeviceUtils.getFullScreenSize(baseContext).y
        val wineImageView = rootView.findViewById<ImageView>(R.id.wine_image)

        var bitmap: Bitmap? = null
        // The URL is opened and decoded off the main thread, and the bitmap is handed over through
        // the captured local. If decoding yields null, the image view is set to null.
        SingleThreadCoroutineSwitcher.newChain()
            .onBackground {
                val url = URL(result.wineThumbnailUrl)
                bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
            }.onMain {
                wineImageView.setImageBitmap(bitmap)
            }.start()

        setBasicWineInformation(rootView)

        rootView.findViewById<TextView>(R.id.wine_rating).let {
            it.text = result.averageRating.toString()
        }

        rootView.findViewById<CustomRatingLayout>(R.id.wine_rating_view).let {
            it.setRating(result.averageRating.toFloat())
        }

        rootView.findViewById<TextView>(R.id.wine_review_count).let {
            // The count is cast to Int before it is concatenated, so 1234.0 shows as "(1234)".
            it.text = "(" + result.averageRatingCount.toInt() + ")"
        }

        val wineAcidityBar = rootView.findViewById<AcidityTasteBar>(R.id.wine_acidity_bar);
        val acidityStyle = result.acidityStyle
        // A hidden row gives back its height plus its top margin. For example, 100 px plus 20 px
        // on a 2400 px screen subtracts 0.05, taking 0.5 to 0.45. The ratio only changes when the
        // container is found.
        if (acidityStyle == WineConstants.INVALID_VALUE) {
            val wineAcidityContainer =
                rootView.findViewById<LinearLayout>(R.id.wine_acidity_container)
            if (wineAcidityContainer != null) {
                val heightDimens =
                    wineAcidityBar.context.resources.getDimensionPixelSize(R.dimen.solution_wine_acidity_body_container_height)
                val marginDimens =
                    wineAcidityBar.context.resources.getDimensionPixelSize(R.dimen.solution_wine_acidity_body_container_margin_top)
                suggestedHalfExpandedRatio -= ((heightDimens + marginDimens).toFloat() / fullscreenSize)
                wineAcidityContainer.visibility = View.GONE
            }
        } else {
            wineAcidityBar.setTasteValue(result.acidityStyle)
        }

        val wineBodyBar = rootView.findViewById<BodyTasteBar>(R.id.wine_body_bar);
        val bodyStyle = result.bodyStyle
        // This is the same rule as the acidity row and uses the same dimensions, so hiding both
        // rows on the screen above gives 0.4.
        if (bodyStyle == WineConstants.INVALID_VALUE) {
            val wineBodyContainer =
                rootView.findViewById<LinearLayout>(R.id.wine_body_container)
            if (wineBodyContainer != null) {
                val heightDimens =
                    wineBodyBar.context.resources.getDimensionPixelSize(R.dimen.solution_wine_acidity_body_container_height)
                val marginDimens =
                    wineBodyBar.context.resources.getDimensionPixelSize(R.dimen.solution_wine_acidity_body_container_margin_top)
                suggestedHalfExpandedRatio -= ((heightDimens + marginDimens).toFloat() / fullscreenSize)
                wineBodyContainer.visibility = View.GONE
            }
        } else {
            wineBodyBar.setTasteValue(result.bodyStyle)
        }

        rootView.findViewById<TextView>(R.id.wine_country).let {
            it.text = result.regionCountryName
        }

        setWineryInfo(rootView)

        rootView.findViewById<TextView>(R.id.wine_ranking_in_winery).let {
            val totalCount = result.wineRanks.winery.total
            val wineryRank = result.wineRanks.winery.rank
            val limit = 1
            // The rank is an integer percentage, clamped to at least 1. For example, rank 250 of
            // 1000 gives "Top 25%", while rank 3 of 1000 divides to 0 and shows "Top 1%". If
            // either count is zero or negative, the whole row is hidden.
            if (totalCount > 0 && wineryRank > 0) {
                var rank = wineryRank * 100 / totalCount
                if (rank < limit) rank = limit
                it.text = "Top $rank%"
            } else {
                val containerView =
                    rootView.findViewById<LinearLayout>(R.id.wine_ranking_in_winery_container)
                containerView?.visibility = View.GONE
            }
        }

        rootView.findViewById<TextView>(R.id.wine_ranking_in_worldwide).let {
            val totalCount = result.wineRanks.global.total
            val globalRank = result.wineRanks.global.rank
            // This uses the same percentage and clamping as the winery rank, applied to the global
            // ranking.
            if (totalCount > 0 && globalRank > 0) {
                var rank = globalRank * 100 / totalCount
                val limit = 1
                if (rank < limit) rank = limit
                it.text = "Top $rank%"
            } else {
                val containerView =
                    rootView.findViewById<LinearLayout>(R.id.wine_ranking_in_worldwide_container)
                containerView?.visibility = View.GONE
            }
        }

        rootView.findViewById<TextView>(R.id.wine_food_pairings).let {
            val foodPairings = result.foodsList
            // A null or empty list hides the section. Otherwise the items are joined with the
            // default ", " separator.
            if (foodPairings == null || foodPairings.size == 0) {
                val containerView =
                    rootView.findViewById<LinearLayout>(R.id.wine_food_pairings_container)
                containerView?.visibility = View.GONE
            } else {
                it.text = foodPairings.joinToString()
            }
        }

        rootView.findViewById<TextView>(R.id.wine_winemaker_note).let {
            val description = result.wineDescription
            // A null or empty description hides the whole note section.
            if (description == null || description.length == 0) {
                val containerView =
                    rootView.findViewById<LinearLayout>(R.id.wine_winemaker_note_container)
                containerView?.visibility = View.GONE
            } else {
                it.text = description
            }
        }

        val vivinoLogoContainer = rootView.findViewById<FrameLayout>(R.id.vivino_logo_container)

        // The logo only reacts to taps when this feature flag is on. Otherwise clicks are turned
        // off on its container.
        if (Rune.SUPPORT_WINE_SEARCH_CAPSULE_DISPLAY_VIVINO_INSTALL_POPUP) {
            vivinoLogoContainer.setOnClickListener { onVivinoLogoClick(this, it) }
        } else {
            vivinoLogoContainer.isClickable = false
        }

        return rootView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        Log.d(TAG, "Show content dialog")
        super.show(manager, tag)
    }

    private fun setBasicWineInformation(rootView: View) {
        rootView.findViewById<TextView>(R.id.wine_company).let {
            it.text = result.wineryName
        }

        rootView.findViewById<TextView>(R.id.wine_name).let {
            it.text = result.wineName
        }

        rootView.findViewById<TextView>(R.id.wine_year).let {
            it.text = result.year
        }

        val price: String
        // With a currency code, the symbol comes from ICU for the current locale. For example,
        // "USD" and 12500 can show as "$ 12,500". Without one, the text starts with a space.
        val currencyObj = if (currency.isEmpty()) null else Currency.getInstance(currency)
        val currencySymbol = currencyObj?.symbol ?: ""
        // Compares against the -1 marker kept in the field. The local named price shadows it,
        // which is why the field is read through this.
        if (this.price != -1) {
            price = decimalFormat.format(this.price)
        } else {
            price = resources.getString(R.string.solution_wine_no_price)
        }
        rootView.findViewById<TextView>(R.id.wine_price).let {
            it.text = "$currencySymbol $price"
        }
    }

    private fun setWineryImageInfo(rootView: View) {
        val imageUrl = result.regionImageUrl
        // A null or empty region URL hides the background image instead of starting a load.
        if (imageUrl != null && imageUrl.length != 0) {
            val imageView = rootView.findViewById<ImageView>(R.id.wine_winery_background)

            var bitmap: Bitmap? = null
            SingleThreadCoroutineSwitcher.newChain().onBackground {
                val url = URL(result.regionImageUrl)
                bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
            }.onMain {
                // Reads the laid-out height on the main thread and passes it to the next
                // background step as viewHeight.
                imageView.height
            }.onBackground { viewHeight ->
                val curBitmap = bitmap
                // The view height is read on the main thread once the image is loaded. A bitmap
                // taller than the view is scaled down to the view's height and keeps its aspect
                // ratio. For example, 800x1200 into a 300 px view gives 200x300. Images that are
                // shorter, or a view not yet laid out, are left as they are.
                if (curBitmap != null && viewHeight > 0 && curBitmap.height > viewHeight) {
                    // resize processing to match view
                    bitmap = Bitmap.createScaledBitmap(
                        curBitmap,
                        curBitmap.width * viewHeight / curBitmap.height,
                        viewHeight,
                        true
                    )
                }
            }.onMain {
                imageView.setImageBitmap(bitmap)
            }.start()
        } else {
            rootView.findViewById<ImageView>(R.id.wine_winery_background).visibility =
                View.GONE
        }
    }

    private fun setWineryInfo(rootView: View) {
        rootView.findViewById<TextView>(R.id.wine_winery_name).let {
            it.text = result.wineryRegionCityName
        }

        // The winery name is set before the image load starts. The image arrives later, on the
        // main thread.
        setWineryImageInfo(rootView)
    }

    private fun onDismissAction(dialog: WineInfoDialog, di: DialogInterface) {
        // Runs the dismiss action held by the base class. The listener below calls this before the
        // fragment's own onDismiss.
        dialog.dismissAction.run()
    }

    private fun onVivinoLogoClick(dialog: WineInfoDialog, view: View) {
        dialog.showWineVivinoAppDownloadPopup()
    }

    /**
     * Calls showAction before touching the sheet, so the action runs even when the sheet view is
     * not found.
     */
    private fun onDialogShowAction(dialog: WineInfoDialog, di: DialogInterface) {
        dialog.showAction.run()
        val bottomSheetDialog = di as BottomSheetDialog
        val wineBottomSheetView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (wineBottomSheetView != null) {
            // A height of -1 is MATCH_PARENT, so the sheet can cover the full screen when
            // expanded.
            wineBottomSheetView.layoutParams.height = -1
            wineBottomSheetView.setBackgroundResource(R.drawable.solution_wine_bottom_dialog_background)
            val behavior = BottomSheetBehavior.from(wineBottomSheetView)
            // fitToContents must be false for the half-expanded state and ratio to take effect.
            // The sheet is then opened at the ratio computed in onCreateView.
            behavior.setFitToContents(false)
            behavior.setHalfExpandedRatio(dialog.suggestedHalfExpandedRatio)
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Fires each time the sheet reaches the expanded state, so the count check can
                    // run more than once per showing.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        dialog.checkDisplayingDialogCount()
                    }
                }
            })
        }
        if (bottomSheetDialog.window != null) {
            // These flags let the window extend over the screen areas its layout would normally be
            // kept out of.
            bottomSheetDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // The dismiss listener is set here, after show, so it replaces any listener that was
        // already on the dialog; it passes the dismiss on to the fragment as well.
        bottomSheetDialog.setOnDismissListener {
            onDismissAction(dialog, it)
            dialog.onDismiss(it)
        }
    }
}
