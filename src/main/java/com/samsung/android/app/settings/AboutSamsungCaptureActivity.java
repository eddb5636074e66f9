/*
 * Shows the app's about screen: its name, installed version, update state and buttons for
 * updating, open-source licenses and a disclaimer. onCreate applies the theme, builds the
 * multi-window helper, inflates the layout and calls setupLayout. onConfigurationChanged inflates
 * the layout again and repeats that setup, because setContentView replaces every view. setupLayout
 * seeds a fresh UpdatePackageInfo with the version name. setVersionInfo, called from onResume and
 * on configuration changes, refreshes that version from the package info before showing it. The
 * background, window bars and corners differ when the screen is in a multi-view window that is not
 * a popup.
 */
package com.samsung.android.app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.samsung.android.app.settings.updatechecker.CheckForUpdates;
import com.samsung.android.app.settings.updatechecker.UpdatePackageInfo;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.setting.SettingsLargeScreenModeHelper;

public class AboutSamsungCaptureActivity extends BaseScreenshotSettingsActivity {
    /**
     * Boolean intent extra key; when true, the title shows the sketch-to-image name and no
     * disclaimer button is set up.
     */
    private static final String APP_NAME_CHANGE_REQUEST = "APP_NAME_CHANGE_REQUEST";
    private static final String TAG = "AboutSamsungCapture";
    /**
     * Created in onCreate before setupLayout, because setBackgroundLayout and
     * setNavigationAndStatusBarBackground query it for popup state.
     */
    private MultiWindowManagerReflection mMultiWindowManagerReflection;
    /**
     * Holds the version that is shown; getVersionInfo dereferences it, so setupLayout must have
     * created it before setVersionInfo runs.
     */
    private UpdatePackageInfo mUpdatePackageInfo = null;
    private boolean isAppNameChangeRequested= false;

    private void createDisclaimerButton() {
        // Unlike the license button, this lookup is not null-checked, so the layout must contain
        // the view; setupLayout calls this only when no app-name change is requested.
        Button mDisclaimerButton = findViewById(R.id.about_page_disclaimer);
        mDisclaimerButton.setText(getResources().getString(R.string.about_page_disclaimer));
        mDisclaimerButton.setVisibility(View.VISIBLE);
        // The click listener with 1 opens the disclaimer dialog; 0 opens licenses and 2 jumps to the
        // store.
        mDisclaimerButton.setOnClickListener(new AboutSamsungCaptureClickListener(this, 1));
    }

    private void createOpenSourceLicenseButton() {
        Button mOpenSourceLicenseButton = findViewById(R.id.about_page_link_open_source_license);
        // A layout without the license view simply gets no license button.
        if (mOpenSourceLicenseButton != null) {
            mOpenSourceLicenseButton.setText(getResources().getString(R.string.about_page_link_open_source_license));
            mOpenSourceLicenseButton.setOnClickListener(new AboutSamsungCaptureClickListener(this, 0));
        }
    }

    /**
     * Public static entry points that forward a click to the matching private handler, so code
     * outside this class can trigger them.
     */
    public static void onSetupLayoutClick(AboutSamsungCaptureActivity aboutSamsungCaptureActivity, View view) {
        aboutSamsungCaptureActivity._lambda$setupLayout$0(view);
    }

    public static void onDisclaimerClick(AboutSamsungCaptureActivity aboutSamsungCaptureActivity, View view) {
        aboutSamsungCaptureActivity._lambda$createDisclaimerButton$2(view);
    }

    public static void onLicenseClick(AboutSamsungCaptureActivity aboutSamsungCaptureActivity, View view) {
        aboutSamsungCaptureActivity._lambda$createOpenSourceLicenseButton$1(view);
    }

    private void _lambda$createDisclaimerButton$2(View view) {
        showDisclaimerAlertDialog();
    }

    private void _lambda$createOpenSourceLicenseButton$1(View view) {
        startActivity(new Intent(this, OpenSourceLicensesActivity.class));
    }

    private void _lambda$setupLayout$0(View view) {
        CheckForUpdates.getInstance().jumpToSamsungApps(this);
    }

