/*
 * Callback a crop view uses to report a back-key press.
 */
package com.samsung.android.app.smartselect.view;

public interface CropViewBackKeyListener {
    void onBackKeyPressed();
}
