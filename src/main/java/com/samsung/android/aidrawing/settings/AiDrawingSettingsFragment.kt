/*
 * Builds the AI drawing settings screen: preferences from XML inside a collapsing-toolbar layout
 * with side gutters, plus a primary switch bar bound to settingsProvider.aiDrawingEnabled.
 * onCreateView creates settingsProvider and reads the settings-search key before the adapter is
 * built, and onResume and onPause rely on that. onResume attaches the switch listener and the
 * SharedPreferences listener, and onPause removes them, so the switch and the stored flag update
 * each other only while the screen is resumed. The two menu rows open external activities through
 * implicit intents.
 */
package com.samsung.android.aidrawing.settings

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.semSetRoundedCornerColor
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SeslSwitchBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.seslSetLastRoundedCorner
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.utils.SettingUtils
import com.samsung.android.honeyboard.settings.common.search.HighlightablePreferenceGroupAdapter

class AiDrawingSettingsFragment : PreferenceFragmentCompat(),
  SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Side gutter in pixels from SettingUtils. It pads the switch bar, sizes the left and right
   * spacers, and is subtracted twice from the list width.
   */
  private var padding = 0
  private var primarySwitch: SeslSwitchBar? = null
  private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
  private var layout: FrameLayout? = null
  private var prefAboutAiDrawing: Preference? = null
  private var prefMoreAdvancedIntelligenceFeatures: Preference? = null
  /**
   * Assigned only in onCreateView when a context exists. onResume, onPause, the switch listener
   * and the preference callback all read it.
   */
  lateinit var settingsProvider: AiDrawingSettingsProvider
  private var cachedActivity: AppCompatActivity? = null
  private var cachedActionBar: ActionBar? = null
  private var mainView: View? = null
  private var isToolbarExpandEnable = false
  private var highlightablePreferenceGroupAdapter: HighlightablePreferenceGroupAdapter? = null
  /**
   * Replaced by the intent extra in getPrefKeyFromSettingSearch, where it becomes null if the
   * extra is absent. onCreateAdapter passes it on, so it must be read before the adapter is
   * created.
   */
  private var preferenceKeyFromSettingSearch: String? = ""
  private var preferenceHighlighted = false

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.settings_ai_drawing, rootKey)
    prefAboutAiDrawing = findPreference("ai_drawing_menu_about_ai_drawing")
    if (prefAboutAiDrawing != null) {
      prefAboutAiDrawing!!.setTitle(context?.let { SettingUtils.getAboutAiDrawingTitle(it) })
    }
    // Both click handlers live in the companion and receive the fragment so they can call
    // startActivity on it. Returning true marks the click as handled.
    prefAboutAiDrawing?.setOnPreferenceClickListener {
      onAboutAiDrawingClick(this, it)
    }

    prefMoreAdvancedIntelligenceFeatures = findPreference("ai_drawing_menu_more_advanced_intelligence_features")
    prefMoreAdvancedIntelligenceFeatures?.setOnPreferenceClickListener {
      onMoreFeaturesClick(this, it)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The superclass inflates the fragment's layout, and the toolbar, app bar and spacer ids are
    // all looked up inside it.
    mainView = super.onCreateView(inflater, container, savedInstanceState)
    cachedActivity = activity as AppCompatActivity?
    if (mainView != null) {
      collapsingToolbarLayout = mainView!!.findViewById(R.id.collapsing_toolbar)
      layout = mainView!!.findViewById(R.id.base_content_frame_layout)
    }
    context?.let {
      settingsProvider = AiDrawingSettingsProvider(it)
      padding = SettingUtils.getPaddingValue(it)
    }
    // setActionBar must run before setToolbarTitle, because the title goes through the cached
    // action bar.
    isToolbarExpandEnable = true
    setActionBar()
    // Starts with the app bar collapsed.
    setToolbarExpand(false)
    val title = context?.resources!!.getString(R.string.settings_ai_drawing_title)
    setToolbarTitle(title)
    // Fragment.view is still null during onCreateView, so the switch bar is not set up here; only
    // the widths and colours are applied.
    updateLayoutSize()
    getPrefKeyFromSettingSearch()
    // Sends the current on/off state as 1 or 0 each time the view is created.
    AiDrawingSamsungAnalyticsUtils.sendDrawingAssistOnOffStatusLog(
      if (settingsProvider.aiDrawingEnabled) 1L else 0L
    )
    return mainView as View
  }

  override fun onPause() {
    super.onPause()
    primarySwitch?.removeOnSwitchChangeListener(primarySwitchClickListener)
    settingsProvider.unregisterSharedPreferenceListener(this)
  }

  override fun onResume() {
    super.onResume()
    // updateLayoutSize runs first because it looks up primarySwitch; otherwise the next line would
    // have no bar to attach the listener to.
    updateLayoutSize()
    primarySwitch?.addOnSwitchChangeListener(primarySwitchClickListener)
    settingsProvider.registerSharedPreferenceListener(this)
    // Re-adds the trailing spacer category on every resume.
    setBottomSpaceForPreferenceScreen(preferenceScreen)
    highlightPreferenceIfNeeded()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    // The padding is recomputed before resizing, because the list width is derived from it.
    context?.let {
      padding = SettingUtils.getPaddingValue(it)
    }
    updateLayoutSize()
    super.onConfigurationChanged(newConfig)
  }

  override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
    // The adapter only records the search key here; the highlight itself is requested later from
    // onResume.
    highlightablePreferenceGroupAdapter = HighlightablePreferenceGroupAdapter(
      preferenceScreen,
      preferenceKeyFromSettingSearch, preferenceHighlighted
    )
    return highlightablePreferenceGroupAdapter!!
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    // Only the enabled flag matters, so changes made elsewhere are reflected in the switch bar.
    if (key == "PREF_KEY_AI_DRAWING_ENABLED") {
      primarySwitch?.setChecked(settingsProvider.aiDrawingEnabled)
    }
  }

  /**
   * Lazily attaches the toolbar if the action bar was never cached, for example when mainView was
   * null at the first attempt.
   */
  private fun getActionBar(): ActionBar? {
    if (cachedActionBar == null) {
      setActionBar()
    }
    return cachedActionBar
  }

  fun setActionBar() {
    mainView?.run {
      val toolBar = findViewById<Toolbar>(R.id.toolbar)
      // The host activity is read again here so the cache matches the current activity.
      cachedActivity = activity as AppCompatActivity?
      cachedActivity?.run {
        setSupportActionBar(toolBar)
        cachedActionBar = supportActionBar
      }
      toolBar?.run {
        val titleLeftPadding = this@AiDrawingSettingsFragment.resources
          .getDimensionPixelSize(R.dimen.setting_ai_drawing_actionbar_title_left_padding)
        // Absolute content insets: the left one from the dimension, the right one zero
        setContentInsetsAbsolute(titleLeftPadding, 0)
      }
    }
  }

  private fun getPrefKeyFromSettingSearch() {
    // A key present in the launch intent means the screen was opened from settings search and
    // should highlight that preference.
    cachedActivity?.intent?.let { intent ->
      preferenceKeyFromSettingSearch = intent.getStringExtra(EXTRA_FRAGMENT_ARG_KEY)
      if (preferenceKeyFromSettingSearch != null) {
        isToolbarExpandEnable = false
      }
    }
  }

  private fun highlightPreferenceIfNeeded(force: Boolean = false) {
    // requireView and listView need the fragment attached with a view, so this returns early
    // otherwise.
    if (!isAdded) return
    highlightablePreferenceGroupAdapter?.run {
      requestHighlight(requireView(), listView, force)
    }
  }

  private fun initPrimarySwitch(mainView: View?) {
    // Looked up again on each layout update so the bar's padding follows the current gutter.
    primarySwitch = mainView?.findViewById(R.id.primary_switch_bar)
    primarySwitch?.let { bar ->
      bar.setPadding(padding, 0, padding, 0)
      bar.setChecked(settingsProvider.aiDrawingEnabled)
    }
  }

  /**
   * Logs the tap first. RDU models store the new state directly. Otherwise, turning on while
   * needFtuDialog is set starts the FTU activity and leaves the flag unchanged here. Turning off
   * emits FinishDrawingPad before storing false.
   */
  private val primarySwitchClickListener: SeslSwitchBar.OnSwitchChangeListener =
    SeslSwitchBar.OnSwitchChangeListener { _, isChecked ->
      AiDrawingSamsungAnalyticsUtils.sendTapDrawingAssistLog(if (isChecked) 1L else 0L)
      if (AiFeatureController.isRduModel(requireContext())) {
        settingsProvider.aiDrawingEnabled = isChecked
        return@OnSwitchChangeListener
      }
      // Turning on for the first time goes through the FTU dialog instead of enabling directly
      if (isChecked && settingsProvider.needFtuDialog) {
        // Only when the fragment still has a context, because startActivity needs a host.
        context?.let {
          AiDrawingSamsungAnalyticsUtils.updateFtuStatus("Settings")
          startFtuActivity()
        }
      } else {
        if (!isChecked) {
          FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishDrawingPad)
        }
        settingsProvider.aiDrawingEnabled = isChecked
      }
    }

  private fun updateLayoutSize() {
    view?.let { initPrimarySwitch(it) }
    if (mainView == null || layout == null || context == null) return
    // For example, a display width of 1080 and a padding of 48 give a list width of 1080 - 2*48 =
    // 984, with a 48-pixel spacer on each side.
    val maxWidth: Int = DisplayUtils.getDisplayWidth(requireContext())

    // If the list container is missing, the method returns and the spacers keep their widths and
    // colours.
    val listContainer = mainView?.findViewById<LinearLayout>(android.R.id.list_container) ?: return
    listContainer.layoutParams.width = maxWidth - 2 * padding

    val leftSpace = mainView?.findViewById<View>(R.id.left_space)
    leftSpace?.layoutParams?.width = padding
    val rightSpace = mainView?.findViewById<View>(R.id.right_space)
    rightSpace?.layoutParams?.width = padding
    val typedValue = TypedValue()
    activity?.theme?.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
    // The colour is applied only when the theme attribute resolves to a resource id; otherwise the
    // spacers keep their existing background.
    if (typedValue.resourceId > 0) {
      val color = requireContext().resources.getColor(typedValue.resourceId, null)
      rightSpace?.setBackgroundColor(color)
      leftSpace?.setBackgroundColor(color)
      mainView?.semSetRoundedCornerColor(12, color)
    }
  }

  private fun setToolbarTitle(title: String) {
    val actionBar = getActionBar()
    actionBar?.run {
      setTitle(title)
      // The same title is set on the action bar and the collapsing layout so it shows in both
      // expanded and collapsed states.
      setDisplayHomeAsUpEnabled(true)
    }
    collapsingToolbarLayout?.title = title
  }

  private fun setToolbarExpand(isExpanded: Boolean) {
    val layout = mainView?.findViewById<AppBarLayout>(R.id.app_bar)
    // Does nothing when the layout has no app_bar.
    if (layout != null) layout.setExpanded(isExpanded)
  }

  private fun startFtuActivity() {
    // Setting the package limits the intent to that one app. If nothing there handles the action,
    // startActivity throws ActivityNotFoundException, which is not caught here.
    val intent = Intent().setPackage("com.samsung.android.app.smartcapture")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.action = "com.samsung.android.drawing.START_FTU_DIALOG"
    startActivity(intent)
  }

  /**
   * To display bottom margin for PreferenceScreen, an empty dummy category is added at the end,
   * replacing the one added before, whenever the fragment resumes.
   */
  fun setBottomSpaceForPreferenceScreen(ps: PreferenceScreen?) {
    // listView is null until the view exists, so nothing is added before then.
    if (listView != null && ps != null) {
      val bottomSpace = ps.findPreference<Preference>(BOTTOM_SPACE_OF_PREFERENCE)
      bottomSpace?.run {
        // Removing the previous spacer first keeps exactly one, always placed last after repeated
        // resumes.
        ps.removePreference(this)
      }
      (context?.let {
        PreferenceCategory(it, null)
      } ?: bottomSpace as PreferenceCategory?
      )?.run {
        title = ""
        key = BOTTOM_SPACE_OF_PREFERENCE
        ps.addPreference(this)
      }
      // Turns off the rounded corner that would otherwise be drawn under the last list item.
      listView.seslSetLastRoundedCorner(false)
    }
  }

  companion object {
    private const val ACTION_START_USEFUL_FEATURE_MAIN_ACTIVITY =
      "com.samsung.android.settings.action.INTELLIGENCE_SERVICE_GLOBAL_SETTINGS"
    private const val ABOUT_AI_DRAWING_ACTION = "com.samsung.android.app.START_ABOUT_CAPTURE"
    private const val ABOUT_AI_DRAWING_CATEGORY = "android.intent.category.DEFAULT"
    private const val APP_NAME_CHANGE_REQUEST = "APP_NAME_CHANGE_REQUEST"
    private const val BOTTOM_SPACE_OF_PREFERENCE = "bottom_space_of_preference"

    private fun onAboutAiDrawingClick(listener: AiDrawingSettingsFragment, preference: Preference): Boolean {
      AiDrawingSamsungAnalyticsUtils.sendTapAboutSketchToImageLog()
      // An implicit intent resolved by action plus the default category, carrying
      // APP_NAME_CHANGE_REQUEST=true.
      Intent().run {
        action = ABOUT_AI_DRAWING_ACTION
        addCategory(ABOUT_AI_DRAWING_CATEGORY)
        putExtra(APP_NAME_CHANGE_REQUEST, true)
        listener.startActivity(this)
      }
      return true
    }

    private fun onMoreFeaturesClick(listener: AiDrawingSettingsFragment, preference: Preference): Boolean {
      AiDrawingSamsungAnalyticsUtils.sendTapMoreGalaxyAiFeaturesLog()
      // The target key "intelligence_service" is nested in a bundle under
      // ":settings:show_fragment_args", and the receiving settings screen uses it to pick a
      // fragment.
      val arg = Bundle()
      arg.putString(EXTRA_FRAGMENT_ARG_KEY, "intelligence_service")

      val intent = Intent(ACTION_START_USEFUL_FEATURE_MAIN_ACTIVITY).apply {
        // NEW_TASK combined with CLEAR_TASK clears any existing task of the target before starting
        // it.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        putExtra(":settings:show_fragment_args", arg)
      }
      listener.startActivity(intent)
      return true
    }

    /**
     * The same extra name is used for the incoming search key and the outgoing fragment argument.
     */
    private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
  }
}
