/*
 * Callback interface whose implementer is told when the back key is pressed.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public interface CropViewBackKeyListener {
    void onBackKeyPressed();
}
