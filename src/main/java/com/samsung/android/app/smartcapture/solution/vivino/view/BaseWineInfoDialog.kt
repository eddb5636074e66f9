/*
 * Base bottom sheet fragment for the wine dialogs. It counts how often the user expands a sheet
 * and, on every sixteenth expansion, offers a popup to install the app named by
 * VIVINO_PACKAGE_NAME. The counter is kept in shared preferences named after the package, so it
 * lasts across dialogs and process restarts. The owner must assign showAction, dismissAction and
 * exitAction before they run, because they are lateinit.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils
import com.samsung.android.app.smartcapture.solution.R

abstract class BaseWineInfoDialog(open val baseContext: Context) :
    BottomSheetDialogFragment() {
    val log = Logger.getLogger("BaseWineInfoDialog")
    lateinit var showAction: Runnable
    lateinit var dismissAction: Runnable
    lateinit var exitAction: Runnable

    fun checkDisplayingDialogCount() {
        val isSupportedPopupForInstall =
            Rune.SUPPORT_WINE_SEARCH_CAPSULE_DISPLAY_VIVINO_INSTALL_POPUP
        if (!isSupportedPopupForInstall) {
            log.debug("displaying install popup is not supported")
            return
        }

        val prefs =
            baseContext.getSharedPreferences(baseContext.packageName + "_preferences", Context.MODE_MULTI_PROCESS)
        // Counting trace: calls one to fifteen store 1 to 15. The sixteenth call reads 15, shows
        // the popup and stores 0, so the cycle starts again.
        val displayedCount = prefs.getInt("vivinoDialogDisplayedCount", 0)

        log.info("User expends wine dialog, count = ${displayedCount + 1}")
        // Once the limit is reached, offer the install popup and start counting again
        val nextCount =
            if (displayedCount >= 15) {
                showWineVivinoAppDownloadPopup()
                0
            } else {
                displayedCount + 1
            }
        prefs.edit().putInt("vivinoDialogDisplayedCount", nextCount).apply()
    }

    fun isVivinoInstalled(): Boolean = PackageUtils.isPackageInstalled(baseContext, VIVINO_PACKAGE_NAME)

    /**
     * This can also be called on its own. It returns without a popup when the feature flag is off
     * or the package is already installed. The title, message and buttons come from the fragment's
     * getString, which needs the fragment attached to a context.
     */
    fun showWineVivinoAppDownloadPopup() {
        if (!Rune.SUPPORT_WINE_SEARCH_CAPSULE_DISPLAY_VIVINO_INSTALL_POPUP) {
            log.debug("displaying install popup is not supported")
            return
        }

        if (isVivinoInstalled()) {
            log.debug("Vivino is already installed, don't show installed popup")
            return
        }

        log.info("display popup to guide install vivino")
        val dialog = AlertDialog.Builder(baseContext)
        var strTitle = getString(R.string.solution_wine_download_the_app_title)

        // The name is substituted only when the title resource contains the %s placeholder, and
        // then every occurrence is replaced.
        var charPos = strTitle.indexOf("%s", 0, false)
        if (charPos >= 0) {
            strTitle = strTitle.replace("%s", getString(R.string.solution_cp_name_Vivino), false)
        }
        dialog.setTitle(strTitle)
        dialog.setMessage(getString(R.string.solution_wine_scan_with_vivino_app))
        dialog.setPositiveButton(
            getString(R.string.solution_food_popup_install_button),
            DialogInterface.OnClickListener { _, _ ->
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=vivino.web.app&referrer=utm_source%3Dsamsung%26utm_medium%3Dbixby-agent"),
                    ),
                )
                // Runs after the store listing is opened through an ACTION_VIEW intent, so the
                // owner can close its flow. The deny button only closes the popup.
                exitAction.run()
            },
        )
        dialog.setNegativeButton(
            getString(R.string.solution_setting_deny),
            DialogInterface.OnClickListener { _, _ -> },
        )
        dialog.create().show()
    }

    companion object {
        private const val VIVINO_PACKAGE_NAME = "vivino.web.app"
    }
}
