/*
 * Shows a one-time first-use consent dialog for AI drawing, whose positive button turns the
 * feature on and whose cancel paths turn it off. showDialog inflates the layout, attaches
 * clickable links to the privacy text and builds the AlertDialog. A scroll listener on the
 * dialog's ScrollView swaps the positive button between a "more" state and the final OK or
 * continue state. Accepting stores the setting and can start the drawing panel when the hosting
 * Activity's intent asks for it. The dialog and binding fields are set by showDialog, and the
 * listeners read them from there.
 */
package com.samsung.android.aidrawing.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.databinding.AiDrawingFtuDialogBinding
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.utils.AgreementLinkify

class AiDrawingFtuDialog(private val context: Context) {
    private val log = Logger.getLogger("AiDrawingFtuDialog")

    var dialog: AlertDialog? = null
    private var binding: AiDrawingFtuDialogBinding? = null

    /**
     * Returning true consumes every touch event, so while this listener is attached the button's
     * click handler never runs. Each touch jumps the scroll view to its end instead, and the
     * resulting scroll change lets the listener below switch the button.
     */
    private val dialogMoreTouchListener: View.OnTouchListener = View.OnTouchListener { view: View?, _: MotionEvent? ->
        binding?.ftuDialogScrollview?.fullScroll(ScrollView.FOCUS_DOWN)
        return@OnTouchListener true
    }