    private void setBackgroundLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
        // A plain colour is used for a full window or a popup; drawables are used only for a
        // multi-view window that is not a popup.
        if (!DeviceUtils.isMultiViewWindow(this) || mMultiWindowManagerReflection.isInPopupWindow()) {
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.about_page_background_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.about_page_background_color));
        } else {
            coordinatorLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.aboutpage_app_coordinator_layout));
            toolbar.setBackground(AppCompatResources.getDrawable(this, R.drawable.aboutpage_app_toolbar));
        }
    }

    private void setBottomRoundedCorner() {
        View findViewById = findViewById(R.id.coordinator_layout);
        if (findViewById != null) {
            try {
                // Radius 0 is passed to the base helper; any failure in its reflective calls is
                // logged here instead of breaking the layout.
                setBottomRoundedCorner(findViewById, 0);
            } catch (Exception e) {
                Log.e("AboutSamsungCapture", e.getMessage());
            }
        }
    }

    private void setNavigationAndStatusBarBackground() {
        int color = getColor(R.color.about_page_background_color);
        // Uses the same condition as the drawable branch of setBackgroundLayout, so the bars match
        // the settings background and the bottom corners are rounded.
        if (DeviceUtils.isMultiViewWindow(this) && !mMultiWindowManagerReflection.isInPopupWindow()) {
            color = getColor(R.color.settings_default_bg_color);
            setBottomRoundedCorner();
        }
        Window window = getWindow();
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
    }

    private void setThemeActivity() {
        // Must run before super.onCreate in onCreate so the theme applies to the first inflated
        // views.
        if (DeviceUtils.isMultiViewWindow(this)) {
            setTheme(R.style.AboutPageThemeTablet);
        } else {
            setTheme(R.style.AboutPageTheme);
        }
    }

    private void setVersionInfo() {
        // Refreshes mUpdatePackageInfo.version from the installed package before it is formatted
        // into the version string.
        getVersionInfo();
        TextView textView = findViewById(R.id.about_page_app_version);
        String string = getResources().getString(R.string.about_page_version, mUpdatePackageInfo.version);
        textView.setText(string);
    }

    private void setupLayout() {
        int intExtra;
        // disableExtendedAppBar relies on the AppBarLayout found by initAppBar, which is why
        // callers run initAppBar before this method.
        setBackgroundLayout();
        disableExtendedAppBar();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra counts as 1 (latest version).
            intExtra = intent.getIntExtra("result", 1);
        } else {
            intExtra = 1;
        }
        // Replaces any earlier instance, so the version starts from the version name and
        // setVersionInfo may overwrite it later.
        mUpdatePackageInfo = new UpdatePackageInfo();
        mUpdatePackageInfo.version = DeviceUtils.getAppVersionName(this);
        TextView textView = findViewById(R.id.about_page_app_name);
        if (isAppNameChangeRequested) {
            textView.setText(R.string.ai_drawing_app_name_sketch_to_image);
        } else {
            textView.setText(R.string.samsung_capture);
        }
        Button button = findViewById(R.id.about_page_update_button);
        button.setBackground(getResources().getDrawable(R.drawable.aboutpage_round_button_background, null));
        TextView textView2 = findViewById(R.id.about_page_app_version_state);
        // result 0 shows the update button with the new-version text; 1 or 2 hides it with the
        // latest-version text; any other value leaves the layout's defaults.
        if (intExtra != 0) {
            if (intExtra == 1 || intExtra == 2) {
                button.setVisibility(View.GONE);
                textView2.setText(getString(R.string.about_page_dialog_message_latest_version));
            }
        } else {
            button.setVisibility(View.VISIBLE);
            textView2.setText(getString(R.string.about_page_dialog_message_new_version_available));
        }
        // The update listener is attached even when the button is hidden.
        button.setOnClickListener(new AboutSamsungCaptureClickListener(this, 2));
        createOpenSourceLicenseButton();
        if (!isAppNameChangeRequested) {
            createDisclaimerButton();
        }
    }

    private void showDisclaimerAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int disclaimer_btn = R.string.about_page_disclaimer;
        builder.setTitle(disclaimer_btn);
        if (Rune.SUPPORT_AI_SELECT_STRING) {
            builder.setMessage(R.string.disclaimer_for_flavor_ai_text);
        } else {
            builder.setMessage(R.string.disclaimer_text);
        }
        // A null listener means the confirm button only dismisses the dialog.
        builder.setPositiveButton(R.string.disclaimer_button_confirm, null);
        builder.create().show();
    }

    public String getVersionInfo() {
        // Returns the installed versionName, or "1.0" when no package info is found; in that case
        // the stored version keeps its earlier value.
        PackageInfo packageInfo = DeviceUtils.getAppPackageInfo(this);
        String mInstalledVersion;
        if (packageInfo != null) {
            mInstalledVersion = packageInfo.versionName;
            if (!mInstalledVersion.equals(mUpdatePackageInfo.version)) {
                mUpdatePackageInfo.version = mInstalledVersion;
            }
        } else {
            mInstalledVersion = "1.0";
        }
        return mInstalledVersion;
    }

    public void measureContentFrame() {
        LinearLayout contentFrame = findViewById(R.id.settings_contents);
        LinearLayout contentLeftPane = findViewById(R.id.content_start_pane);
        LinearLayout contentRightPane = findViewById(R.id.content_end_pane);
        // Weights are applied only when all three panes exist; each side pane gets sideRatio and
        // the centre gets contentRatio.
        if (contentFrame != null && contentLeftPane != null && contentRightPane != null) {
            float contentRatio = SettingsLargeScreenModeHelper.getContentRatio(this, R.dimen.settings_list_center_weight);
            float sideRatio = SettingsLargeScreenModeHelper.getSideRatio(this, R.dimen.settings_list_start_end_weight);
            LinearLayout.LayoutParams paramsForLeftPane = (LinearLayout.LayoutParams) contentLeftPane.getLayoutParams();
            LinearLayout.LayoutParams paramsForRightPane = (LinearLayout.LayoutParams) contentRightPane.getLayoutParams();
            setLayoutParams(contentLeftPane, paramsForLeftPane, sideRatio);
            setLayoutParams(contentRightPane, paramsForRightPane, sideRatio);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
            setLayoutParams(contentFrame, params, contentRatio);
            Log.d(TAG, "measureContentFrame : " + contentRatio + " : " + sideRatio);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Inflating again discards the old views, so the app bar, contents, version text, pane
        // weights and bar colours are all rebuilt below in the same order as onCreate.
        setContentView(R.layout.about_samsung_capture_layout);
        initAppBar(this, "");
        setupLayout();
        setVersionInfo();
        measureContentFrame();
        // Large screens keep their window flags; other screens toggle fullscreen by the new
        // orientation.
        if (!DeviceUtils.isLargeScreen(this)) {
            setFullScreenModeAccordingToOrientation(configuration.orientation);
        }
        setNavigationAndStatusBarBackground();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate.
        setThemeActivity();
        super.onCreate(bundle);
        mMultiWindowManagerReflection = new MultiWindowManagerReflection();
        if (!DeviceUtils.isLargeScreen(this)) {
            setFullScreenModeAccordingToOrientation(getResources().getConfiguration().orientation);
        }
        setContentView(R.layout.about_samsung_capture_layout);
        // Read before setupLayout, which chooses the title and the disclaimer button from this
        // flag.
        isAppNameChangeRequested = getIntent().getBooleanExtra(APP_NAME_CHANGE_REQUEST, false);
        initAppBar(this, "");
        measureContentFrame();
        mUpdatePackageInfo = new UpdatePackageInfo();
        setupLayout();
        setNavigationAndStatusBarBackground();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        getMenuInflater().inflate(R.menu.aboutpage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The numeric id navigates back; menu_info opens the system app details screen for this
        // package, kept out of recents by the flag.
        if (itemId == 16908332) {
            onBackPressed();
        } else if (itemId == R.id.menu_info) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing settings activity is logged rather than crashing.
                Log.e("AboutSamsungCapture", " Start samsung capture app info : e=" + e);
            }
        }
        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        // Refreshes the version text each time the screen comes to the front.
        setVersionInfo();
        super.onResume();
    }

    public void setLayoutParams(LinearLayout linearLayout, LinearLayout.LayoutParams layoutParams, float weight) {
        layoutParams.weight = weight;
        // Setting the params again makes the new weight take effect on the next layout pass.
        linearLayout.setLayoutParams(layoutParams);
    }
}
