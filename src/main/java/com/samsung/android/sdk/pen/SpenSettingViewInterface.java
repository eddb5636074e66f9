/*
 * Implemented by the canvas view; a layout pairs setToolTypeAction with getToolTypeAction to
 * change and read the action bound to one tool type.
 */
package com.samsung.android.sdk.pen;

/**
 * What a setting layout needs from the canvas view it controls: the action each tool type (finger,
 * pen, eraser end, mouse) performs, the canvas size and closing the current control.
 */
public interface SpenSettingViewInterface {
    void setToolTypeAction(int toolType, int action);

    int getToolTypeAction(int toolType);

    int getCanvasWidth();

    int getCanvasHeight();

    void closeControl();
}
