// Stands in for the vendor's SESL appcompat SeslSwitchBar (the on/off bar at the top of a settings
// screen), which no registry serves; a LinearLayout holding one toggle switch. A tap on the bar
// toggles it, and each change of the switch goes to the registered listeners.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SeslSwitchBar extends LinearLayout {
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SeslToggleSwitch switchView, boolean isChecked);
    }

    private final SeslToggleSwitch mSwitch;
    private final List<OnSwitchChangeListener> mSwitchChangeListeners = new ArrayList<>();

    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitch = new SeslToggleSwitch(context);
        addView(mSwitch);
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (OnSwitchChangeListener listener : new ArrayList<>(mSwitchChangeListeners)) {
                listener.onSwitchChanged(mSwitch, isChecked);
            }
        });
        setOnClickListener(v -> mSwitch.toggle());
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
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
