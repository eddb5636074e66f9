/*
 * Hover-mode magnifier state that keeps the base placement unchanged, so the top-side hook returns
 * true and only the window-top fit test decides; it reports the hover status.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class HoverMagnifierFactory extends MagnifierFactory {

    public HoverMagnifierFactory(MagnifierPointerInfo magnifierPointerInfo) {
        super(magnifierPointerInfo);
    }

    @Override
    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_HOVER;
    }
}
