/*
 * Builds the settings screen for the AI select feature. onCreate inflates a data-bound layout and
 * then runs four setup helpers in turn: one collapses the toolbar, one prefixes the description
 * lines with dashes, one links part of the terms text, and one wires a button to the system
 * intelligent-features settings. Every helper reads binding, so each must run after binding is
 * assigned. The Up arrow closes the screen.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectIntelligentSettingsActivityBinding

class AiSelectIntelligentSettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any setup helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AiSelectIntelligentSettingsActivityBinding

    private fun initActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.ai_select)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.apply {
            // The app bar starts collapsed, and the same title is set on both the support action
            // bar and the collapsing bar.
            appBar.setExpanded(false)
            collapsingAppBar.title = getString(R.string.ai_select)
        }
    }

    private fun initSubText() {
        binding.apply {
            // Each line's current text is read back and rewritten, so every call adds one more
            // dash; onCreate calls this once per creation.
            desc021.text = "- " + desc021.text
            desc022.text = "- " + desc022.text
            desc023.text = "- " + desc023.text
            desc024.text = "- " + desc024.text
            desc025.text = "- " + desc025.text
            desc026.text = "- " + desc026.text
        }
    }

    private fun initLinkifyText(context: Context) {
        binding.termsAndConditions.apply {
            val text = getString(R.string.ai_select_settings_terms_and_conditions)
            // The part between the %1$s and %2$s placeholders becomes the link.
            val linkifyTextList: ArrayList<String> = arrayListOf(
                text.substringAfter("%1\$s").substringBefore("%2\$s")
            )
            // Spans pair with linkifyTextList by index, so index 0 attaches this click handler to
            // the extracted phrase.
            val onSpanClickListeners: ArrayList<ClickableSpan> =
                arrayListOf(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            // ACTION_VIEW lets the system choose a handler for the URI that
                            // AiSelectSettingUtils builds from the "TC" key.
                            data = Uri.parse(
                                AiSelectSettingUtils.getSamsungAccountURI(
                                    "TC",
                                    context
                                )
                            )
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                    }
                })

            // Both placeholders become empty strings, so the shown text still contains the
            // extracted phrase; for example "Read %1$sTerms%2$s" is shown as "Read Terms", and
            // "Terms" is the link.
            AiSelectSettingUtils.setClickableLinkifySpanText(
                this,
                String.format(
                    text,
                    "",
                    ""
                ),
                linkifyTextList,
                onSpanClickListeners
            )
        }
    }

    private fun initMoreIntelligenceButton() {
        binding.moreIntelligentButton.setOnClickListener {
            val intent = Intent("com.samsung.android.settings.action.INTELLIGENT_FEATURES_GLOBAL_SETTINGS")
                .apply {
                    // Sends this app's package name along with the request to the settings screen.
                    putExtra("key_calling_package", packageName)
                }
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.ai_select_intelligent_settings_activity
        )
        initActionBar()
        initSubText()
        initLinkifyText(this)
        initMoreIntelligenceButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but super is still called and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
