/*
 * Menu actions from FloatingWindow's buttons; close is called after the hide animation ends.
 */
package com.samsung.android.app.smartselect.pin;

interface OnToolbarMenuSelectedListener {
    void OnSelectedSave();
    void OnSelectedClose();
    void OnSelectedMiniMize();
}
