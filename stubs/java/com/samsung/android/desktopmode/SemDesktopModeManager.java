// Stand-in for the vendor's desktop (DeX) mode manager, the system service "desktopmode". A plain
// device registers no such service, so getSystemService gives null; an instance made directly
// reports desktop mode off and keeps its listeners, which no mode change ever reaches; the static check reports it off too.
package com.samsung.android.desktopmode;

import java.util.ArrayList;
import java.util.List;

public class SemDesktopModeManager {
    private final List<DesktopModeListener> mListeners = new ArrayList<>();

    public static boolean isDesktopMode() {
        return false;
    }

    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState(0, 0);
    }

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
