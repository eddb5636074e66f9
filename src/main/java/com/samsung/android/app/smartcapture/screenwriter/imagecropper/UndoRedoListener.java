/*
 * Callbacks through which UndoRedoHelper reports changes in its stack state.
 */
package com.samsung.android.app.smartcapture.screenwriter.imagecropper;

public interface UndoRedoListener {
    void onRedoClear();

    void onUndoEnabled(boolean enabled);

    void onRedoEnabled(boolean enabled);
}
