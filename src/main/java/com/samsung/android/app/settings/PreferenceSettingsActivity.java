/*
 * Hosts one settings sub-screen chosen by the launching intent. Its action, or the settings
 * fragment argument key, selects either the screenshot toolbar screen or the AI select screen and
 * sets the app bar title. The main content and switch bar sit between start and end panes whose
 * weights come from the large-screen helper. These weights are recomputed on creation and on every
 * configuration change. On the home button, unless the intent flagged a launch from settings, the
 * app's settings activity is started before this one finishes.
 */
package com.samsung.android.app.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.setting.SettingsLargeScreenModeHelper;

public class PreferenceSettingsActivity extends BaseScreenshotSettingsActivity {
    /**
     * Extra key under which a settings deep link names the item to open.
     */
    private static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    private static final String SETTINGS_CLASS_NAME = "com.samsung.android.app.settings.SettingsActivity";

    /**
     * The result callback is empty; the launcher only starts the settings screen from the home
     * button.
     */
    ActivityResultLauncher startSettingsActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> { });

    private boolean mIsLaunchedFromSettings;
    private SeslSwitchBar mSwitchBar;

    /**
     * Applies the side weight to the start and end panes and the center weight to the middle, on
     * both the content row and the switch bar row, so the switch bar lines up with the list. If
     * any of the six views is missing from the layout, nothing changes.
     */
    private void measureContentFrame() {
        float centerWeight = SettingsLargeScreenModeHelper.getContentRatio(this, R.dimen.settings_list_center_weight);
        float ratio = SettingsLargeScreenModeHelper.getSideRatio(this, R.dimen.settings_list_start_end_weight);

        LinearLayout contentStartLayout = findViewById(R.id.content_start_pane);
        LinearLayout switchStartLayout = findViewById(R.id.content_start_pane_switch_bar);
        LinearLayout contentEndLayout = findViewById(R.id.content_end_pane);
        LinearLayout switchEndLayout = findViewById(R.id.content_end_pane_switch_bar);
        FrameLayout mainContent = findViewById(R.id.main_content);
        SeslSwitchBar switchBar = findViewById(R.id.switch_bar);

        if (contentStartLayout == null || contentEndLayout == null || mainContent == null ||
                switchStartLayout == null  || switchEndLayout == null || switchBar == null) {
            return;
        }

        // Weights are edited in place and reapplied with setLayoutParams, which requests a new
        // layout pass.
        LinearLayout.LayoutParams layoutStartParams = (LinearLayout.LayoutParams) contentStartLayout.getLayoutParams();
        LinearLayout.LayoutParams switchStartParams = (LinearLayout.LayoutParams) switchStartLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutEndParams = (LinearLayout.LayoutParams) contentEndLayout.getLayoutParams();
        LinearLayout.LayoutParams switchEndParams = (LinearLayout.LayoutParams) switchEndLayout.getLayoutParams();

        layoutStartParams.weight = ratio;
        switchStartParams.weight = ratio;
        layoutEndParams.weight = ratio;
        switchEndParams.weight = ratio;

        contentStartLayout.setLayoutParams(layoutStartParams);
        switchStartLayout.setLayoutParams(switchStartParams);
        contentEndLayout.setLayoutParams(layoutEndParams);
        switchEndLayout.setLayoutParams(switchEndParams);

        LinearLayout.LayoutParams mainContentParams = (LinearLayout.LayoutParams) mainContent.getLayoutParams();
        LinearLayout.LayoutParams switchBarParams = (LinearLayout.LayoutParams) switchBar.getLayoutParams();

        mainContentParams.weight = centerWeight;
        switchBarParams.weight = centerWeight;

        mainContent.setLayoutParams(mainContentParams);
        switchBar.setLayoutParams(switchBarParams);
    }

    public SeslSwitchBar getSwitchBar() {
        return mSwitchBar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        measureContentFrame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_sub_layout);

        mSwitchBar = findViewById(R.id.switch_bar);


        Intent startIntent = getIntent();
        String highLight = startIntent.getAction();
        mIsLaunchedFromSettings = startIntent.getBooleanExtra("launched_from_settings", false);
        String highlightFromSettings = startIntent.getStringExtra(EXTRA_FRAGMENT_ARG_KEY);

        // Without an action or a fragment key there is no screen to pick.
        if (TextUtils.isEmpty(highLight) && TextUtils.isEmpty(highlightFromSettings)) {
            finish();
            return;
        }

        PreferenceFragmentCompat fragment = null;
        int titleResID = 0;

        // The toolbar screen can be reached by action or by fragment key, and the AI select screen
        // only by action.
        if ("key_screenshot_toolbar".equals(highLight) || "key_screenshot_toolbar".equals(highlightFromSettings)) {
            fragment = new ScreenshotToolbarSettings();
            titleResID = R.string.screenshot_toolbar;
        } else if ("key_ai_select".equals(highLight)) {
            // The AI select screen hides the switch bar.
            mSwitchBar.setVisibility(View.GONE);
            fragment = new AiSelectFragment();
            titleResID = R.string.ai_select;
        }

        // If neither key matches, there is nothing to show, so the activity closes at once. Any
        // new key therefore needs its own title.
        if (titleResID == 0) {
            finish();
            return;
        }
        initAppBar(this, getString(titleResID));

        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            // Runs on every onCreate, including a recreation, so a fresh fragment replaces
            // whatever the frame held.
            fm.beginTransaction().replace(R.id.main_content, fragment).commit();
        }

        // Called after setContentView so the pane views exist.
        measureContentFrame();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // When not started from settings, going up opens the app's settings screen first. In
            // either case this activity finishes, and the event is reported as handled.
            if (!mIsLaunchedFromSettings) {
                Intent startSettingsIntent = new Intent();
                startSettingsIntent.setClassName("com.samsung.android.app.smartcapture", SETTINGS_CLASS_NAME);
                startSettingsActivity.launch(startSettingsIntent);
            }
            finish();
        }
        return true;
    }
}
