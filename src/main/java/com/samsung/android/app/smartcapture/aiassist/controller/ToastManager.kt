/*
 * Shows at most one closing toast for the feature per held instance, using one process-wide
 * instance stored in the companion object. getInstance(context) creates that instance on first use
 * with the application context, and releaseInstance clears it, so the next getInstance(context)
 * builds a fresh instance with its flag reset. The first showSmartSelectClosedToast call sets
 * isClosingToastAlreadyOperated whether or not it shows a toast, and every later call on that
 * instance returns early.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Context
import android.widget.Toast
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class ToastManager(val context: Context) {
    companion object {
        private var instance: ToastManager? = null

        /**
         * Returns null until getInstance(context) or setInstance has stored an instance.
         */
        fun getInstance(): ToastManager? {
            return instance
        }

        // Created with the application context
        fun getInstance(context: Context): ToastManager {
            var srv = getInstance()
            if (srv == null) {
                srv = ToastManager(context.applicationContext)
                setInstance(srv)
            }
            return srv
        }

        fun releaseInstance() {
            setInstance(null)
        }

        fun setInstance(service: ToastManager?) {
            instance = service
        }
    }

    val log = Logger.getLogger("ToastManager")
    var isClosingToastAlreadyOperated = false

    fun showSmartSelectClosedToast(context: Context, needToShowToast: Boolean, message: String) {
        // A silent close still sets the flag, so any later request to show a closing toast is
        // ignored.
        if (!needToShowToast) {
            log.info("SmartSelect is closed without showing toast")
            isClosingToastAlreadyOperated = true
            return
        }

        if (isClosingToastAlreadyOperated) {
            log.info("Toast is already shown, so ignore closing toast")
            return
        }
        isClosingToastAlreadyOperated = true

        val closedToastResId = if (Rune.SUPPORT_AI_SELECT_STRING) {
            R.string.ai_select_closed
        } else {
            R.string.smart_select_closed
        }

        // An empty message falls back to the default closed text, picked by
        // SUPPORT_AI_SELECT_STRING; the context passed in is used here, not the stored application
        // context.
        val toastMsg = message.ifEmpty { context.resources.getString(closedToastResId) }
        log.info("Toast message was = $toastMsg")
        Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
    }

}
