// Stands in for the vendor's SESL appcompat SeslToggleSwitch (the switch of a SeslSwitchBar), which
// no registry serves; appcompat's SwitchCompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslToggleSwitch extends SwitchCompat {
    public SeslToggleSwitch(Context context) {
        this(context, null);
    }

    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
