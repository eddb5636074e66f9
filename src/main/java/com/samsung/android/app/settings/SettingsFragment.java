/*
 * Runs the app's capture settings screen: it inflates the preference list, attaches listeners to
 * each switch and drop-down, and writes their values either to system settings (screenshot
 * options) or to the recorder's own preference store (recording options). onCreate finds and
 * configures preferences and removes those the device does not support. onStart registers a
 * broadcast receiver, a content observer and a recorder-preference listener, and onStop removes
 * all three. onResume reloads every stored value, applies restriction bundles and sets which
 * recorder items are enabled. User edits arrive in onPreferenceChange, which writes the value,
 * updates the widget and sends analytics. Recording options stay locked while the recorder service
 * runs or in non-standalone desktop mode, and on/off broadcasts from the recorder change that
 * lock.
 */
package com.samsung.android.app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.SeslPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.settings.updatechecker.CheckForUpdates;
import com.samsung.android.app.settings.updatechecker.CheckForUpdatesTask;
import com.samsung.android.app.settings.updatechecker.OaIdSynchronizer;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceChangeListener {

    public static final String ACTION_PANEL_COLLAPSED =
            "com.samsung.systemui.statusbar.COLLAPSED";
    /**
     * Intent extra that holds the preference key to scroll to and flash. onCreate reads it, and
     * onResume applies it.
     */
    public static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";

    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Values stored in the smart_capture_screenshot_format system setting. JPG maps to drop-down
     * index 0, and any other value maps to index 1.
     */
    private static final String SCREENSHOT_FORMAT_JPG = "JPG";
    private static final String SCREENSHOT_FORMAT_PNG = "PNG";

    /**
     * Wait between starting the smooth scroll and flashing the row, so the scroll has time to
     * bring the row into view and its view holder exists.
     */
    private static final int DELAY_HIGHLIGHT_DURATION_MILLIS = 600;

    private static final String SAVE_HIGHLIGHTED_KEY = "android:preference_highlighted";

    /**
     * Application context taken in onCreate. Settings, receiver, observer and service calls use
     * it, so none of them keep the activity.
     */
    private Context mContext;

    /**
     * Switch that also opens a sub-page on tap. Its checked state mirrors enable_smart_capture,
     * and it decides whether mDeleteSharedScreenshots can be edited.
     */
    private SecSwitchPreferenceScreen mScreenshotToolbar;
    private SwitchPreferenceCompat mHideStatusAndNavigationBars;
    private SwitchPreferenceCompat mDeleteSharedScreenshots;
    private SwitchPreferenceCompat mSaveOriginalScreenshots;
    private DropDownPreference mScreenshotFormat;
    private FolderPickerPreference mScreenshotFolderPickerPreference;
    /**
     * Store for recording options (sound, quality, taps, flex mode), kept apart from system
     * settings.
     */
    private ScreenRecorderSharePreference mScreenRecorderSharedPreference;
    private DropDownPreference mScreenRecorderVideoSettings;
    private DropDownPreference mScreenRecorderSoundSettings;
    private ProfileSizePreference mScreenRecorderSelfieSizeSettings;
    private SwitchPreferenceCompat mShowTapsAndTouches;
    private SwitchPreferenceCompat mRecordTopFlexModeSettings;
    private FolderPickerPreference mScreenRecorderFolderPickerPreference;
    /**
     * Created on the first update check and reused after that; onDestroy dismisses it and drops
     * it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Magnifier-conflict dialog currently tracked, or null. It is kept so that opening a new one
     * first closes the old one.
     */
    private AlertDialog mAllDisabledDialog = null;

    private PreferenceCategory mScreenshots;
    private PreferenceCategory mScreenRecorder;
    private final ArrayList<String> mGenAiValue = new ArrayList<>();
    /**
     * Format labels in index order: 0 is JPG, 1 is PNG. The same strings serve as both entries and
     * entry values, so looking up a label gives its index.
     */
    private final ArrayList<String> mScreenshotFormatValue = new ArrayList<>();
    /**
     * Quality labels in the order high, medium, low. updateScreenRecorderSettings rebuilds a label
     * from the stored value and searches for it here, so both places must format labels
     * identically.
     */
    private final ArrayList<String> mScreenRecorderVideoSettingValue = new ArrayList<>();
    /**
     * Sound labels in the order none, media, all. They match the stored values mute, media_sound
     * and all_sounds_with_mic.
     */
    private final ArrayList<String> mScreenRecorderSoundSettingValue = new ArrayList<>();
    /**
     * Main-thread handler, used only to schedule the hidden-menu counter reset.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayoutManager mLayoutManager = null;
    /**
     * Guards unregisterEventReceiver, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private boolean mIsReceiverRegistered = false;
    /**
     * Key taken from the launch intent. The first onResume applies it and then clears it.
     */
    private String mHighlightPreferenceKey = null;

    /**
     * Count of taps made by handleHiddenMenuClick; mHiddenMenuResetCounter sets it back to zero.
     */
    private int mHiddenMenuCounter = 0;
    private final Runnable mHiddenMenuResetCounter = () -> resetHiddenMenuCounter();

    /**
     * Keeps the switches in step when these system settings change elsewhere while the screen is
     * started. Each branch re-reads its own setting and applies it to its widget. It is registered
     * in onStart and removed in onStop.
     */
    private final ContentObserver mSettingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // enable_smart_capture counts as on (1) when unset, the same default onResume uses.
            if (uri.equals(Settings.System.getUriFor("enable_smart_capture"))) {
                if (mScreenshotToolbar != null) {
                    final boolean isToolbarOn =
                            Settings.System.getInt(mContext.getContentResolver(),
                                    "enable_smart_capture",
                                    1) != 0;
                    mScreenshotToolbar.setChecked(isToolbarOn);

                    // Delete-shared-screenshots can only be edited while the toolbar switch is on.
                    if (mDeleteSharedScreenshots != null) {
                        mDeleteSharedScreenshots.setEnabled(
                                mScreenshotToolbar.isChecked());
                    }
                }
            } else if (uri.equals(Settings.System.getUriFor(
                    "exclude_systemui_screenshots"))) {
                if (mHideStatusAndNavigationBars != null) {
                    final boolean isExcludeSystemui =
                            Settings.System.getInt(mContext.getContentResolver(),
                                    "exclude_systemui_screenshots",
                                    0) != 0;

                    mHideStatusAndNavigationBars.setChecked(isExcludeSystemui);
                }
            } else if (uri.equals(Settings.System.getUriFor(
                    "delete_shared_screenshots"))) {
                if (mDeleteSharedScreenshots != null) {
                    final boolean isDeleteSharedScreenshotsOn =
                            Settings.System.getInt(mContext.getContentResolver(),
                                    "delete_shared_screenshots",
                                    0) != 0;

                    mDeleteSharedScreenshots.setChecked(isDeleteSharedScreenshotsOn);
                }
            } else if (uri.equals(Settings.System.getUriFor(
                    "save_original_screenshots"))) {
                if (mSaveOriginalScreenshots != null) {
                    final boolean isSaveOriginalScreenshotsOn =
                            Settings.System.getInt(mContext.getContentResolver(),
                                    "save_original_screenshots",
                                    0) != 0;

                    mSaveOriginalScreenshots.setChecked(isSaveOriginalScreenshotsOn);
                }
            } else if (uri.equals(Settings.System.getUriFor(
                    "smart_capture_screenshot_format"))) {
                if (mScreenshotFormat != null) {
                    final String format = Settings.System.getString(
                            mContext.getContentResolver(),
                            "smart_capture_screenshot_format");

                    // Example: JPG gives index 0, while PNG or any other stored value gives index
                    // 1, the PNG label.
                    int index = format.equals(SCREENSHOT_FORMAT_JPG) ? 0 : 1;
                    mScreenshotFormat.setSummary(
                            mScreenshotFormatValue.get(index));
                    mScreenshotFormat.setValueIndex(index);
                }
            }
        }
    };

    /**
     * Both launchers are registered while the fragment is constructed, because the Activity Result
     * API needs registration before the fragment is created. Each one sends its result to the
     * matching folder handler.
     */
    ActivityResultLauncher startScreenshotFolderPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onScreenshotFolderPicked(result));
    ActivityResultLauncher startRecordingFolderPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onRecordingFolderPicked(result));

    /**
     * Listens for the recorder's on and off broadcasts, so recording options lock and unlock while
     * this screen is started.
     */
    private final BroadcastReceiver mSettingsStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive");

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // An on broadcast locks the recording options. An off broadcast reruns onResume, which
            // restores them from stored state.
            if (action.equals("com.samsung.android.app.screenrecorder.on")) {
                setSettingsState(true);
            } else if (action.equals("com.samsung.android.app.screenrecorder.off")) {
                setSettingsState(false);
            }
        }
    };

    /**
     * This listener shows a progress dialog while the update check runs, then, if the fragment is
     * still attached, opens the about page with the check result and unsets itself so the
     * finished task keeps no reference to it.
     */
    private final CheckForUpdatesTask.TaskListener mTaskListener =
            new CheckForUpdatesTask.TaskListener() {
                @Override
                public void onStart() {
                    // Show a progress dialog only if device is connected to network.
                    if (isNetworkAvailable(mContext)) {
                        showProgressDialog();
                    }
                }

                // Hides the dialog first, even if the fragment has been detached, so it never
                // stays on screen. isAdded is checked only after that, because getContext returns
                // null once the fragment is detached.
                @Override
                public void onFinish(CheckForUpdates.PackageCheckResult result) {
                    hideProgressDialog();
                    if (!isAdded()) {
                        return;
                    }

                    // Starts the about page with the application context. FLAG_ACTIVITY_CLEAR_TOP
                    // combined with SINGLE_TOP reuses an about page that is already open instead
                    // of stacking another.
                    Intent intent =
                            new Intent(getContext().getApplicationContext(),
                                    AboutSamsungCaptureActivity.class);

                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("result", result.stubCheckResult);
                    intent.putExtra("launched_from_settings", true);
                    intent.setAction("key_about_samsung_capture");
                    startActivity(intent);

                    mUpdateTask.setFinishListener(null /* unset */);
                }

                // A null active network counts as offline, so no dialog is shown.
                private boolean isNetworkAvailable(Context context) {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
                }
            };
    private CheckForUpdatesTask mUpdateTask;
    private OaIdSynchronizer mOaIdSynchronizer;

    /**
     * Sets a default item animator so rows animate when preferences are shown, hidden or removed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getListView can be null if the list view does not exist yet, hence the check.
        final RecyclerView recyclerView = getListView();
        if (recyclerView != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Inflates the preference XML, finds each preference by key, attaches listeners and removes
     * entries the device or configuration does not support. Values are loaded later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application context rather than the activity, so the receiver and observer
        // registered with it are not tied to one activity instance.
        mContext = getActivity().getApplicationContext();

        // Syncs the id up front, so the update task started in onPreferenceTreeClick can read it
        // later.
        mOaIdSynchronizer = new OaIdSynchronizer(mContext);
        mOaIdSynchronizer.syncOaId();

        addPreferencesFromResource(R.xml.settings_menu);

        SwitchPreferenceCompat deleteShardedScreenshotsPref =
                (SwitchPreferenceCompat) findPreference(
                        "key_delete_shared_screenshots");
        if (deleteShardedScreenshotsPref != null) {
            // The summary depends on two flags. Rune.SUPPORT_AI_SELECT_STRING picks between the
            // ai_select strings and the plain ones, then pen support picks the with-pen or
            // without-pen variant, giving four possible summaries.
            boolean isImproved = Rune.SUPPORT_AI_SELECT_STRING;
            int deleteShardedScreenshotsSummary = isImproved
                    ? R.string.ai_select_delete_shared_screenshots_summary_with_spen
                    : R.string.delete_shared_screenshots_summary_with_spen;
            int deleteShardedScreenshotsSummaryWithoutSpen = isImproved
                    ? R.string.ai_select_delete_shared_screenshots_summary_without_spen
                    : R.string.delete_shared_screenshots_summary_without_spen;
            deleteShardedScreenshotsPref.setSummary(FeatureUtils.isSPenSupported()
                    ? deleteShardedScreenshotsSummary
                    : deleteShardedScreenshotsSummaryWithoutSpen);
        }

        Context context = getContext();
        // packageName_preferences is the default shared preferences file name that androidx
        // preferences use, so this reads the same store the preference screen writes to.
        String sharedPrefFile = context.getPackageName() + "_preferences";
        SharedPreferences preferences =
                context.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        boolean isDebughMode = DeviceUtils.isDebugMode();
        boolean isImprovedPrefEnabeld =
                preferences.getBoolean("key_ai_select", false);
        // The ai_select entry stays visible only when debug mode is on and the stored flag is
        // true; if either is false it is hidden. handleHiddenMenuClick can change the flag later.
        if (!isDebughMode || !isImprovedPrefEnabeld) {
            Preference improvedPref =
                    findPreference("key_ai_select");
            if (improvedPref != null) {
                improvedPref.setVisible(false);
            }
        }

        // Both categories are kept in fields so whole sections can be removed later: in this
        // method when recording is unsupported, and in setCategoryRestrictions.
        mScreenshots = (PreferenceCategory) findPreference(
                "key_category_screenshots");
        mScreenRecorder = (PreferenceCategory) findPreference(
                "key_category_screen_recorder");
        mScreenshotToolbar =
                (SecSwitchPreferenceScreen) findPreference(
                        "key_screenshot_toolbar");
        // Starts with the primary-dark summary colour; onResume recolours it to match the real
        // toggle state.
        if (mScreenshotToolbar != null) {
            mScreenshotToolbar.semSetSummaryColorToColorPrimaryDark(true);
            mScreenshotToolbar.setOnPreferenceChangeListener(this);
        }
        mHideStatusAndNavigationBars =
                (SwitchPreferenceCompat) findPreference(
                        "key_hide_status_and_navigation_bars");
        // Without a navigation bar only the status bar can be hidden, so the title drops the
        // navigation-bar wording.
        if (!NavigationBarUtils.hasNavigationBar(mContext)) {
            if (mHideStatusAndNavigationBars != null) {
                mHideStatusAndNavigationBars.setTitle(getString(R.string.hide_status_bar));
            }
        }
        if (mHideStatusAndNavigationBars != null) {
            mHideStatusAndNavigationBars.setOnPreferenceChangeListener(this);
        }

        mDeleteSharedScreenshots =
                (SwitchPreferenceCompat) findPreference(
                        "key_delete_shared_screenshots");
        if (mDeleteSharedScreenshots != null) {
            mDeleteSharedScreenshots.setOnPreferenceChangeListener(this);
        }

        mSaveOriginalScreenshots =
                (SwitchPreferenceCompat) findPreference(
                        "key_save_original_screenshots");
        if (mSaveOriginalScreenshots != null) {
            mSaveOriginalScreenshots.setOnPreferenceChangeListener(this);
        }

        // Devices without save-original support lose this entry from the screen.
        if (!SmartCaptureSettingsUtils.isSaveOriginalScreenshotsSupported()) {
            getPreferenceScreen().removePreference(mSaveOriginalScreenshots);
        }

        mScreenshotFormat =
                (DropDownPreference) findPreference("key_screenshot_format");
        if (mScreenshotFormat != null) {
            // JPG is added first and PNG second; SCREENSHOT_FORMAT_JPG and SCREENSHOT_FORMAT_PNG
            // map to indexes in that order.
            mScreenshotFormatValue.add(getString(R.string.screenshot_format_jpg));
            mScreenshotFormatValue.add(getString(R.string.screenshot_format_png));

            // The entries and the adapter items must be built from the same list in the same
            // order. The value lookups in onPreferenceChange and the observer depend on that index
            // order.
            // setEntries also refills the drop-down's adapter from the same entries.
            mScreenshotFormat.setEntries(mScreenshotFormatValue.toArray(
                    new CharSequence[mScreenshotFormatValue.size()]));

            // Entry values are the same labels, so onPreferenceChange receives a label string and
            // maps it back to an index with indexOf.
            mScreenshotFormat.setEntryValues(mScreenshotFormatValue.toArray(
                    new CharSequence[mScreenshotFormatValue.size()]));
            mScreenshotFormat.setOnPreferenceChangeListener(this);
        }

        mScreenshotFolderPickerPreference =
                (FolderPickerPreference) findPreference(
                        "key_screenshot_folder_picker");
        // A folder picker gets its click handler only when save-as is supported; otherwise the
        // entry is removed further down.
        if (SmartCaptureSettingsUtils.isSaveAsSupported()
                && mScreenshotFolderPickerPreference != null) {
            mScreenshotFolderPickerPreference.setOnPreferenceClickListener(
                    pref -> handleScreenshotFolderClick(pref));
        }

        // Recording options are read from and written to this shared instance, not to system
        // settings.
        mScreenRecorderSharedPreference = ScreenRecorderSharePreference.getInstance();

        mScreenRecorderVideoSettings =
                (DropDownPreference) findPreference(
                        "key_screen_recorder_video_settings");
        if (mScreenRecorderVideoSettings != null) {
            // The high label shows the device's maximum quality number. Medium and low show fixed
            // 720 and 480. Each number is formatted with %d in the default locale.
            mScreenRecorderVideoSettingValue.add(getString(R.string.video_quality_high,
                    String.format(Locale.getDefault(), "%d", MediaUtil.getMaxVideoOption())));
            mScreenRecorderVideoSettingValue.add(getString(R.string.video_quality_medium,
                    String.format(Locale.getDefault(), "%d", Integer.valueOf("720"))));
            mScreenRecorderVideoSettingValue.add(getString(R.string.video_quality_low,
                    String.format(Locale.getDefault(), "%d", Integer.valueOf("480"))));

            // The labels also serve as entry values here, so both changes and refreshes look
            // positions up by label.
            mScreenRecorderVideoSettings.setEntries(mScreenRecorderVideoSettingValue.toArray(
                    new CharSequence[mScreenRecorderVideoSettingValue.size()]));

            mScreenRecorderVideoSettings.setEntryValues(mScreenRecorderVideoSettingValue.toArray(
                    new CharSequence[mScreenRecorderVideoSettingValue.size()]));

            mScreenRecorderVideoSettings.setOnPreferenceChangeListener(this);
        }

        mScreenRecorderSoundSettings =
                (DropDownPreference) findPreference(
                        "key_screen_recorder_sound_settings");
        if (mScreenRecorderSoundSettings != null) {
            // onPreferenceChange's sound switch relies on this index order: 0 none, 1 media, 2
            // all.
            mScreenRecorderSoundSettingValue.add(getString(R.string.no_sound));
            mScreenRecorderSoundSettingValue.add(getString(R.string.sound_media));
            mScreenRecorderSoundSettingValue.add(getString(R.string.sound_all));

            mScreenRecorderSoundSettings.setEntries(mScreenRecorderSoundSettingValue.toArray(
                    new CharSequence[mScreenRecorderSoundSettingValue.size()]));

            mScreenRecorderSoundSettings.setEntryValues(mScreenRecorderSoundSettingValue.toArray(
                    new CharSequence[mScreenRecorderSoundSettingValue.size()]));

            mScreenRecorderSoundSettings.setOnPreferenceChangeListener(this);
        }

        mScreenRecorderSelfieSizeSettings =
                (ProfileSizePreference) findPreference(
                        "key_screen_recorder_profile_size_settings");

        // Only in debug mode does the profile-size entry get the tap counter that shows or hides
        // the ai_select entry.
        boolean isDebugMode = DeviceUtils.isDebugMode();
        if (isDebugMode) {
            if (mScreenRecorderSelfieSizeSettings != null) {
                mScreenRecorderSelfieSizeSettings.setOnPreferenceClickListener(
                        pref -> handleHiddenMenuClick(pref));
            }
        }

        mShowTapsAndTouches =
                (SwitchPreferenceCompat) findPreference(
                        "key_show_taps_and_touches");
        if (mShowTapsAndTouches != null) {
            mShowTapsAndTouches.setOnPreferenceChangeListener(this);
        }

        mRecordTopFlexModeSettings =
                (SwitchPreferenceCompat) findPreference(
                        "key_record_top_flex_mode");
        if (mRecordTopFlexModeSettings != null) {
            mRecordTopFlexModeSettings.setSummary(
                    getString(R.string.record_top_flex_mode_summary));
            mRecordTopFlexModeSettings.setOnPreferenceChangeListener(this);
        }

        mScreenRecorderFolderPickerPreference =
                (FolderPickerPreference) findPreference(
                        "key_screen_recorder_folder_picker");
        if (SmartCaptureSettingsUtils.isSaveAsSupported()
                && mScreenRecorderFolderPickerPreference != null) {
            mScreenRecorderFolderPickerPreference.setOnPreferenceClickListener(
                    pref -> handleRecordingFolderClick(pref));
            // The recording folder cannot be changed while the recorder service runs, or in
            // DexUtils desktop mode unless it is the standalone variant. onResume checks the same
            // rule again through isRecorderSettingsEnable.
            if (DeviceUtils.isServiceRunning(mContext,
                    ScreenRecorderService.class.getName())) {
                mScreenRecorderFolderPickerPreference.setEnable(false);
            } else if (DexUtils.isSamsungDexMode(mContext)
                    && !DexUtils.isDesktopStandAloneMode(mContext)) {
                mScreenRecorderFolderPickerPreference.setEnable(false);
            }
        }

        // With the recorder feature off, both categories and every recording entry are removed.
        // Otherwise only the entries that need picture-in-picture or dual-display support are
        // dropped when that support is missing.
        if (!FeatureUtils.isScreenRecorderEnabled()) {
            getPreferenceScreen().removePreference(mScreenshots);
            getPreferenceScreen().removePreference(mScreenRecorder);
            getPreferenceScreen().removePreference(mScreenRecorderSoundSettings);
            getPreferenceScreen().removePreference(mScreenRecorderVideoSettings);
            getPreferenceScreen().removePreference(mScreenRecorderSelfieSizeSettings);
            getPreferenceScreen().removePreference(mShowTapsAndTouches);
            getPreferenceScreen().removePreference(mRecordTopFlexModeSettings);
            getPreferenceScreen().removePreference(mScreenRecorderFolderPickerPreference);
        } else {
            if (!ScreenRecorderUtils.isPipSupported()) {
                getPreferenceScreen().removePreference(mScreenRecorderSelfieSizeSettings);
            }
            if (!DeviceUtils.isSupportFoldableDualDisplay()) {
                getPreferenceScreen().removePreference(mRecordTopFlexModeSettings);
            }
        }

        // Removes both folder pickers on devices without save-as support, for screenshots and for
        // recordings.
        if (!SmartCaptureSettingsUtils.isSaveAsSupported()) {
            if (mScreenshotFolderPickerPreference != null) {
                getPreferenceScreen().removePreference(mScreenshotFolderPickerPreference);
            }
            if (mScreenRecorderFolderPickerPreference != null) {
                getPreferenceScreen().removePreference(mScreenRecorderFolderPickerPreference);
            }
        }

        // Sends the default-status analytics log once per fragment creation.
        SettingsUtils.sendSamsungCaptureDefaultStatusLog(mContext);

        // A caller can ask for a row to be highlighted by putting its key in
        // EXTRA_FRAGMENT_ARG_KEY; a missing or empty key is ignored.
        Intent intent = getActivity().getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_FRAGMENT_ARG_KEY))) {
            // The key is only stored here. onResume applies it once the list and its adapter
            // exist.
            setHighlightPreferenceKey(intent.getStringExtra(EXTRA_FRAGMENT_ARG_KEY));
        }
    }

    /**
     * Creates a vertical, non-reversed layout manager and keeps a reference to it in
     * mLayoutManager.
     */
    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        return mLayoutManager;
    }

    /**
     * Left empty because onCreate adds the preferences from the resource itself.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * Dismisses the update-check dialog so its window does not stay attached to a finishing
     * activity.
     */
    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Dispatches by key. Each branch writes the new value to system settings or to the recorder
     * store, updates the widget and sends event and status analytics. It returns true in every
     * case, so the framework always accepts the change.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Labeled block: each handled key ends with break when, so at most one branch runs before
        // the shared return.
        when: {
            String key = preference.getKey();
            if ("key_screenshot_toolbar".equals(key)) {
                // Values for switch keys arrive as Boolean, which this cast relies on.
                final boolean isCaptureToolbarOn = (boolean) newValue;
                final boolean isMagnifierOn =
                        Settings.System.getInt(mContext.getContentResolver(),
                                "finger_magnifier",
                                0) != 0;

                // Turning the toolbar on while the magnifier is on does not write the setting; the
                // dialog decides instead. Its buttons write enable_smart_capture, and its dismiss
                // listener resets the switch from the stored value.
                if (isMagnifierOn && isCaptureToolbarOn) {
                    showMagnifierDisableDialog();
                } else {
                    Settings.System.putInt(mContext.getContentResolver(),
                            "enable_smart_capture",
                            isCaptureToolbarOn ? 1 : 0);
                    mScreenshotToolbar.setChecked(isCaptureToolbarOn);
                    mScreenshotToolbar.semSetSummaryColorToColorPrimaryDark(isCaptureToolbarOn);

                    // Turning the toolbar off also forces delete-shared-screenshots off, in both
                    // the widget and the system setting.
                    if (!isCaptureToolbarOn) {
                        mDeleteSharedScreenshots.setChecked(false);
                        Settings.System.putInt(mContext.getContentResolver(),
                                "delete_shared_screenshots",
                                0);
                    }

                    mDeleteSharedScreenshots.setEnabled(isCaptureToolbarOn);
                }

                // Both paths send these logs. On the dialog path, the status log reads the setting
                // before the user answers, so it reports the value stored before the tap.
                SamsungAnalyticsUtils.sendScreenshotToolbarSwitchEventLog(isCaptureToolbarOn);

                final boolean isToggleOn =
                        Settings.System.getInt(mContext.getContentResolver(),
                                "enable_smart_capture",
                                1) != 0;
                SamsungAnalyticsUtils.sendScreenshotToolbarStatusLog(
                        mContext, isToggleOn);
                break when;
            }

            if ("key_hide_status_and_navigation_bars".equals(key)) {
                final boolean isHideStatusAndNavigationBarsOn = (boolean) newValue;
                // Writes exclude_systemui_screenshots as 1 or 0. The status log below reads it
                // back rather than using newValue.
                Settings.System.putInt(mContext.getContentResolver(),
                        "exclude_systemui_screenshots",
                        isHideStatusAndNavigationBarsOn ? 1 : 0);
                mHideStatusAndNavigationBars.setChecked(isHideStatusAndNavigationBarsOn);

                SamsungAnalyticsUtils.sendHideStatusAndNavigationBarsEventLog(
                        isHideStatusAndNavigationBarsOn);

                final boolean isExcludeSystemUiOn =
                        Settings.System.getInt(mContext.getContentResolver(),
                                "exclude_systemui_screenshots",
                                0) != 0;
                SamsungAnalyticsUtils.sendHideStatusAndNavigationBarsStatusLog(
                        mContext, isExcludeSystemUiOn);
                break when;
            }

            if ("key_delete_shared_screenshots".equals(key)) {
                final boolean isDeleteSharedScreenshotsOn = (boolean) newValue;
                // Writes delete_shared_screenshots as 1 or 0 and mirrors it into the switch. The
                // status log re-reads the stored value.
                Settings.System.putInt(mContext.getContentResolver(),
                        "delete_shared_screenshots",
                        isDeleteSharedScreenshotsOn ? 1 : 0);
                mDeleteSharedScreenshots.setChecked(isDeleteSharedScreenshotsOn);

                SamsungAnalyticsUtils.sendDeleteShardeScreenshotsEventLog(
                        isDeleteSharedScreenshotsOn);

                final boolean isDeleteSharedScreenshotsOnInSetting =
                        Settings.System.getInt(mContext.getContentResolver(),
                                "delete_shared_screenshots",
                                0) != 0;
                SamsungAnalyticsUtils.sendDeleteSharedScreenshotsStatusLog(
                        mContext, isDeleteSharedScreenshotsOnInSetting);
                break when;
            }

            if ("key_save_original_screenshots".equals(key)) {
                final boolean isSaveOriginalScreenshotsOn = (boolean) newValue;
                // Same pattern for save_original_screenshots: write 1 or 0, update the switch, log
                // the event, then re-read the setting for the status log.
                Settings.System.putInt(mContext.getContentResolver(),
                        "save_original_screenshots",
                        isSaveOriginalScreenshotsOn ? 1 : 0);
                mSaveOriginalScreenshots.setChecked(isSaveOriginalScreenshotsOn);

                SamsungAnalyticsUtils.sendSaveOriginalScreenshotsEventLog(
                        isSaveOriginalScreenshotsOn);

                final boolean isSaveOriginalScreenshotsOnInSetting =
                        Settings.System.getInt(mContext.getContentResolver(),
                                "save_original_screenshots",
                                0) != 0;
                SamsungAnalyticsUtils.sendSaveOriginalScreenshotsStatusLog(
                        mContext, isSaveOriginalScreenshotsOnInSetting);
                break when;
            }

            if ("key_screenshot_format".equals(key)) {
                // newValue is the chosen label, and its index picks the stored format: 0 for JPG,
                // otherwise PNG. Example: the PNG label has index 1, so PNG is written and the
                // summary becomes that label.
                final int position = mScreenshotFormatValue.indexOf(newValue.toString());
                final String format = 0 == position
                        ? SCREENSHOT_FORMAT_JPG
                        : SCREENSHOT_FORMAT_PNG;
                Settings.System.putString(mContext.getContentResolver(),
                        "smart_capture_screenshot_format",
                        format);
                mScreenshotFormat.setSummary(mScreenshotFormatValue.get(position));
                mScreenshotFormat.setValueIndex(position);

                SamsungAnalyticsUtils.sendScreenshotFormatEventLog(format);
                SamsungAnalyticsUtils.sendScreenshotFormatStatusLog(mContext, format);
                break when;
            }

            if ("key_screen_recorder_sound_settings".equals(key)) {
                // Maps the label's index to a stored value (0 mute, 1 media_sound, 2
                // all_sounds_with_mic) and logs the matching analytics event and status.
                final int position =
                        mScreenRecorderSoundSettingValue.indexOf(newValue.toString());
                String soundSetting = null;

                switch (position) {
                    case 2:
                        SamsungAnalyticsUtils.sendMediaSoundsAndMicEventLog();
                        SamsungAnalyticsUtils.sendSoundTypeStatusLog(mContext, "Media sounds and mic");
                        soundSetting = "all_sounds_with_mic";
                        break;
                    case 1:
                        SamsungAnalyticsUtils.sendMediaSoundsEventLog();
                        SamsungAnalyticsUtils.sendSoundTypeStatusLog(mContext, "Media sounds");
                        soundSetting = "media_sound";
                        break;
                    case 0:
                        SamsungAnalyticsUtils.sendNoSoundEventLog();
                        SamsungAnalyticsUtils.sendSoundTypeStatusLog(mContext, "No sound");
                        soundSetting = "mute";
                        break;
                }

                // Saves the chosen value under record_sound; updateScreenRecorderSettings reads it
                // back with media_sound as the default.
                mScreenRecorderSharedPreference.saveStringState(
                        mContext, "record_sound", soundSetting);

                mScreenRecorderSoundSettings.setSummary(
                        mScreenRecorderSoundSettingValue.get(position));
                mScreenRecorderSoundSettings.setValueIndex(position);
                break when;
            }

            if ("key_screen_recorder_video_settings".equals(key)) {
                // Index 0 stores 1080, index 1 stores 720 and index 2 stores 480.
                // updateScreenRecorderSettings reads this value back when the screen refreshes.
                final int position =
                        mScreenRecorderVideoSettingValue.indexOf(newValue.toString());
                String qualitySetting = null;

                switch (position) {
                    case 2:
                        SamsungAnalyticsUtils.sendVideo480pEventLog();
                        SamsungAnalyticsUtils.sendVideoQualityStatusLog(mContext, "480p");
                        qualitySetting = "480";
                        break;
                    case 1:
                        SamsungAnalyticsUtils.sendVideo720pEventLog();
                        SamsungAnalyticsUtils.sendVideoQualityStatusLog(mContext, "720p");
                        qualitySetting = "720";
                        break;
                    case 0:
                        SamsungAnalyticsUtils.sendVideo1080pEventLog();
                        SamsungAnalyticsUtils.sendVideoQualityStatusLog(mContext, "1080p");
                        // The high label shows MediaUtil.getMaxVideoOption, but the value stored
                        // here is 1080. The refresh code treats any value other than 720 or 480 as
                        // high.
                        qualitySetting = "1080";
                        break;
                }

                mScreenRecorderSharedPreference.saveStringState(
                        mContext, "video_quality", qualitySetting);

                mScreenRecorderVideoSettings.setSummary(
                        mScreenRecorderVideoSettingValue.get(position));
                mScreenRecorderVideoSettings.setValueIndex(position);
                break when;
            }

            if ("key_show_taps_and_touches".equals(key)) {
                final boolean isTapsAndTouchesOn = (boolean) newValue;
                // The option is saved even when the recorder is not running. It is applied to
                // input immediately only while a recording is in progress.
                mScreenRecorderSharedPreference.saveBooleanState(mContext,
                        "show_taps_and_touches", isTapsAndTouchesOn);
                mShowTapsAndTouches.setChecked(isTapsAndTouchesOn);

                SamsungAnalyticsUtils.sendShowTapsAndTouchesEventLog(isTapsAndTouchesOn);
                SamsungAnalyticsUtils.sendShowTapsAndTouchesStatusLog(mContext,
                        isTapsAndTouchesOn ? 1 : 0);

                if (DeviceUtils.isServiceRunning(mContext,
                        ScreenRecorderService.class.getName())) {
                    Log.d(TAG, "show taps and touches enabled : " + isTapsAndTouchesOn);

                    InputManager im = (InputManager) mContext.getSystemService(
                            Context.INPUT_SERVICE);
                    try {
                        // setShowAllTouches is called by reflection with the Boolean newValue.
                        // Reflection failures are only logged, and the saved option and switch
                        // stay changed.
                        ReflectionUtils.invokeMethod(im, "setShowAllTouches", newValue);
                    } catch (ClassNotFoundException | NoSuchMethodException
                            | IllegalAccessException | InvocationTargetException e) {
                        Log.d(TAG, e.getMessage());
                    }
                }
                break when;
            }

            // Only the stored flag and the switch change; this option sends no analytics.
            if ("key_record_top_flex_mode".equals(key)) {
                final boolean isRecordTopFlexModeOn = (boolean) newValue;
                mScreenRecorderSharedPreference.saveBooleanState(mContext,
                        "record_top_flex_mode", isRecordTopFlexModeOn);
                mRecordTopFlexModeSettings.setChecked(isRecordTopFlexModeOn);
            }
        }

        return true;
    }

    /**
     * Handles row taps, as distinct from value changes. Two keys open a sub-page in
     * PreferenceSettingsActivity chosen by the intent action, and the about key starts an update
     * check. Every tap still goes to the superclass.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if ("key_screenshot_toolbar".equals(preference.getKey())) {
            SamsungAnalyticsUtils.sendScreenshotToolbarEventLog();

            Intent screenShotToolbarIntent = new Intent(getActivity(),
                    PreferenceSettingsActivity.class);
            screenShotToolbarIntent.putExtra("launched_from_settings", true);
            screenShotToolbarIntent.setAction("key_screenshot_toolbar");
            startActivity(screenShotToolbarIntent);
        }

        // This entry only shows when the debug and stored-flag checks in onCreate or the
        // hidden-menu taps allow it.
        if ("key_ai_select".equals(preference.getKey())) {
            Intent improvedIntent = new Intent(getActivity(), PreferenceSettingsActivity.class);
            improvedIntent.putExtra("launched_from_settings", true);
            improvedIntent.setAction("key_ai_select");
            startActivity(improvedIntent);
        }

        // Each tap creates a new task and stores it in mUpdateTask so the listener can unset
        // itself. The task runs on the shared thread pool, and the listener opens the about page
        // when it finishes.
        if ("key_about_samsung_capture".equals(preference.getKey())) {
            CheckForUpdatesTask task =
                    new CheckForUpdatesTask(getContext().getApplicationContext());
            mUpdateTask = task;
            task.setOaId(mOaIdSynchronizer.getOaId());
            task.setFinishListener(mTaskListener);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Reloads every value from storage, because settings may have changed while the screen was
     * away. It applies restriction bundles and locks recording items while recording runs.
     * setSettingsState also calls it directly for the recorder off broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean isRecorderEnabled = DeviceUtils.isServiceRunning(mContext,
                ScreenRecorderService.class.getName());

        // The restriction bundle may be null; in that case setPreferenceRestrictions leaves each
        // preference unchanged.
        Bundle restrictionInfo = SettingsUtils.getApplicationRestrictions(mContext);
        if (mScreenshotToolbar != null) {
            final boolean isToggleOn =
                    Settings.System.getInt(mContext.getContentResolver(),
                            "enable_smart_capture",
                            1) != 0;

            // Sets the summary colour to match the toggle state, so an off toolbar gets the
            // non-highlighted summary.
            mScreenshotToolbar.setChecked(isToggleOn);
            mScreenshotToolbar.semSetSummaryColorToColorPrimaryDark(isToggleOn);

            setPreferenceRestrictions(restrictionInfo,
                    "smartcapture_screenshot_toolbar", mScreenshotToolbar);
        }

        if (mHideStatusAndNavigationBars != null) {
            final boolean isHideStatusBarOn =
                    Settings.System.getInt(mContext.getContentResolver(),
                            "exclude_systemui_screenshots",
                            0) != 0;
            mHideStatusAndNavigationBars.setChecked(isHideStatusBarOn);

        }

        if (mDeleteSharedScreenshots != null) {
            final boolean isDeleteSharedScreenshotsOn =
                    Settings.System.getInt(mContext.getContentResolver(),
                            "delete_shared_screenshots",
                            0) != 0;

            // Runs after the toolbar switch is updated above, so it uses the fresh toolbar state.
            // Restrictions are applied after it, so a grayout restriction still disables the
            // entry.
            mDeleteSharedScreenshots.setEnabled(
                    mScreenshotToolbar != null && mScreenshotToolbar.isChecked());

            mDeleteSharedScreenshots.setChecked(isDeleteSharedScreenshotsOn);
            setPreferenceRestrictions(restrictionInfo,
                    "smartcapture_delete_shared_screenshots",
                    mDeleteSharedScreenshots);
        }

        if (mSaveOriginalScreenshots != null) {
            final boolean isSaveOriginalScreenshotsOn =
                    Settings.System.getInt(mContext.getContentResolver(),
                            "save_original_screenshots",
                            0) != 0;
            mSaveOriginalScreenshots.setChecked(isSaveOriginalScreenshotsOn);
            // The summary is reset from its string resource on each resume.
            mSaveOriginalScreenshots.setSummary(R.string.save_original_screenshots_summary);
        }

        if (mScreenshotFormat != null) {
            String format = Settings.System.getString(mContext.getContentResolver(),
                    "smart_capture_screenshot_format");
            // A missing format setting is written as JPG, so later reads and the observer see a
            // value.
            if (format == null) {
                Settings.System.putString(mContext.getContentResolver(),
                        "smart_capture_screenshot_format",
                        SCREENSHOT_FORMAT_JPG);
                format = SCREENSHOT_FORMAT_JPG;
            }
            int position = SCREENSHOT_FORMAT_JPG.equals(format) ? 0 : 1;

            mScreenshotFormat.setSummary(mScreenshotFormatValue.get(position));
            mScreenshotFormat.setValueIndex(position);
            setPreferenceRestrictions(restrictionInfo,
                    "smartcapture_screenshot_format", mScreenshotFormat);
            // The colour is set after restrictions, so a greyed-out drop-down gets the faded
            // summary colour from getColorPrimaryDark.
            SeslPreference.seslSetSummaryColor(mScreenshotFormat,
                    getColorPrimaryDark(mScreenshotFormat.isEnabled()));
        }

        if (mScreenshotFolderPickerPreference != null) {
            // Shows the current save location as text from MediaSaveUtil; it is refreshed each
            // resume, since the picker may have changed it.
            mScreenshotFolderPickerPreference.setSavePathText(
                    MediaSaveUtil.getScreenshotSaveInfo(mContext));
        }

        // Recording drop-downs and switches get their values and enabled state here. The
        // selfie-size and folder entries follow with the same enable rule.
        updateScreenRecorderSettings(isRecorderEnabled);

        if (mScreenRecorderSelfieSizeSettings != null) {
            mScreenRecorderSelfieSizeSettings.setEnable(isRecorderSettingsEnable(isRecorderEnabled));
        }

        if (mScreenRecorderFolderPickerPreference != null) {
            mScreenRecorderFolderPickerPreference.setSavePathText(
                    MediaSaveUtil.getScreenRecordingSaveInfo(mContext));
            mScreenRecorderFolderPickerPreference.setEnable(isRecorderSettingsEnable(
                    isRecorderEnabled));
        }

        // If the category was found, it is removed when every one of its restriction keys is
        // hidden.
        if (mScreenshots != null) {
            setCategoryRestrictions();
        }

        // The toast tells the user why the recording items are disabled.
        if (isRecorderEnabled) {
            showStopRecorderToChangeSettingsToast();
        }

        // The highlight is applied once. Clearing the key keeps later resumes, including those run
        // by the off broadcast, from flashing the row again.
        applyHighlightToPreference(mHighlightPreferenceKey);
        setHighlightPreferenceKey(null);
    }

    /**
     * Listeners are registered here and removed in onStop, so updates only arrive while the screen
     * is started.
     */
    @Override
    public void onStart() {
        super.onStart();

        registerEventReceiver();
        registerContentObserver();

        // Any change in the recorder store refreshes the recording items with isRecorderEnabled
        // set to false. Their enabled state then depends only on the desktop-mode check, not on
        // whether recording is running.
        mScreenRecorderSharedPreference.registerRecorderPreferenceChangeListener(mContext,
                (sharedPreferences, key) ->
                        updateScreenRecorderSettings(/* isRecorderEnabled= */ false));
    }

    /**
     * Undoes each registration from onStart: receiver, observer and recorder-preference listener.
     */
    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG, "onStop");
        unregisterEventReceiver();
        unregisterContentObserver();

        mScreenRecorderSharedPreference.unregisterRecorderPreferenceChangeListener(mContext);
    }

    /**
     * Faded colour for disabled items. Alpha is 255 * 40 / 100, which is 102 in integer math
     * (about 40 percent opacity), with the same red, green and blue.
     */
    private int getColorPrimaryDark(boolean enable) {
        int color = getResources().getColor(R.color.colorPrimaryDark);
        return enable
                ? color
                : Color.argb(255 * 40 / 100, Color.red(color),
                        Color.green(color), Color.blue(color));
    }

    /**
     * Parses a stored quality such as 720. A non-numeric string logs an error and falls back to
     * the device's maximum option.
     */
    private int getVideoSettingValue(String quality) {
        try {
            return Integer.parseInt(quality);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getVideoSettingValue : Invalid number format.");
            return MediaUtil.getMaxVideoOption();
        }
    }

    // Counts quick taps; the counter resets after 3 seconds without a tap.
    private boolean handleHiddenMenuClick(Preference preference) {
        // Taps are counted only while the profile size value is 4 or 0; other values ignore them.
        int profileSize = ScreenRecorderUtils.getProfileSizePrefValue(mContext);
        if (profileSize == 4
                || profileSize == 0) {
            // Each tap cancels the pending reset and schedules a new one, so only taps less than 3
            // seconds apart add up.
            mHandler.removeCallbacks(mHiddenMenuResetCounter);
            mHandler.postDelayed(mHiddenMenuResetCounter, 3000);
            mHiddenMenuCounter++;
            // Fires only at exactly 10. Further taps go past 10 without effect until a 3-second
            // pause resets the count. Example: ten quick taps with profile size 4 store true and
            // show ai_select, while with size 0 they store false and hide it.
            if (mHiddenMenuCounter == 10) {
                Context context = getContext();

                String sharedPrefFile = context.getPackageName() + "_preferences";
                SharedPreferences preferences = context.getSharedPreferences(
                        sharedPrefFile, Context.MODE_PRIVATE);

                final boolean isSquare = profileSize == 4;
                preferences.edit()
                        .putBoolean("key_ai_select", isSquare)
                        .apply();

                Preference improvedPref =
                        findPreference("key_ai_select");
                if (improvedPref != null) {
                    improvedPref.setVisible(isSquare);
                }
            }
        }
        return true;
    }

    /**
     * True only when no recording is running and the device is either not in desktop mode or in
     * its standalone variant. Example: not recording in standalone desktop mode gives true, while
     * recording gives false in every mode.
     */
    private boolean isRecorderSettingsEnable(boolean isRecorderEnabled) {
        return !isRecorderEnabled
                && (!DexUtils.isSamsungDexMode(mContext)
                || DexUtils.isDesktopStandAloneMode(mContext));
    }

    /**
     * The receiver is not exported, so other apps' broadcasts do not reach it. The flag records
     * that it needs unregistering.
     */
    private void registerEventReceiver() {
        Log.i(TAG, "registerEventReceiver");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.app.screenrecorder.on");
        intentFilter.addAction("com.samsung.android.app.screenrecorder.off");
        mContext.registerReceiver(mSettingsStateChangedReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        mIsReceiverRegistered = true;
    }
    private void unregisterEventReceiver() {
        Log.i(TAG, "unregisterEventReceiver");

        if (mIsReceiverRegistered) {
            mContext.unregisterReceiver(mSettingsStateChangedReceiver);
            mIsReceiverRegistered = false;
        }
    }

    /**
     * Flashes the row by pressing and releasing its view, with the background hotspot at the row
     * centre so the press effect starts there. It returns quietly if the key, list or view holder
     * is missing, for example when the row was not laid out after the delay.
     */
    private void highlightPreferenceItem(String preferenceKey, int adapterPosition) {
        if (findPreference(preferenceKey) == null) {
            return;
        }

        if (getListView() == null) {
            return;
        }

        final RecyclerView.ViewHolder vh =
                getListView().findViewHolderForAdapterPosition(adapterPosition);
        if (vh == null) {
            return;
        }

        final View itemView = vh.itemView;
        if (itemView.getBackground() != null) {
            int centerX = itemView.getWidth() / 2;
            int centerY = itemView.getHeight() / 2;
            itemView.getBackground().setHotspot(centerX, centerY);
        }
        itemView.setPressed(true);
        itemView.setPressed(false);
    }

    /**
     * Finds the row's adapter position, starts a smooth scroll when the position is valid, then
     * flashes the row after DELAY_HIGHLIGHT_DURATION_MILLIS. It needs the list and its adapter, so
     * it does nothing before the view exists or for an empty key.
     */
    public void applyHighlightToPreference(String highlightedPreferenceKey) {
        if (getListView() == null || getListView().getAdapter() == null
                || TextUtils.isEmpty(highlightedPreferenceKey)) {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        // Casts the adapter to PreferenceGroupAdapter, the adapter type PreferenceFragmentCompat
        // installs. A key that is not in the list gives a negative position, and no scroll
        // happens.
        int adapterPosition = ((PreferenceGroupAdapter) getListView().getAdapter())
                .getPreferenceAdapterPosition(highlightedPreferenceKey);
        if (adapterPosition >= 0) {
            getListView().smoothScrollToPosition(adapterPosition);
        }
        handler.postDelayed(() -> highlightPreferenceItem(
                highlightedPreferenceKey, adapterPosition),
                DELAY_HIGHLIGHT_DURATION_MILLIS);
    }

    private void resetHiddenMenuCounter() {
        mHiddenMenuCounter = 0;
    }

    /**
     * When SettingsUtils reports every screenshot restriction key as hidden, the whole screenshots
     * category is removed rather than left empty.
     */
    private void setCategoryRestrictions() {
        ArrayList<String> list = new ArrayList<>();
        list.add("smartcapture_screenshot_toolbar");
        list.add("smartcapture_delete_shared_screenshots");
        list.add("smartcapture_screenshot_format");
        if (SettingsUtils.isAllScreenshotPrefHidden(mContext, list)) {
            getPreferenceScreen().removePreference(mScreenshots);
        }
    }

    private void setHighlightPreferenceKey(String preferenceKey) {
        mHighlightPreferenceKey = preferenceKey;
    }

    /**
     * Applies one key's restriction bundle: hide removes the preference from the screen, otherwise
     * grayout disables it, and hide wins if both are set. A missing outer bundle, key or inner
     * bundle leaves the preference unchanged.
     */
    private void setPreferenceRestrictions(Bundle restrictionInfo,
                                           String restrictionKey,
                                           Preference preference) {
        if (restrictionInfo == null) {
            return;
        }

        if (!restrictionInfo.containsKey(restrictionKey)) {
            return;
        }
        Bundle restrictionBundle = restrictionInfo.getBundle(restrictionKey);
        if (restrictionBundle == null) {
            return;
        }

        if (restrictionBundle.getBoolean("hide")) {
            getPreferenceScreen().removePreference(preference);
        } else if (restrictionBundle.getBoolean("grayout")) {
            preference.setEnabled(false);
        }
    }

    /**
     * For the on broadcast, it checks the service again rather than trusting the broadcast, then
     * locks selfie size and the recording folder picker. For the off broadcast, it reuses onResume
     * to reload everything, which also recomputes enabled states.
     */
    private void setSettingsState(boolean enable) {
        if (enable) {
            boolean isRecorderRunning =
                    DeviceUtils.isServiceRunning(mContext,
                            ScreenRecorderService.class.getName());

            updateScreenRecorderSettings(isRecorderRunning);
            if (mScreenRecorderSelfieSizeSettings != null) {
                mScreenRecorderSelfieSizeSettings.setEnable(false);
            }
            if (mScreenRecorderFolderPickerPreference != null) {
                mScreenRecorderFolderPickerPreference.setEnable(false);
            }
        } else {
            onResume();
        }
    }

    /**
     * Shown when turning on the toolbar conflicts with the magnifier; any earlier tracked dialog
     * is closed first. Nothing is shown if the fragment has no activity.
     */
    private void showMagnifierDisableDialog() {
        dismissAllDialog();
        // turn_off_ps and to_use_ps_needs_to_be_turned_off are format strings that String.format
        // fills with the feature names.
        String titleText = String.format(getString(R.string.turn_off_ps),
                getString(R.string.magnifier_window));
        String msgText = String.format(getString(R.string.to_use_ps_needs_to_be_turned_off),
                getString(R.string.screenshot_toolbar), getString(R.string.magnifier_window));

        if (getActivity() != null) {
            mAllDisabledDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(titleText)
                    .setMessage(msgText)
                    .setPositiveButton(
                            getActivity().getString(R.string.turn_off),
                            (dialog, which) -> onMagnifierEnableConfirmed(dialog, which))
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> onSmartCaptureDisableConfirmed(dialog, which))
                    .setOnDismissListener(dialog -> onMagnifierDisableDialogDismissed(dialog))
                    .show();
        }
    }

    /**
     * Runs after either button as well as other dismissals, re-syncing the switch with the stored
     * setting. Here an unset value counts as off.
     */
    private void onMagnifierDisableDialogDismissed(DialogInterface dialog) {
        final boolean isSamsungCaptureOn =
                Settings.System.getInt(mContext.getContentResolver(),
                        "enable_smart_capture",
                        0) == 1;

        mScreenshotToolbar.setChecked(isSamsungCaptureOn);
    }

    /**
     * Positive button: turns the magnifier setting off unless SettingsUtils reports exclusive task
     * manager support, then turns the toolbar on.
     */
    private void onMagnifierEnableConfirmed(DialogInterface dialogInterface, int which) {
        if (!SettingsUtils.isExclusiveTaskManagerServiceSupported()) {
            Settings.System.putInt(mContext.getContentResolver(),
                    "finger_magnifier",
                    0);
        }

        Settings.System.putInt(mContext.getContentResolver(),
                "enable_smart_capture", 1);
        mScreenshotToolbar.setChecked(true);
    }

    private void dismissAllDialog() {
        // Dismisses and forgets the tracked dialog; does nothing when none is tracked.
        if (mAllDisabledDialog != null) {
            mAllDisabledDialog.dismiss();
            mAllDisabledDialog = null;
        }
    }

    /**
     * Ignores cancelled picks. The tree URI is stored only when the recorder is not running,
     * matching the rule that locks this picker during recording.
     */
    private void onRecordingFolderPicked(ActivityResult activityResult) {
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Uri treeUri = activityResult.getData().getData();
        if (!DeviceUtils.isServiceRunning(mContext,
                ScreenRecorderService.class.getName())) {
            mScreenRecorderFolderPickerPreference.setCurrentSavePath(treeUri,
                    "external_primary:DCIM/Screen recordings");
        }
    }

    /**
     * Unlike the recording picker, this one stores the picked URI without checking the recorder.
     */
    private void onScreenshotFolderPicked(ActivityResult activityResult) {
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Uri treeUri = activityResult.getData().getData();
        mScreenshotFolderPickerPreference.setCurrentSavePath(
                treeUri, "external_primary:DCIM/Screenshots");
    }

    /**
     * Creates the current recording folder if it is missing and logs whether it already existed,
     * then opens the picker at that path. It returns true to mark the click as handled.
     */
    private boolean handleRecordingFolderClick(Preference preference) {
        String recordFolderPath = MediaSaveUtil.getScreenRecordingAbsolutePath(mContext);
        boolean isFolderExisted = FileUtils.createDirIfNotExisted(recordFolderPath);
        Log.i(TAG, "Create screen recorder Folder path " + recordFolderPath
                + " , existed = " + isFolderExisted);

        Intent intent = SettingsUtils.getFolderPickerIntent(mContext, recordFolderPath);
        startRecordingFolderPicker.launch(intent);
        return true;
    }

    /**
     * Same steps for screenshots: make sure the folder exists, build the picker intent from its
     * path, launch it and report the click as handled.
     */
    private boolean handleScreenshotFolderClick(Preference preference) {
        String screenshotFolderPath = MediaSaveUtil.getScreenshotAbsolutePath(mContext);
        boolean isFolderExisted = FileUtils.createDirIfNotExisted(screenshotFolderPath);
        Log.i(TAG, "Create screenshot Folder Path " + screenshotFolderPath
                + " , existed = " + isFolderExisted);

        Intent intent = SettingsUtils.getFolderPickerIntent(mContext, screenshotFolderPath);
        startScreenshotFolderPicker.launch(intent);
        return true;
    }

    /**
     * Reuses one dialog that cannot be cancelled, so the user waits until onFinish hides it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(
                    getContext().getString(R.string.about_page_progress_popup_text));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Dismisses without clearing the field, so the next check reuses the same dialog.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Negative button: leaves the toolbar off in both the setting and the switch.
     */
    private void onSmartCaptureDisableConfirmed(DialogInterface dialogInterface, int which) {
        Settings.System.putInt(mContext.getContentResolver(),
                "enable_smart_capture", 0);
        mScreenshotToolbar.setChecked(false);
    }

    /**
     * Registers one observer for four system settings, each with notifyDescendants set to true.
     */
    private void registerContentObserver() {
        ContentResolver ctvResolver = mContext.getContentResolver();
        ctvResolver.registerContentObserver(Settings.System.getUriFor(
                "enable_smart_capture"), /* notifyDescendants= */
                true, mSettingsObserver);
        ctvResolver.registerContentObserver(Settings.System.getUriFor(
                "exclude_systemui_screenshots"), /* notifyDescendants= */
                true, mSettingsObserver);
        ctvResolver.registerContentObserver(Settings.System.getUriFor(
                "delete_shared_screenshots"), /* notifyDescendants= */
                true, mSettingsObserver);
        ctvResolver.registerContentObserver(Settings.System.getUriFor(
                "smart_capture_screenshot_format"), /* notifyDescendants= */
                true, mSettingsObserver);
    }

    /**
     * One call removes the observer from all four URIs.
     */
    private void unregisterContentObserver() {
        mContext.getContentResolver().unregisterContentObserver(mSettingsObserver);
    }

    /**
     * Reloads the recording items from the recorder store and enables each one according to
     * isRecorderSettingsEnable.
     */
    private void updateScreenRecorderSettings(boolean isRecorderEnabled) {
        boolean soundItemEnabled = isRecorderSettingsEnable(isRecorderEnabled);

        if (mScreenRecorderVideoSettings != null) {
            mScreenRecorderVideoSettings.setEnabled(soundItemEnabled);

            // Closes any open drop-down list before the value and enabled state change underneath
            // it.
            dismissSpinnerPopup(mScreenRecorderVideoSettings);

            final String qualitySetting =
                    mScreenRecorderSharedPreference.loadStringState(mContext,
                            "video_quality",
                            "1080");

            String quality;
            // Rebuilds the exact label used in onCreate so indexOf can find it. Example: stored
            // 480 gives the low label with 480, at index 2; stored 1080 or any unknown value gives
            // the high label, at index 0.
            switch (qualitySetting) {
                default:
                    quality = getString(R.string.video_quality_high,
                            String.format(Locale.getDefault(), "%d",
                                    MediaUtil.getMaxVideoOption()));
                    break;
                case "720":
                    quality = getString(R.string.video_quality_medium,
                            String.format(Locale.getDefault(), "%d",
                                    getVideoSettingValue(qualitySetting)));
                    break;
                case "480":
                    quality = getString(R.string.video_quality_low,
                            String.format(Locale.getDefault(), "%d",
                                    getVideoSettingValue(qualitySetting)));
                    break;
            }

            // The summary and the selected item both come from this single index.
            final int position = mScreenRecorderVideoSettingValue.indexOf(quality);
            mScreenRecorderVideoSettings.setSummary(
                    mScreenRecorderVideoSettingValue.get(position));
            mScreenRecorderVideoSettings.setValueIndex(position);
            SeslPreference.seslSetSummaryColor(mScreenRecorderVideoSettings,
                    getColorPrimaryDark(
                            mScreenRecorderVideoSettings.isEnabled()));
        }

        if (mScreenRecorderSoundSettings != null) {
            mScreenRecorderSoundSettings.setEnabled(soundItemEnabled);

            dismissSpinnerPopup(mScreenRecorderSoundSettings);

            final String soundSetting =
                    mScreenRecorderSharedPreference.loadStringState(mContext,
                            "record_sound",
                            "media_sound");

            String sound;
            // Unknown values fall back to the media label, the same as the default. Example: mute
            // gives the none label at index 0.
            switch (soundSetting) {
                case "all_sounds_with_mic":
                    sound = getString(R.string.sound_all);
                    break;
                default:
                    sound = getString(R.string.sound_media);
                    break;
                case "mute":
                    sound = getString(R.string.no_sound);
                    break;
            }

            final int position = mScreenRecorderSoundSettingValue.indexOf(sound);
            mScreenRecorderSoundSettings.setSummary(
                    mScreenRecorderSoundSettingValue.get(position));
            mScreenRecorderSoundSettings.setValueIndex(position);
            SeslPreference.seslSetSummaryColor(mScreenRecorderSoundSettings,
                    getColorPrimaryDark(mScreenRecorderSoundSettings.isEnabled()));
        }

        if (mShowTapsAndTouches != null) {
            // The switch follows the same enable rule as the drop-downs and defaults to off when
            // never saved.
            mShowTapsAndTouches.setEnabled(soundItemEnabled);

            final boolean isTapsAndTouchesOn =
                    mScreenRecorderSharedPreference.loadBooleanState(mContext,
                            "show_taps_and_touches",
                            false);
            mShowTapsAndTouches.setChecked(isTapsAndTouchesOn);
        }

        if (mRecordTopFlexModeSettings != null) {
            mRecordTopFlexModeSettings.setEnabled(soundItemEnabled);

            // Record-top-flex-mode defaults to on when never saved, unlike show taps, which
            // defaults to off.
            final boolean isRecordTopFlexModeOn =
                    mScreenRecorderSharedPreference.loadBooleanState(mContext,
                            "record_top_flex_mode",
                            true);
            mRecordTopFlexModeSettings.setChecked(isRecordTopFlexModeOn);
        }
    }

    /**
     * The drop-down's spinner and the spinner's popup are private to androidx, so they are reached
     * by reflection.
     */
    private void dismissSpinnerPopup(DropDownPreference preference) {
        // A failure in either reflective lookup is logged and leaves any popup as it is.
        try {
            Field spinnerField = DropDownPreference.class.getDeclaredField("mSpinner");
            spinnerField.setAccessible(true);
            AppCompatSpinner spinner = (AppCompatSpinner) spinnerField.get(preference);
            if (spinner != null) {
                Field popupField = AppCompatSpinner.class.getDeclaredField("mPopup");
                popupField.setAccessible(true);
                Object popup = popupField.get(spinner);
                // Only a popup that is a ListPopupWindow and currently showing gets dismissed.
                if (popup instanceof ListPopupWindow && ((ListPopupWindow) popup).isShowing()) {
                    ((ListPopupWindow) popup).dismiss();
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "dismissSpinnerPopup : " + e);
        }
    }

    /**
     * Wraps the application context in the device-default light theme, so the toast gets its
     * styling from that theme.
     */
    private void showStopRecorderToChangeSettingsToast() {
        Context context =
                new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light);
        Toast.makeText(context,
                getResources().getString(R.string.stop_recording_to_change_settings),
                Toast.LENGTH_SHORT).show();
    }

}
