// Stand-in for the vendor framework's touch-screen state manager; the host's touch screen has no
// palm recognition to switch, so nothing is done.
package com.samsung.android.tsp;

import android.view.View;

public final class SemTspStateManager {
    private SemTspStateManager() {
    }

    public static void setSensitivePalmRecognitionEnabled(View view, boolean enabled) {
    }
}
