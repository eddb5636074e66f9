/*
 * A switch preference screen whose bound view gets a chosen summary color and a switch that can be
 * disabled on its own. semSetSummaryColorToColorPrimaryDark and setEnableSwitch only store flags,
 * which take effect at the next onBindViewHolder; setEnabled also drives the switch flag.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.samsung.android.app.smartcapture.R;

public class SecSwitchPreferenceScreen extends SeslSwitchPreferenceScreen {
    private View mSwitchView;
    /**
     * Both flags are read only in onBindViewHolder; changing one does not rebind the view by
     * itself.
     */
    private boolean mIsSummaryColorPrimaryDark = false;
    private boolean mIsEnableSwitch = true;

    public SecSwitchPreferenceScreen(Context context) {
        this(context, null);
    }

    public SecSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttrs) {
        this(context, attrs, defStyleAttrs, 0);
    }

    public SecSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        super(context, attrs, defStyleAttrs, defStyleRes);
    }

    public void semSetSummaryColorToColorPrimaryDark(boolean mIsSummaryColorPrimaryDark) {
        this.mIsSummaryColorPrimaryDark = mIsSummaryColorPrimaryDark;
    }

    private void applySummaryColorSecondary(TextView tv) {
        if (tv == null) {
            return;
        }
        Context context = tv.getContext();
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's secondary text color; the color is applied only when the attribute
        // resolves to a resource id, otherwise the text keeps its current color.
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
        if (typedValue.resourceId > 0) {
            tv.setTextColor(context.getResources().getColorStateList(typedValue.resourceId));
        }
    }

    private void applySummaryColorPrimaryDark(TextView tv) {
        if (tv == null) {
            return;
        }
        tv.setTextColor(tv.getContext().getResources().getColor(R.color.settings_switch_bar_text_on));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView tvSummary = (TextView) holder.itemView.findViewById(android.R.id.summary);
        mSwitchView = holder.itemView.findViewById(android.R.id.switch_widget);
        // Color and alpha are set again on every bind, because the holder's views can still carry
        // state from an earlier binding.
        if (mIsSummaryColorPrimaryDark) {
            applySummaryColorPrimaryDark(tvSummary);
        } else {
            applySummaryColorSecondary(tvSummary);
        }
        // With the switch disabled, the summary is dimmed to 40% opacity and the switch is neither
        // enabled nor clickable.
        tvSummary.setAlpha(mIsEnableSwitch ? 1.0f : 0.4f);
        mSwitchView.setEnabled(mIsEnableSwitch);
        mSwitchView.setClickable(mIsEnableSwitch);
    }

    public void setEnableSwitch(boolean mIsEnableSwitch) {
        this.mIsEnableSwitch = mIsEnableSwitch;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Updates the switch flag before calling super, so any rebind started by super already
        // sees the new value.
        setEnableSwitch(enabled);
        super.setEnabled(enabled);
    }
}
