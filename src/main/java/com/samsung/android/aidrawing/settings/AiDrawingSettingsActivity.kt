/*
 * Opens the AI drawing settings screen in its own Activity and closes it when the toolbar's up
 * action is used.
 */
package com.samsung.android.aidrawing.settings

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts [AiDrawingSettingsFragment] in the content view.
 */
class AiDrawingSettingsActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in the content container, including one
            // restored after recreation.
            replace(android.R.id.content, AiDrawingSettingsFragment())
            commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up simply finishes this Activity rather than navigating to a parent.
        finish()
        return true
    }
}
