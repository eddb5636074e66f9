// Stand-in for the vendor's fork of androidx.preference (SESL): a switch preference whose row also
// leads to a sub screen. Here it is androidx's SwitchPreferenceCompat; only the constructors the
// code calls. As in the fork, a click on the row only opens its page (the click listeners run),
// and the switch alone toggles. The fork's row names its switch android:id/switch_widget, so the
// bound switch gets that id.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The row's click does not toggle; it goes on to the click listeners that open the page. */
    @Override
    protected void onClick() {
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View switchView = holder.findViewById(R.id.switchWidget);
        if (switchView != null) {
            switchView.setId(android.R.id.switch_widget);
        }
    }
}
