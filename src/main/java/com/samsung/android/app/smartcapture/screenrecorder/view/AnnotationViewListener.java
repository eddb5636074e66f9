package com.samsung.android.app.smartcapture.screenrecorder.view;

/**
 * Tells the owner of the recording annotation layer whether undo and redo are possible.
 */
public interface AnnotationViewListener {
    void onUndoable(boolean enabled);

    void onRedoable(boolean enabled);
}