    // The positive button reads "more" and scrolls down until the content has been scrolled to its end.
    private val scrollChangeListener: ViewTreeObserver.OnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        // Missing views count as 0. The end is detected when scrollY plus the scroll view's bottom
        // equals the child's height. For example, scrollY 600, bottom 400 and a child 1000 high
        // match; scrollY 599 does not.
        val y = binding?.ftuDialogScrollview?.scrollY ?: 0
        val h = binding?.ftuDialogScrollview?.bottom ?: 0
        val child = binding?.ftuDialogScrollview?.getChildAt(0)
        val contentH = child?.height ?: 0
        val positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.apply {
            if (y + h == contentH) {
                // The text comparison means listeners are replaced only when the state flips, not
                // on every scroll event.
                if (text != getPositiveButtonText()) {
                    text = getPositiveButtonText()
                    setOnTouchListener(null)
                    // Setting the Button's own click listener replaces the AlertDialog's button
                    // handler, which would have dismissed the dialog automatically, so the dialog
                    // is dismissed here explicitly.
                    setOnClickListener {
                        onButtonOk()
                        dialog?.dismiss()
                    }
                }
            } else {
                if (text != this@AiDrawingFtuDialog.context.getString(R.string.ai_drawing_more)) {
                    text = this@AiDrawingFtuDialog.context.getString(R.string.ai_drawing_more)
                    // Until a scroll change is reported, the button keeps the text and handler
                    // given to the builder.
                    setOnTouchListener(dialogMoreTouchListener)
                }
            }
        }
    }

    /**
     * Korean models get the "continue" label and all others get "ok". Both the builder and the
     * scroll listener use this text.
     */
    private fun getPositiveButtonText(): String {
        return if (DeviceUtils.isKoreanModel) {
            context.getString(R.string.ai_drawing_continue)
        } else {
            context.getString(R.string.ok)
        }
    }

    /**
     * Records the OK analytics event, enables the feature and clears the need-FTU flag. It opens
     * the panel only if the host intent requested it.
     */
    private fun onButtonOk() {
        AiDrawingSamsungAnalyticsUtils.sendFtuOkLog()
        AiDrawingSettingsProvider(context).aiDrawingEnabled = true
        AiDrawingSettingsProvider(context).apply{
            this.aiDrawingEnabled = true
            this.setNeedFtuDialog(false)
        }
        if (shouldLaunchPanel()) {
            startDrawingPanel()
        }
    }

    private fun setOnDismissListenerForActivity() {
        // Any dismissal finishes the host, whether it comes from OK, cancel, back or an outside
        // touch. The cast throws when the context is not an Activity, and that is swallowed here.
        dialog?.setOnDismissListener {
            try {
                (context as Activity).finish()
            } catch (e: Exception) {
                // The context may not be an Activity.
            }
        }
    }

    private fun shouldLaunchPanel(): Boolean {
        // A context that is not an Activity has no intent, so OK can only launch the panel
        // from an Activity host.
        return (context as? Activity)?.intent?.getBooleanExtra("launchDrawingPanel", false) ?: false
    }

    private fun startDrawingPanel() {
        // The intent targets one package and action explicitly. NEW_TASK allows starting it from a
        // non-Activity context, and CLEAR_TASK clears the target's existing task.
        val intent = Intent().apply {
            setPackage("com.samsung.android.app.smartcapture")
            addCategory(Intent.CATEGORY_DEFAULT)
            action = "com.samsung.android.drawing.START_DRAWING_PANEL"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The drawing mode is read from the shared state flow at the moment OK is pressed.
            var mode = FlowFactory.stateFlow.drawingMode.value
            putExtra("drawingMode", mode)
            log.info("Start Panel from FTU. drawingMode=$mode")
        }
        context.startActivity(intent)
    }

    fun dismiss() {
        if (null != dialog && dialog!!.isShowing) dialog?.dismiss()
        // The reference is dropped even if the dialog was not showing, so the scroll listener's
        // button lookups find nothing afterwards.
        dialog = null
    }

    fun showDialog(cancelFunc: () -> Unit = {}, fromActivity: Boolean = false) {
        // Nothing is shown when AiFeatureController.isRduModel is true.
        if(AiFeatureController.isRduModel(context)) return

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.ai_drawing_ftu_dialog, null, false)
        if (null == binding) return

        binding?.ftuDialogScrollview?.viewTreeObserver?.addOnScrollChangedListener(scrollChangeListener)

        // The string holds %1$s…%4$s markers around two link phrases. For "Read %1$sPN%2$s and
        // %3$sTC%4$s", linkText becomes ["PN", "TC"]. If a start marker is missing, the search
        // falls back to the whole string.
        val privacyText = context.getString(R.string.ai_drawing_desc_check_our_privacy)
        val linkText = arrayListOf<String>(
            privacyText.substringAfter("%1\$s", privacyText).substringBefore("%2\$s"),
            privacyText.substringAfter("%3\$s", privacyText).substringBefore("%4\$s")
        )
        // The first span opens the account URI for "PN" and the nested second span opens the one
        // for "TC". Both need NEW_TASK because the context may not be an Activity.
        object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent: Intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(AiFeatureController.getSamsungAccountURI("PN", context))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }.also {
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    val intent: Intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(AiFeatureController.getSamsungAccountURI("TC", context))
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }.also { linkSpans ->
                if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
                    binding?.aiDrawingFtuDialogDescTextView?.setText(context.getString(R.string.ai_drawing_ftu_dialog_description_chn))
                }

                if (DeviceUtils.isKoreanModel) {
                    binding?.whenYouGenerateTextView?.setText(context.getString(R.string.ai_drawing_desc_when_you_generate_kor))
                }

                // binding was checked for null above, so the !! holds here.
                val tv: TextView = binding?.checkOurPrivacyTextView!!
                // Formatting with empty arguments removes the markers and leaves plain text that
                // still contains both link phrases.
                val textChanged = String.format(privacyText, "", "", "", "")
                // The span order matches linkText, so the first phrase gets the "PN" span and the
                // second phrase gets the "TC" span.
                var textSource = arrayListOf(it, linkSpans)
                AgreementLinkify.setClickableSpanText(tv, textChanged, linkText, textSource)
            }
        }

        // The negative button and the cancel listener run the same steps. Cancel covers the back
        // key and, because of setCanceledOnTouchOutside(true), touches outside the dialog.
        dialog = AlertDialog.Builder(context)
            .setView(binding!!.root)
            .setNegativeButton(context.getString(R.string.ai_drawing_cancel)) { _, _ ->
                AiDrawingSettingsProvider(context).aiDrawingEnabled = false
                cancelFunc()
                AiDrawingSamsungAnalyticsUtils.sendFtuCancelLog()
            }
            .setPositiveButton(getPositiveButtonText()) { _, _ -> onButtonOk() }
            .setOnCancelListener {
                AiDrawingSettingsProvider(context).aiDrawingEnabled = false
                cancelFunc()
                AiDrawingSamsungAnalyticsUtils.sendFtuCancelLog()
            }
            .create()

        // This must come after create(), because dialog is still null before that.
        if(fromActivity)setOnDismissListenerForActivity()

        // Tablets and unfolded foldables get a fixed dimension width, and other devices fill the
        // width.
        val dialogWidth = if(DeviceUtils.isTablet || DeviceUtils.isFoldDeviceUnfolded)
            (context.resources.getDimensionPixelSize(R.dimen.rp_dialog_width)) else ViewGroup.LayoutParams.MATCH_PARENT

        if (null != dialog) {
            val alertDialog = dialog as AlertDialog
            alertDialog.run {
                setCanceledOnTouchOutside(true)
                show()
                // The window size is set after show(), once the dialog's window has been set up.
                window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
