/*
 * Hosts the screenshot settings screen: onCreate inflates the layout, sets up the app bar and
 * places a SettingsFragment in the contents frame, then weights the panes and rounds the bottom
 * corners. measureContentFrame stores the side weight in mSideRatio, and setBottomRoundedCorner
 * reads it next to pick the view that gets the corners, so the two run in that order both at
 * creation and on each configuration change. On screens DeviceUtils does not report as large,
 * full-screen mode follows the orientation at start and on rotation. The Up button may open the
 * system's advanced features page before finishing.
 */
package com.samsung.android.app.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SettingsLargeScreenModeHelper;

public class SettingsActivity extends BaseScreenshotSettingsActivity {
    public static final String GLOBAL_SETTINGS_PACKAGE_NAME = "com.android.settings";
    public static final String ADVANCE_FEATURE_SETTINGS_CLASS_NAME = "com.android.settings.Settings$UsefulFeatureMainActivity";

    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Side-pane weight from the last measureContentFrame call; zero until then, and any value
     * above zero makes setBottomRoundedCorner round only the contents frame instead of the whole
     * settings view.
     */
    public float mSideRatio = 0;

    private boolean isLaunchedFromFinder() {
        // True only when the launching intent carries the search indexables provider action; a
        // null action compares false rather than throwing.
        return "android.content.action.SEARCH_INDEXABLES_PROVIDER".equals(getIntent().getAction());
    }

    /**
     * Applies the helper's ratios as LinearLayout weights: both side panes share mSideRatio and
     * the contents frame takes the center ratio. mSideRatio is updated even when a pane is missing
     * from the layout, in which case no weight changes.
     */
    private void measureContentFrame() {
        float centerRatio = SettingsLargeScreenModeHelper
                .getContentRatio(this, R.dimen.settings_list_center_weight);
        mSideRatio = SettingsLargeScreenModeHelper
                .getSideRatio(this, R.dimen.settings_list_start_end_weight);

        LinearLayout startPane = findViewById(R.id.content_start_pane);
        LinearLayout endPane = findViewById(R.id.content_end_pane);
        FrameLayout contentsPane = findViewById(R.id.contents);

        if (startPane != null && endPane != null && contentsPane != null) {
            LinearLayout.LayoutParams startParam = (LinearLayout.LayoutParams) startPane.getLayoutParams();
            LinearLayout.LayoutParams endParam = (LinearLayout.LayoutParams) endPane.getLayoutParams();
            endParam.weight = startParam.weight = mSideRatio;
            startPane.setLayoutParams(startParam);
            endPane.setLayoutParams(endParam);

            ViewGroup.LayoutParams params = contentsPane.getLayoutParams();
            // The cast requires the contents frame to sit directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.weight = centerRatio;
            contentsPane.setLayoutParams(layoutParams);
            Log.d(TAG, "measureContentFrame : " + centerRatio + " : " + mSideRatio);
        }
    }

    /**
     * Picks the view whose bottom corners are rounded: the whole main settings view when the side
     * panes have no weight, otherwise only the contents frame. It relies on measureContentFrame
     * having already set mSideRatio.
     */
    private void setBottomRoundedCorner() {
        View cornerApplyView = findViewById(R.id.main_settings_activity);

        // Setup cornerApplyView for round corner
        if (mSideRatio > 0) {
            cornerApplyView = findViewById(R.id.contents);
        }
        // Any exception from the resource lookup or the base-class corner call is logged and
        // swallowed, so the screen still shows without rounded corners.
        if (cornerApplyView != null) {
            try {
                int padding = (int) getResources().getDimension(R.dimen.settings_layout_start_end_padding);
                setBottomRoundedCorner(cornerApplyView, padding);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private void startAdvanceFeatureSettingsActivity() {
        Intent intent = new Intent();
        intent.setClassName(GLOBAL_SETTINGS_PACKAGE_NAME, ADVANCE_FEATURE_SETTINGS_CLASS_NAME);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtils.isLargeScreen(this)) {
            final int orientation = newConfig.orientation;
            setFullScreenModeAccordingToOrientation(orientation);
        }
        // Panes are re-weighted before the corners are applied, since the corner target depends on
        // the new mSideRatio.
        measureContentFrame();
        setBottomRoundedCorner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main_layout);

        // set Toolbar
        initAppBar(this, getTitle().toString());

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // replace leaves a single fragment in the contents frame; the commit runs asynchronously,
        // while the measuring below only touches views from the inflated layout.
        supportFragmentManager.beginTransaction().replace(R.id.contents, settingsFragment).commit();
        measureContentFrame();
        setBottomRoundedCorner();

        SamsungAnalyticsUtils.sendScreenshotsAndScreenRecorderScreenLog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // When launched from the quick panel or from settings search, Up first opens the
            // system settings' advanced features screen; in every case this activity then finishes
            // and the event is consumed.
            if (isLaunchedFromQuickPanel(this) || isLaunchedFromFinder()) {
                startAdvanceFeatureSettingsActivity();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same rule as onConfigurationChanged, but the orientation is read from the current
        // resources because no new configuration is passed in.
        if (!DeviceUtils.isLargeScreen(this)) {
            final int orientation = getResources().getConfiguration().orientation;
            setFullScreenModeAccordingToOrientation(orientation);
        }
    }
}
