/*
 * Oval-selection variant whose ratio table holds only 1:1, so a label appears only when the
 * rounded width/height is 1.00. It overrides getRatioList, which the base stream reads, rather
 * than changing the base field.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.content.Context;

import java.util.HashMap;

public class SelectableOvalAspectRatioTextController extends SelectableAspectRatioTextController {
    private final HashMap<Float, String> ratioList = new HashMap<Float, String>() {
        {
            put(Float.valueOf(1.0f), "1:1");
        }
    };

    public SelectableOvalAspectRatioTextController(Context context) {
        super(context);
    }

    @Override
    public HashMap<Float, String> getRatioList() {
        return this.ratioList;
    }
}
