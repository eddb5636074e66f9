package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.Preference;

import com.samsung.android.app.settings.updatechecker.UpdateResult;
import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * START_SETTINGS opens the main screen; turning the screenshot toolbar off there stores it
     * and also turns off and disables deleting shared screenshots.
     */
    @Test
    public void turningTheToolbarOffAlsoStopsDeletingSharedScreenshots() {
        Device.start(null);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(resolver, "delete_shared_screenshots", 1);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("com.samsung.android.app.START_SETTINGS")).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contents);
        Preference deleteShared = fragment.findPreference("key_delete_shared_screenshots");
        assertTrue(deleteShared.isEnabled());

        fragment.findPreference("key_screenshot_toolbar").callChangeListener(false);

        assertEquals(0, Settings.System.getInt(resolver, "enable_smart_capture", 1));
        assertEquals(0, Settings.System.getInt(resolver, "delete_shared_screenshots", 1));
        assertFalse(deleteShared.isEnabled());
    }

    /** Tapping the toolbar row opens its page and leaves the toolbar on; only its switch turns it. */
    @Test
    public void toolbarRowOpensItsPageWithoutTurningTheToolbarOff() {
        Device.start(null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("com.samsung.android.app.START_SETTINGS")).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contents);

        fragment.findPreference("key_screenshot_toolbar").performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferenceSettingsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("key_screenshot_toolbar", page.getAction());
        assertEquals(1, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                "enable_smart_capture", 0));
    }

    /** The AI select page shows the move threshold that AI select uses when none is stored. */
    @Test
    public void aiSelectPageShowsTheThresholdAiSelectUses() {
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class,
                new Intent("key_ai_select")).setup().get();
        AiSelectFragment fragment = (AiSelectFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content);

        assertEquals("Move threshold : 20 dp",
                fragment.findPreference("key_ai_select_move_threshold").getTitle().toString());
    }

    /**
     * The toolbar sub-page's switch bar writes the toolbar setting; after a pause the switch no
     * longer reaches the setting, and a resume hooks it up again.
     */
    @Test
    public void toolbarPageSwitchBarWritesTheSettingWhileResumed() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        org.robolectric.android.controller.ActivityController<PreferenceSettingsActivity> controller =
                Robolectric.buildActivity(PreferenceSettingsActivity.class,
                        new Intent("key_screenshot_toolbar")).setup();
        PreferenceSettingsActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content)
                instanceof ScreenshotToolbarSettings);

        activity.getSwitchBar().getSwitch().setChecked(false);
        assertEquals(0, Settings.System.getInt(resolver, "enable_smart_capture", 1));

        controller.pause();
        activity.getSwitchBar().getSwitch().setChecked(true);
        assertEquals(0, Settings.System.getInt(resolver, "enable_smart_capture", 1));

        controller.resume();
        activity.getSwitchBar().getSwitch().setChecked(true);
        assertEquals(1, Settings.System.getInt(resolver, "enable_smart_capture", 0));
    }

    /**
     * The About row runs the update check against the app store (its stand-in answers "no
     * update") and opens the About page with that result.
     */
    @Test
    public void aboutRowOpensAboutWithTheStoreAnswer() throws Exception {
        Device.start(null);
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contents);

        fragment.onPreferenceTreeClick(fragment.findPreference("key_about_samsung_capture"));
        Intent about = null;
        for (int i = 0; i < 200 && about == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            about = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(AboutSamsungCaptureActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(UpdateResult.LATEST_VER, about.getIntExtra("result", -1));
    }

    /** Leaving the screen while the update check runs: its answer comes to no screen and nothing opens. */
    @Test
    public void aboutCheckFinishingAfterTheScreenClosedOpensNothing() {
        Device.start(null);
        PausedExecutorService checks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(checks);
        org.robolectric.android.controller.ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.contents);

        fragment.onPreferenceTreeClick(fragment.findPreference("key_about_samsung_capture"));
        controller.pause().stop().destroy();
        checks.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
