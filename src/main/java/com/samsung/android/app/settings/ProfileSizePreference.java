/*
 * Settings row that sets the size of the screen recorder's profile image as one of five steps on a
 * seek bar. On bind it reads the saved step and shows a preview whose pattern and icon drawables
 * change per step. The preview box is sized as a fraction of the display's shorter side, and the
 * current step goes to analytics. Each seek bar change resizes the preview, saves the step and
 * sends analytics. The row is disabled while the recorder service runs, or in the DexUtils desktop
 * mode unless that mode is standalone.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

public class ProfileSizePreference extends Preference {
    private static final String TAG = "ProfileSizePreference";

    /**
     * Fraction of the display's shorter side used for the preview, indexed by seek bar step 0 to
     * 4; large screens use smaller fractions.
     */
    private static final float TABLET_PIP_SIZE[] = {0.10f, 0.14f, 0.18f, 0.22f, 0.25f};
    private static final float PHONE_PIP_SIZE[] = {0.16f, 0.19f, 0.22f, 0.25f, 0.28f};

    private Context mContext;
    private View mProfileContainer;
    private ImageView mProfileBackground;
    private ImageView mProfileCenter;
    private SeslSeekBar mSeekBar;
    private int mProgress;

    private TextView mSmallText;
    private TextView mLargeText;

    public ProfileSizePreference(Context context) {
        super(context);
        setLayoutResource(R.layout.screen_recorder_pip_size_settings);
        mContext = context;
    }

    public ProfileSizePreference(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        super(context, attrs, defStyleAttrs, defStyleRes);
        setLayoutResource(R.layout.screen_recorder_pip_size_settings);
        mContext = context;
    }

    public ProfileSizePreference(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setLayoutResource(R.layout.screen_recorder_pip_size_settings);
        mContext = context;
    }

    public ProfileSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.screen_recorder_pip_size_settings);
        mContext = context;
    }

    private void resizeProfileImage(int progress) {
        Log.i(TAG, "resizeProfileImage, progress = " + progress);
        int backgroundResId;
        int centerResId;

        // Steps 0 to 3 map to their own drawables, and any other step falls to the fifth pair.
        switch (progress) {
            case 0:
                backgroundResId = R.drawable.screen_capture_pattern_1;
                centerResId = R.drawable.screen_capture_ic_pip_1;
                break;
            case 1:
                backgroundResId = R.drawable.screen_capture_pattern_2;
                centerResId = R.drawable.screen_capture_ic_pip_2;
                break;
            case 2:
                backgroundResId = R.drawable.screen_capture_pattern_3;
                centerResId = R.drawable.screen_capture_ic_pip_3;
                break;
            case 3:
                backgroundResId = R.drawable.screen_capture_pattern_4;
                centerResId = R.drawable.screen_capture_ic_pip_4;
                break;
            default:
                backgroundResId = R.drawable.screen_capture_pattern_5;
                centerResId = R.drawable.screen_capture_ic_pip_5;
        }

        mProfileBackground.setBackground(mContext.getDrawable(backgroundResId));
        mProfileCenter.setBackground(mContext.getDrawable(centerResId));

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mProfileContainer.getLayoutParams();

        // Real metrics cover the full physical display, including system bar areas, so the preview
        // scales with the whole screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        Point displaySize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);

        float[] scale;
        if (DeviceUtils.isLargeScreen(mContext)) {
            scale = TABLET_PIP_SIZE;
        } else {
            scale = PHONE_PIP_SIZE;
        }

        // Example: a 1080x2340 phone at step 2 gives 1080 * 0.22 = 237.6, truncated to 237 pixels
        // for both width and height.
        int containerSize = (int) ((float) Math.min(displaySize.x, displaySize.y) * scale[progress]);
        params.width = containerSize;
        params.height = containerSize;

        mProfileContainer.setLayoutParams(params);
    }

    private void setProfileSeekBar() {
        Log.i(TAG, "setProfileSeekBar");
        if (mSeekBar != null) {
            mSeekBar.setMode(8);
            // The saved step and its preview are restored first; the listener attached below then
            // handles later changes.
            mProgress = ScreenRecorderUtils.getProfileSizePrefValue(mContext);
            mSeekBar.setProgress(mProgress);
            resizeProfileImage(mProgress);

            mSeekBar.setOnSeekBarChangeListener(new SeslSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
                    Log.d(TAG, "onProgressChanged: " + progress + ", " + fromUser);
                    // Every change, whether or not the user made it, resizes the preview and saves
                    // the step.
                    resizeProfileImage(progress);
                    ScreenRecorderUtils.setProfileSizePrefValue(mContext, seekBar.getProgress());
                    // Analytics receive the step as 1-based, so step 0 is reported as 1.
                    SamsungAnalyticsUtils.sendSelfieVideoSizeStatusLog(mContext, seekBar.getProgress() + 1);
                    SamsungAnalyticsUtils.sendSelfieVideoSizeEventLog(String.valueOf(seekBar.getProgress() + 1));
                }

                @Override
                public void onStartTrackingTouch(SeslSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeslSeekBar seekBar) {
                }
            });
            // The current step is reported once per bind, also 1-based.
            SamsungAnalyticsUtils.sendSelfieVideoSizeStatusLog(mContext, mProgress + 1);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Views are fetched on each bind, because the seek bar setup and the enable check below
        // depend on them.
        mProfileContainer = holder.itemView.findViewById(R.id.setting_profile_container);
        mProfileBackground = (ImageView) holder.itemView.findViewById(R.id.setting_profile_background);
        mProfileCenter = (ImageView) holder.itemView.findViewById(R.id.setting_profile_center_pip);
        mSeekBar = (SeslSeekBar) holder.itemView.findViewById(R.id.settings_profile_seek_bar);
        mSmallText = (TextView) holder.itemView.findViewById(R.id.settings_profile_small_text);
        mLargeText = (TextView) holder.itemView.findViewById(R.id.settings_profile_large_text);

        setProfileSeekBar();

        // This check can only switch the row off. It stays disabled while recording runs, or in
        // desktop mode unless that mode is standalone.
        if (DeviceUtils.isServiceRunning(mContext, ScreenRecorderService.class.getName()) ||
                (DexUtils.isSamsungDexMode(mContext) && !DexUtils.isDesktopStandAloneMode(mContext))) {
            setEnable(false);
        }
    }

    public void setEnable(boolean enabled) {
        // An IllegalStateException from setEnabled is logged and swallowed, so the label colors
        // below are still updated.
        try {
            setEnabled(enabled);
        } catch (IllegalStateException e) {
            Log.e(TAG, "setEnable()", e);
        }

        if (mSmallText != null) {
            // Both end labels share one color: the seek bar text color when enabled, the dimmed
            // color otherwise. This is skipped until the row is bound.
            int textColor = enabled ? mContext.getColor(R.color.settings_seek_bar_text_color)
                    : mContext.getColor(R.color.screen_recorder_quick_tile_main_text_dim_color);

            mSmallText.setTextColor(textColor);
            mLargeText.setTextColor(textColor);
        }
    }
}
