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

    // The older static registration of dock and mode events; no event is ever sent.
    private static final List<EventListener> sEventListeners = new ArrayList<>();

    public static void registerListener(EventListener listener) {
        sEventListeners.add(listener);
    }

    public static void unregisterListener(EventListener listener) {
        sEventListeners.remove(listener);
    }

    public interface EventListener {
        void onDesktopDockConnectionChanged(boolean connected);

        void onDesktopModeChanged(boolean enabled);
    }

    public interface DesktopModeListener {
        void onDesktopModeStateChanged(SemDesktopModeState state);
    }
}
