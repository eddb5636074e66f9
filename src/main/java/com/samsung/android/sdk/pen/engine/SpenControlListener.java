/*
 * The one callback receives the list that the closing control returns from getObjectList, which is
 * empty for the base control.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenObjectBase;

import java.util.ArrayList;

/**
 * Told when the control over the selected objects of a view closes, with those objects.
 */
public interface SpenControlListener {
    void onClosed(ArrayList<SpenObjectBase> objects);
}
