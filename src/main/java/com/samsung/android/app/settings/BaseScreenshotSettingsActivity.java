/*
 * Base class for the settings screens, wiring the toolbar as the support action bar and managing
 * the collapsing app bar. initAppBar sets the title, collapses the bar and stores the
 * AppBarLayout. disableExtendedAppBar then uses that stored reference to stop the bar from being
 * dragged or scroll-expanded, so initAppBar must run first. Pop-over settings screens get the bar
 * disabled at init and again after each configuration change. There are also helpers to toggle
 * fullscreen by orientation and to round a view's bottom corners.
 */
package com.samsung.android.app.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

public abstract class BaseScreenshotSettingsActivity extends AppCompatActivity {
    private static final String TAG = "BaseScreenshotSettingsActivity";
    /**
     * Null until initAppBar finds app_bar, or if the layout has none; disableExtendedAppBar does
     * nothing while it is null.
     */
    private AppBarLayout mAppBarLayout;

    public void initAppBar(Activity activity) {
        initAppBar(activity, null);
    }

    public void disableExtendedAppBar() {
        if (mAppBarLayout == null) {
            return;
        }
        // Assumes the app bar's parent is a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // With no behavior attached, a default one is installed so the drag callback has somewhere
        // to go.
        if (!(behavior != null)) {
            behavior = new AppBarLayout.Behavior();
            layoutParams.setBehavior(behavior);
        }
        // Refusing every drag stops the user from pulling the bar open by touching it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout layout) {
                return false;
            }
        });
        // The custom behavior additionally ignores nested scrolling, so scrolling content cannot
        // expand the bar either.
        if (behavior instanceof DisableableAppBarLayoutBehavior) {
            ((DisableableAppBarLayoutBehavior) behavior).setEnabled(false);
        }
    }

    public boolean isLaunchedFromQuickPanel(Activity activity) {
        // A missing extra gives null, which makes the check false.
        return "from_quick_panel".equals(activity.getIntent().getStringExtra("key_from"));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (SettingsUtils.isPopOverSetting(this)) {
            disableExtendedAppBar();
        }
    }

    public void setBottomRoundedCorner(View view, int cornerRadius) throws Exception {
        // Applies the corner mask and colour first, then tries the reflective overload that takes
        // a radius pair; if that throws, it falls back to a corner offset and logs. Exceptions
        // from the fallback reach the caller.
        SepWrapper.View.semSetRoundedCorners(view, 12);
        SepWrapper.View.semSetRoundedCornerColor(view, 12, getColor(R.color.settings_default_bg_color));
        try {
            ReflectionUtils.invokeMethod(view, "semSetRoundedCorners", 12, new Pair<>(cornerRadius, cornerRadius));
        } catch (Exception e) {
            ReflectionUtils.invokeMethod(view, "semSetRoundedCornerOffset", cornerRadius);
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * FLAG_FULLSCREEN is set in landscape, cleared otherwise.
     */
    public void setFullScreenModeAccordingToOrientation(int orientation) {
        // The attributes are copied, changed and written back, because changes reach the window
        // only through setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(params);
    }

    public void initAppBar(Activity activity, String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isLaunchedFromQuickPanel(activity)) {
                // The analytics event is sent on every initAppBar call made for a quick-panel
                // launch, including repeat calls after configuration changes.
                SamsungAnalyticsUtils.sendDetailSettingEventLog();
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar);
        if (collapsingAppBar != null) {
            collapsingAppBar.setTitle(title);
        }
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        if (mAppBarLayout != null) {
            // Starts collapsed; pop-over screens also have expansion blocked below.
            mAppBarLayout.setExpanded(false);
        }
        if (SettingsUtils.isPopOverSetting(this)) {
            disableExtendedAppBar();
        }
    }
}
