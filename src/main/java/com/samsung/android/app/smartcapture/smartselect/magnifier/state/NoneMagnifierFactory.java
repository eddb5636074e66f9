/*
 * Fallback state that setMagnifierState builds for status 0 and for any unknown code; it keeps all
 * the base placement behavior.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class NoneMagnifierFactory extends MagnifierFactory {

    public NoneMagnifierFactory(MagnifierPointerInfo magnifierPointerInfo) {
        super(magnifierPointerInfo);
    }

    @Override
    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_NONE;
    }
}
