// Stands in for the vendor's SESL appcompat SeslSwitchBar (the on/off bar at the top of a settings
// screen), which no registry serves; a LinearLayout holding one toggle switch. Turning the switch,
// by hand or with setChecked, tells each added listener; the session description is kept for
// accessibility. A tap on the bar toggles it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SeslSwitchBar extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SeslToggleSwitch switchView, boolean isChecked);
    }

    private final SeslToggleSwitch mSwitch;
    private final ArrayList<OnSwitchChangeListener> mSwitchChangeListeners = new ArrayList<>();
    private String mSessionDescription;

    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitch = new SeslToggleSwitch(context);
        addView(mSwitch);
        mSwitch.setOnCheckedChangeListener(this);
        setOnClickListener(v -> mSwitch.toggle());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the listeners hear of the change: the bar has no label to switch between on and off
        // text as the vendor's bar does.
        for (OnSwitchChangeListener listener : new ArrayList<>(mSwitchChangeListeners)) {
            listener.onSwitchChanged(mSwitch, isChecked);
        }
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public SeslToggleSwitch getSwitch() {
        return mSwitch;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setSessionDescription(String sessionDescription) {
        mSessionDescription = sessionDescription;
        mSwitch.setContentDescription(sessionDescription);
    }

    public void addOnSwitchChangeListener(OnSwitchChangeListener listener) {
        if (mSwitchChangeListeners.contains(listener)) {
            throw new IllegalStateException("Cannot add twice the same OnSwitchChangeListener");
        }
        mSwitchChangeListeners.add(listener);
    }

    public void removeOnSwitchChangeListener(OnSwitchChangeListener listener) {
        if (!mSwitchChangeListeners.contains(listener)) {
            throw new IllegalStateException("Cannot remove OnSwitchChangeListener");
        }
        mSwitchChangeListeners.remove(listener);
    }
}
