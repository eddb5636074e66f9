// Stand-in for the vendor cover SDK's ScoverManager: this host has no cover, so the state is
// "not attached, open" and listeners are kept but never called.
package com.samsung.android.sdk.cover;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ScoverManager {
    private final List<StateListener> mListeners = new ArrayList<>();

    public ScoverManager(Context context) {
    }

    public ScoverState getCoverState() {
        return new ScoverState(false, 0, true);
    }

    public void registerListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(StateListener listener) {
        mListeners.remove(listener);
    }

    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }
}
