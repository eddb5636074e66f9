/*
 * Declares the contract through which smart-select components reach the session hosting them:
 * stopping or cancelling it, querying whether services are alive, reading and setting the edit,
 * recent, fold-state and select-mode flags, and handing out shared objects such as the context,
 * main window, toast manager and toolbar rectangle.
 */
package com.samsung.android.app.smartcapture.smartselect.env;

import android.content.Context;
import android.graphics.Rect;
import android.os.Messenger;
import android.view.Window;

import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectToastManager;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeController;

public interface SmartSelectEnv {
    void requestStop();

    void cancelRecording();

    boolean backKeyPressed();

    void clearCropView();

    boolean isServiceAlive();

    boolean isFlexRunning();

    void checkEndService();

    boolean isStartFromEdge();

    SmartSelectToastManager getToastManager();

    Window getMainWindow();

    SmartClipUtils.SelectMode getSelectMode();

    boolean isPinServiceAlive();

    Context getContext();

    SelectableModeController getSelectableModeController();

    Rect getToolbarRect();

    boolean getEditMode();

    void setEditMode(boolean y);

    boolean getRecentMode();

    void setRecentMode(boolean y);

    void stopMagnifierView();

    void addMessenger(Messenger messenger);

    void bixbyResponse(Object cropView);

    /**
     * Interface fields are implicitly public static final, so these four message codes are
     * constants 1 to 4, and a new code needs a value none of them uses.
     */
    int MSG_STOP = 1;
    int MSG_SAVE_AND_STOP = 2;
    int MSG_BIXBY_RESPONSE = 3;
    int MSG_STOP_DURING_ANIMATION = 4;

    void setActionInCropView(boolean value);

    void setIsFinishTimingDelayed(boolean value);

    boolean isFoldStateChanged();

    void setFoldStateChanged(boolean value);

    void setSelectMode(SmartClipUtils.SelectMode selectMode);
}
