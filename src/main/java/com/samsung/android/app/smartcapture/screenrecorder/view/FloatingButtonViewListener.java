package com.samsung.android.app.smartcapture.screenrecorder.view;

/**
 * What the recorder's floating toolbar asks of its owner when its buttons are used.
 */
public interface FloatingButtonViewListener {
    void onPauseButtonClick(boolean isPause);

    void onPenButtonClick(Boolean isPenButtonClicked);

    void onUndoButtonClick();

    void onRedoButtonClick();

    void onProfileButtonClick();

    void onPointerButtonClick();

    void onPenColorButtonClick();

    void onSkipCountDownButtonClick();

    void onPenColorChanged(int color);

    void onPenSizeChanged(int penSize);
}
