// Stands in for the vendor's SESL appcompat SeslSwitchBar (the on/off bar at the top of a settings
// screen), which no registry serves; a plain LinearLayout.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeslSwitchBar extends LinearLayout {
    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
