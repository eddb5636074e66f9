// Stand-in for the vendor's fork of androidx.preference (SESL): a switch preference whose row also
// leads to a sub screen. Here it is androidx's SwitchPreferenceCompat; only the constructors the
// code calls.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
