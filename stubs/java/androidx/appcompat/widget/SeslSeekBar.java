// Stands in for the vendor's SESL appcompat SeslSeekBar, which no registry serves; the platform
// SeekBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeslSeekBar extends SeekBar {
    public SeslSeekBar(Context context) {
        this(context, null);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
