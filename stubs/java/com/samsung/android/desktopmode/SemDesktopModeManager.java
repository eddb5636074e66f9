// Stand-in for the vendor framework's desktop-mode manager (system service "desktopmode"). The
// host has no such service, so getSystemService gives null; an instance keeps its listeners.
package com.samsung.android.desktopmode;

import java.util.ArrayList;
import java.util.List;

public class SemDesktopModeManager {
    private final List<DesktopModeListener> mListeners = new ArrayList<>();

    public void registerListener(DesktopModeListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(DesktopModeListener listener) {
        mListeners.remove(listener);
    }

    public interface DesktopModeListener {
        void onDesktopModeStateChanged(SemDesktopModeState state);
    }
}
