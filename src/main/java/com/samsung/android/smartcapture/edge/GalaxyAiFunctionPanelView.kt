/*
 * Builds an edge panel with five feature entries, each backed by a PanelIconButton and a panel
 * command: AI select, AI brief, sketch-to-image, clip and interpreter. setupView inflates the
 * layout into a fresh root and finds each entry's container, title and icon. It hands them, with
 * the shared callback, to a PanelIconButton, whose setButton either fills the entry or hides it.
 * Clicks flow from the button through callback to performOnClickInCocktailBar. On a configuration
 * change the panel may re-localize appContext and then rebuilds every view, so getView returns a
 * new root afterward.
 */
package com.samsung.android.smartcapture.edge

import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.samsung.android.app.smartcapture.R
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.cocktailbar.SemAbsCocktailLoadablePanel
import com.samsung.android.smartcapture.edge.command.AiBriefPanelIconCommand
import com.samsung.android.smartcapture.edge.command.AiSelectPanelIconCommand
import com.samsung.android.smartcapture.edge.command.ClipPanelIconCommand
import com.samsung.android.smartcapture.edge.command.InterpreterPanelIconCommand
import com.samsung.android.smartcapture.edge.command.SketchToImagePanelIconCommand

class GalaxyAiFunctionPanelView(appContext: Context, cocktailContext: Context, ) :
    SemAbsCocktailLoadablePanel(appContext, cocktailContext), View.OnClickListener {
    val appContext: Context
    val cocktailContext: Context
    lateinit var aiBriefPanelIconButton: PanelIconButton
    private lateinit var aiBriefTitleView: TextView
    lateinit var aiInterpreterButton: PanelIconButton
    private lateinit var aiInterpreterTitleView: TextView
    lateinit var aiSelectPanelIcon: PanelIconButton
    private lateinit var aiSelectTitleView: TextView
    lateinit var clipButton: PanelIconButton
    private lateinit var clipContainer: FrameLayout
    private lateinit var clipTitleView: TextView
    private lateinit var rootView: FrameLayout
    lateinit var sketchToImageButton: PanelIconButton
    private lateinit var sketchToImageContainer: FrameLayout
    private lateinit var sketchToImageTitleView: TextView
    /**
     * Language code that the current views were built with. onConfigurationChanged compares it
     * with the new configuration to decide whether appContext needs a new locale.
     */
    private lateinit var mCurrLanguage: String
    val TAG: String = "AiAssistFunctionPanelView"
    val log: Logger = Logger.getLogger(TAG)
    private lateinit var aiBriefContainer: FrameLayout
    private lateinit var aiInterpreterContainer: FrameLayout
    private lateinit var aiSelectContainer: FrameLayout
    /**
     * Shared by every PanelIconButton; it forwards the clicked container and the command's
     * PendingIntent to performOnClickInCocktailBar, inherited from SemAbsCocktailLoadablePanel.
     */
    val callback = fun(frameLayout: FrameLayout, intent: PendingIntent) {
        performOnClickInCocktailBar(frameLayout, intent)
    }

    /**
     * The contexts are stored before setupView because setupView reads both; it also fills every
     * lateinit view, so getView is usable once construction ends.
     */
    init {
        this.appContext = appContext
        this.cocktailContext = cocktailContext
        setupView()
    }

    /**
     * Creates all views to be displayed to the user in Cocktail Bar.
     */
    private fun setupView() {
        // Each call makes a new root, so after a rebuild any reference to the earlier root still
        // points at the old views.
        rootView = FrameLayout(appContext)
        val inflater = LayoutInflater.from(appContext)
        // With a non-null root, inflate attaches the layout to rootView, which lets the
        // findViewById calls below search it.
        inflater.inflate(R.layout.edge_panel_galaxy_ai, rootView)

        // AI select button
        aiSelectContainer =
            rootView.findViewById(R.id.edge_crop_ui_menu_ai_select_container)
        aiSelectTitleView = rootView.findViewById(R.id.edge_crop_ui_menu_ai_select_text)
        val aiSelectPanelBtn: ImageView = rootView.findViewById(
            R.id.edge_crop_ui_menu_ai_select_icon
        )
        // Every entry follows this sequence. setButton runs the command's init and support check,
        // and an unsupported command leaves the container GONE.
        aiSelectPanelIcon = PanelIconButton(
            appContext,
            aiSelectContainer,
            aiSelectTitleView,
            aiSelectPanelBtn,
            callback
        )
        aiSelectPanelIcon.setButton(AiSelectPanelIconCommand(appContext, cocktailContext))

        // AI brief button
        aiBriefContainer = rootView.findViewById(R.id.edge_crop_ui_menu_ai_brief_container)
        aiBriefTitleView = rootView.findViewById(R.id.edge_crop_ui_menu_ai_brief_text)
        val aiBriefPanelBtn: ImageView = rootView.findViewById(
            R.id.edge_crop_ui_menu_ai_brief_icon
        )
        aiBriefPanelIconButton = PanelIconButton(
            appContext,
            aiBriefContainer,
            aiBriefTitleView,
            aiBriefPanelBtn,
            callback
        )
        aiBriefPanelIconButton.setButton(AiBriefPanelIconCommand(appContext, cocktailContext))

        // Sketch-to-image button
        sketchToImageContainer =
            rootView.findViewById(R.id.edge_crop_ui_menu_sketch_to_image_container)
        sketchToImageTitleView =
            rootView.findViewById(R.id.edge_crop_ui_menu_sketch_to_image_text)
        val sketchToImageBtn: ImageView = rootView.findViewById(
            R.id.edge_crop_ui_menu_sketch_to_image_icon
        )
        sketchToImageButton = PanelIconButton(
            appContext,
            sketchToImageContainer,
            sketchToImageTitleView,
            sketchToImageBtn,
            callback
        )
        sketchToImageButton.setButton(SketchToImagePanelIconCommand(appContext, cocktailContext))

        // Clip button
        clipContainer = rootView.findViewById(R.id.edge_crop_ui_menu_clip_container)
        clipTitleView = rootView.findViewById(R.id.edge_crop_ui_menu_clip_text)
        val clipBtn: ImageView = rootView.findViewById(R.id.edge_crop_ui_menu_clip_icon)

        clipButton = PanelIconButton(appContext,clipContainer,clipTitleView,clipBtn, callback)
        clipButton.setButton(ClipPanelIconCommand(appContext, cocktailContext))

        // Interpreter button
        aiInterpreterContainer =
            rootView.findViewById(R.id.edge_crop_ui_menu_interpreter_container)
        // Any listener set here is replaced when setButton installs its own for a supported
        // interpreter command. Otherwise this one stays, and onClick does nothing.
        aiInterpreterContainer.setOnClickListener(this)
        aiInterpreterTitleView =
            rootView.findViewById(R.id.edge_crop_ui_menu_interpreter_text)
        val aiInterpreterBtn: ImageView = rootView.findViewById(
            R.id.edge_crop_ui_menu_interpreter_icon
        )
        aiInterpreterButton = PanelIconButton(
            appContext,
            aiInterpreterContainer,
            aiInterpreterTitleView,
            aiInterpreterBtn,
            callback
        )
        aiInterpreterButton.setButton(InterpreterPanelIconCommand(appContext, cocktailContext))
        // Recorded last so it matches the locale the strings above were just loaded with.
        mCurrLanguage = appContext.resources.configuration.locale.language
    }

    /**
     * Returns the view of this panel.
     *
     * @return Panel view.
     */
    fun getView(): View {
        log.info("getView")
        return rootView
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {}
    /**
     * Example: recorded "en", new config "ko"; mCurrLanguage becomes "ko" and appContext gets
     * cocktailContext's first locale. If the language is unchanged, the locale step is skipped,
     * but setupView still runs.
     */
    override fun onConfigurationChanged(config: Configuration, extraConfiguration: Bundle) {
        super.onConfigurationChanged(config, extraConfiguration)
        Log.i(TAG, "onConfigurationChanged")
        val curLang = config.locale.language
        if (curLang != mCurrLanguage) {
            Log.i(TAG, "old lang: $mCurrLanguage, new lang: $curLang")
            mCurrLanguage = curLang
            // Copies appContext's configuration so only the locale differs when it is written
            // back.
            val newConfig = Configuration(appContext.resources.configuration)
            newConfig.setLocale(cocktailContext.resources.configuration.locales[0])
            appContext.resources.updateConfiguration(newConfig, appContext.resources.displayMetrics)
        }
        // Runs on every configuration change, rebuilding rootView and all five buttons with their
        // commands.
        setupView()
    }

    /**
     * This is called when the panel is created.
     */
    fun onCreate() {
        log.info("Created")
    }

    /**
     * Called when the panel is destroyed.
     */
    fun onDestroy() {
        log.info("onDestroy")
    }

    /**
     * These lifecycle hooks only log; they create and release nothing.
     */
    fun onPostResume() {
        log.info("onPostResume")
    }

    companion object {
        private const val SMARTSELECT_EDGE_PACKAGE_NAME = "com.samsung.android.app.smartcapture"
        private const val AI_ASSIST_SELECTION_ACTIVITY: String =
            "com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSelectionHandler"
    }
}
