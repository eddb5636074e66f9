/*
 * Builds a settings screen that turns the screenshot toolbar on and off through the system setting
 * "enable_smart_capture", using the switch bar owned by the host activity. onCreateView inflates a
 * help layout that shows bullet descriptions and an image picked by tag-service presence, night
 * mode and feature flags. Switch changes go through applySmartCaptureSwitch. If the user turns the
 * toolbar on while the magnifier window is on, a dialog appears first. A content observer and
 * onResume both copy the stored setting back into the switch, so outside writes show up while the
 * screen is visible. onCreate must run first, because every later step uses mContext.
 */
package com.samsung.android.app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

public class ScreenshotToolbarSettings extends PreferenceFragmentCompat {
    private static final String PACKAGE_NAME_TAG_SERVICE = "com.samsung.android.service.tagservice";
    private Activity mActivity = null;
    private AlertDialog mAllDisabledDialog = null;
    private Context mContext = null;
    /**
     * Created when the fragment is constructed, so its Handler uses that thread's looper. An unset
     * value counts as enabled (default 1).
     */
    private ContentObserver mScreenshotToolbarObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            boolean enabled = Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture", 1) != 0;
            mSwitchBar.setChecked(enabled);
        }
    };
    private View tryItView = null;
    private SeslSwitchBar mSwitchBar = null;

    /**
     * Finds the container under the given view, but writes the title, summary and image into
     * tryItView, so tryItView must already be inflated.
     */
    private void createView(View view) {
        if (view == null) {
            return;
        }
        LinearLayout screenshot_toolbar_layout_container = view.findViewById(R.id.screenshot_toolbar_layout_container);
        // Rounds the container's corners with radius 15 and fills the corners with the settings
        // background colour.
        SepWrapper.LinearLayout.semSetRoundedCorners(screenshot_toolbar_layout_container, 15);
        SepWrapper.LinearLayout.semSetRoundedCornerColor(screenshot_toolbar_layout_container, 15, getResources().getColor(R.color.settings_default_bg_color, null));
        // The stroked foreground is added only when no theme is installed.
        if (!DeviceUtils.isThemeInstalled(mContext)) {
            screenshot_toolbar_layout_container.setForeground(getResources().getDrawable(R.drawable.settings_rounded_corner_with_stroke_bg, null));
        }
        ((TextView) tryItView.findViewById(R.id.description_title)).setText(getString(R.string.screenshot_toolbar_description));
        ((TextView) tryItView.findViewById(R.id.description_summary)).setText(getAllDescription());
        ImageView animationView = tryItView.findViewById(R.id.animation);
        if (!DeviceUtils.isTablet()) {
            if (screenshot_toolbar_layout_container.findViewById(R.id.padding_view_start) != null) {
                // The side padding views are removed on phones and kept on tablets.
                screenshot_toolbar_layout_container.findViewById(R.id.padding_view_start).setVisibility(View.GONE);
                screenshot_toolbar_layout_container.findViewById(R.id.padding_view_end).setVisibility(View.GONE);
            }
        }
        animationView.setImageResource(getProperHelpImageRes());
    }

	private void dismissAllDialog() {
        // Clears the field after dismissing, so each dialog is dismissed at most once and a new
        // one can be stored.
        Dialog dialog = mAllDisabledDialog;
        if (dialog != null) {
            dialog.dismiss();
            mAllDisabledDialog = null;
        }
    }

    /**
     * Each bullet ends with a newline, except the AI-select bullet, which is appended last. For
     * example, with no tag service and no AI flag the result is three lines: details 1, 2 and 4.
     */
    private String getAllDescription() {
        String detail1 = "\u2022 " + getString(R.string.screenshot_toolbar_description_details_1) + "\n";
        String detail2 = "\u2022 " + getString(R.string.screenshot_toolbar_description_details_2) + "\n";
        String tagDetail = "";
        if (isTagServiceAvailable()) {
            tagDetail = ("\u2022 " + getString(R.string.screenshot_toolbar_description_details_3) + "\n");
        }
        String detail4 = "\u2022 " + getString(R.string.screenshot_toolbar_description_details_4) + "\n";
        if (Rune.SUPPORT_AI_SELECT_STRING) {
            return String.format(detail1 + detail2 + tagDetail + detail4 + ("\u2022 " + getString(R.string.perform_ai_select_guide)));
        }
        return String.format(detail1 + detail2 + tagDetail + detail4);
    }

    private int getProperHelpImageRes() {
        boolean tagServiceAvailable = isTagServiceAvailable();
        // Picks light or dark by night mode. When SUPPORT_USE_SMART_SELECT_ICON is false, the tag
        // service does not matter: a light-mode device gets help_light_ai_select either way. When
        // the flag is true, light mode gives help_light with the tag service and help_light_no_tag
        // without it.
        return tagServiceAvailable ? (!DeviceUtils.isNightMode(mContext) ? Rune.SUPPORT_USE_SMART_SELECT_ICON ? R.drawable.help_light : R.drawable.help_light_ai_select : Rune.SUPPORT_USE_SMART_SELECT_ICON ? R.drawable.help_dark : R.drawable.help_dark_ai_select) : (!DeviceUtils.isNightMode(mContext) ? Rune.SUPPORT_USE_SMART_SELECT_ICON ? R.drawable.help_light_no_tag : R.drawable.help_light_ai_select : Rune.SUPPORT_USE_SMART_SELECT_ICON ? R.drawable.help_dark_no_tag : R.drawable.help_dark_ai_select);
    }

    private boolean isTagServiceAvailable() {
        return PackageUtils.isPackageInstalled(mContext, PACKAGE_NAME_TAG_SERVICE);
    }

    // Entry points used by the switch and dialog listener classes.
    public static void onMagnifierDialogDismiss(ScreenshotToolbarSettings screenshotToolbarSettings, DialogInterface dialogInterface) {
        // Re-reads the stored value, so however the dialog closes, the switch ends up showing what
        // was actually saved.
        screenshotToolbarSettings.refreshSwitchFromSettings(dialogInterface);
    }

    public static void onSmartCaptureSwitchChanged(ScreenshotToolbarSettings screenshotToolbarSettings, SeslToggleSwitch toggleSwitch, boolean isChecked) {
        screenshotToolbarSettings.applySmartCaptureSwitch(toggleSwitch, isChecked);
    }

    public static void onTurnOffConfirmed(ScreenshotToolbarSettings screenshotToolbarSettings, DialogInterface dialogInterface, int which) {
        screenshotToolbarSettings.turnOffSmartCapture(dialogInterface, which);
    }

    public static void onKeepEnabledClicked(ScreenshotToolbarSettings screenshotToolbarSettings, DialogInterface dialogInterface, int which) {
        screenshotToolbarSettings.keepSmartCaptureEnabled(dialogInterface, which);
    }

    private void applySmartCaptureSwitch(SwitchCompat toggleSwitch, boolean isChecked) {
            boolean smartCaptureEnabled = Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture", 1) != 0;
            boolean magnifierOn = mContext.getPackageManager().hasSystemFeature("com.sec.feature.overlaymagnifier") && Settings.System.getInt(mContext.getContentResolver(), "finger_magnifier", 0) != 0;
            // The dialog path is taken only when turning on, when the toolbar is currently stored
            // as off, and when the device has the overlay magnifier feature with finger_magnifier
            // nonzero. Every other case writes the new value directly.
            if (!isChecked || smartCaptureEnabled || !magnifierOn) {
                Settings.System.putInt(mContext.getContentResolver(), "enable_smart_capture", isChecked ? 1 : 0);
                if (!isChecked) {
                    // Turning the toolbar off also resets delete_shared_screenshots to 0.
                    Settings.System.putInt(mContext.getContentResolver(), "delete_shared_screenshots", 0);
                }
            } else {
                // The magnifier window must be turned off before the toolbar can be enabled.
                showMagnifierDisableDialog();
            }
        // Logs the requested state even when the dialog was shown and nothing has been written
        // yet.
        SamsungAnalyticsUtils.sendScreenshotToolbarStatusLog(mContext, isChecked);
    }

    private void keepSmartCaptureEnabled(DialogInterface dialogInterface, int which) {

        // The magnifier setting is cleared only on devices without exclusive task manager service
        // support. The toolbar is then enabled in every case.
        if (!SettingsUtils.isExclusiveTaskManagerServiceSupported()) {
            Settings.System.putInt(mContext.getContentResolver(), "finger_magnifier", 0);
        }
        Settings.System.putInt(mContext.getContentResolver(), "enable_smart_capture", 1);
        mSwitchBar.setChecked(true);
    }

    private void turnOffSmartCapture(DialogInterface dialogInterface, int which) {
        Settings.System.putInt(mContext.getContentResolver(), "enable_smart_capture", 0);
        mSwitchBar.setChecked(false);
    }

    private void refreshSwitchFromSettings(DialogInterface dialogInterface) {
        // Reads with default 0 here, so an absent setting shows the switch off, unlike the default
        // of 1 used elsewhere.
        mSwitchBar.setChecked(Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture", 0) == 1);
    }

    private void showMagnifierDisableDialog() {
        // Closes any earlier dialog so only one is held in mAllDisabledDialog.
        dismissAllDialog();
        String title;
        String message;
            title = String.format(getString(R.string.turn_off_ps), getString(R.string.magnifier_window));
            message = String.format(getString(R.string.to_use_ps_needs_to_be_turned_off), getString(R.string.samsung_capture), getString(R.string.magnifier_window));
        // Without an attached activity no dialog is built, and the setting stays unchanged.
        if (getActivity() != null) {
            // The dismiss listener fires after either button or a cancel, so the switch is
            // resynced in every case.
            mAllDisabledDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(getActivity().getString(R.string.turn_off), new ToggleDialogClickListener(this, 0)).setNegativeButton(android.R.string.cancel, new ToggleDialogClickListener(this, 1)).setOnDismissListener(dialog -> onMagnifierDialogDismiss(this, dialog)).show();
        }
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The cast assumes the host is a PreferenceSettingsActivity; any other host throws
        // ClassCastException.
        PreferenceSettingsActivity preferenceSettingsActivity = (PreferenceSettingsActivity) getActivity();
        if (preferenceSettingsActivity != null) {
            mSwitchBar = preferenceSettingsActivity.getSwitchBar();
            mSwitchBar.setSessionDescription(getString(R.string.screenshot_toolbar));
            mSwitchBar.show();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Inflates a fresh layout with no parent and swaps it in for the current children, so the
        // rounded container is rebuilt for the new configuration.
        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_screenshot_toolbar_layout, null);
        ViewGroup viewGroup = (ViewGroup) getView();
        viewGroup.removeAllViewsInLayout();
        viewGroup.addView(view);
        createView(getView());
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = getActivity();
        // The application context is kept so the observer and the settings calls do not hold the
        // activity.
        mContext = mActivity.getApplicationContext();
    }

    /**
     * No preferences are added; the screen content comes entirely from the layout inflated in
     * onCreateView.
     */
    public void onCreatePreferences(Bundle bundle, String rootKey) {
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        tryItView = layoutInflater.inflate(R.layout.settings_screenshot_toolbar_layout, null);
        createView(tryItView);
        return tryItView;
    }

    public void onDestroyView() {
        SeslSwitchBar seslSwitchBar = mSwitchBar;
        // The switch bar belongs to the host activity, so it is hidden and its check listener is
        // detached here.
        if (seslSwitchBar.getVisibility() == View.VISIBLE) {
            seslSwitchBar.setVisibility(View.GONE);
            seslSwitchBar.getSwitch().setOnCheckedChangeListener(null);
        }
        // Resets the shared switch bar's description, because the activity keeps the bar after
        // this view is gone.
        seslSwitchBar.setSessionDescription(" ");
        super.onDestroyView();
    }

    /**
     * Held in a field so the same instance can be passed to both add and remove.
     */
    private SeslSwitchBar.OnSwitchChangeListener onScreenshotToolbarChangeListener = (toggleSwitch, isChecked) -> onSmartCaptureSwitchChanged(this, toggleSwitch, isChecked);

    public void onPause() {
        super.onPause();
        // Removing a listener that onResume never added fails loudly instead of passing silently.
        mSwitchBar.removeOnSwitchChangeListener(onScreenshotToolbarChangeListener);
    }

    public void onResume() {
        super.onResume();
        boolean enabled = Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture", 1) != 0;
        if (mSwitchBar != null) {
            // The state is synced before the listener is added, so this update is not passed to
            // applySmartCaptureSwitch.
            mSwitchBar.setChecked(enabled);
            mSwitchBar.addOnSwitchChangeListener(onScreenshotToolbarChangeListener);
        }
        // Registered on every resume and unregistered in onStop. The observer keeps the switch in
        // step with writes made while the screen is shown.
        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("enable_smart_capture"), true, mScreenshotToolbarObserver);
        // Reports the current state each time the screen resumes.
        SamsungAnalyticsUtils.sendScreenshotToolbarStatusLog(mContext, enabled);
    }

    public void onStop() {
        // Unregisters through the activity's resolver, while registration used the application
        // context's resolver.
        mActivity.getContentResolver().unregisterContentObserver(mScreenshotToolbarObserver);
        super.onStop();
    }

}
