package com.samsung.android.app.smartcapture.screenrecorder.view;

/**
 * Tells the owner of the recording annotation layer whether undo and redo are possible, and lets
 * the layer ask it to close the pen colour setting or disable both buttons.
 */
public interface AnnotationViewListener {
    void onUndoable(boolean enabled);

    void onRedoable(boolean enabled);

    void hidePenColorSetting();

    void setUndoRedoButtonUnable();
}
