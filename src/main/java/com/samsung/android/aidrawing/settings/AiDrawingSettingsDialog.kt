/*
 * Shows a settings dialog with five spinners, each filled from a string-array resource and
 * preselected from an integer stored in the private "ai_drawing" SharedPreferences file.
 * showDialog inflates the layout, reads each stored index and builds the AlertDialog. Only the Ok
 * button calls updatePreferences, which writes the spinners' current positions back under the same
 * keys. Cancel or dismissing the dialog leaves the stored values unchanged.
 */
package com.samsung.android.aidrawing.settings

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.databinding.AiDrawingSettingsLayoutBinding

class AiDrawingSettingsDialog(private val context: Context) {
    /**
     * Values in this file are spinner positions, not the item texts, so reordering an array
     * resource changes what a stored number selects.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("ai_drawing", Context.MODE_PRIVATE)
    private val settingsProvider = AiDrawingSettingsProvider(context)

    /**
     * Each key gets its own edit and asynchronous apply. Every key, including ENABLE_IMAGEN2_KEY,
     * stores a list position as an int rather than a boolean.
     */
    private fun updatePreferences(binding: AiDrawingSettingsLayoutBinding) {
        prefs.edit().putInt("IMAGE_STYLE_KEY", binding.imageStyleSpinner.selectedItemPosition).apply()
        prefs.edit().putInt("GUIDANCE_SCALE_ARRAY", binding.guidanceScaleLayoutSpinner.selectedItemPosition).apply()
        prefs.edit().putInt("ORIGINAL_IMAGE_WEIGHT_ARRAY", binding.originalImageWeightSpinner.selectedItemPosition).apply()
        prefs.edit().putInt("IMAGEN_006_EDIT_MODE", binding.editModeSpinner.selectedItemPosition).apply()
        prefs.edit().putInt("ENABLE_IMAGEN2_KEY", binding.imagenModelSpinner.selectedItemPosition).apply()
    }

    fun showDialog() {
        // Inflated without a parent because the AlertDialog becomes the view's container through
        // setView.
        val binding = DataBindingUtil.inflate<AiDrawingSettingsLayoutBinding>(LayoutInflater.from(context), R.layout.ai_drawing_settings_layout, null, false, null) as AiDrawingSettingsLayoutBinding

        // Image Style Setting
        val imageStyleIndex = prefs.getInt("IMAGE_STYLE_KEY", settingsProvider.defaultImageStyleIndexDebug)
        // The stored index falls back to the provider's default image style index when the key has
        // never been written.
        binding.imageStyleSpinner.apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.image_style_array, android.R.layout.simple_spinner_item)
            setSelection(imageStyleIndex)
        }

        // Guidance Scale Setting
        val guidanceScaleIndex = prefs.getInt("GUIDANCE_SCALE_ARRAY", 1)
        binding.guidanceScaleLayoutSpinner.apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.guidance_scale_array, android.R.layout.simple_spinner_item)
            setSelection(guidanceScaleIndex)
        }

        // Original Image Weight Setting
        val originalImageWeightIndex = prefs.getInt("ORIGINAL_IMAGE_WEIGHT_ARRAY", 0)
        binding.originalImageWeightSpinner.apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.original_image_weight_array, android.R.layout.simple_spinner_item)
            setSelection(originalImageWeightIndex)
        }

        // Edit Mode Setting
        val editModeIndex = prefs.getInt("IMAGEN_006_EDIT_MODE", 0)
        binding.editModeSpinner.apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.imagen_006_edit_mode_array, android.R.layout.simple_spinner_item)
            setSelection(editModeIndex)
        }

        // Imagen Model Setting
        val imagenModelIndex = prefs.getInt("ENABLE_IMAGEN2_KEY", 0)
        // The adapter must be set before setSelection, otherwise there is no item at the stored
        // position to select.
        binding.imagenModelSpinner.apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.imagen_model_array, android.R.layout.simple_spinner_item)
            setSelection(imagenModelIndex)
        }

        // Show AlertDialog
        AlertDialog.Builder(context)
            .setView(binding.root)
            .setTitle("Settings")
            .setNegativeButton(context.getString(R.string.ai_drawing_cancel), null)
            .setPositiveButton("Ok") { _, _ -> updatePreferences(binding) }
            .create()
            .show()
    }
}
