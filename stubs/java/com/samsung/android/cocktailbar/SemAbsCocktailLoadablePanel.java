// Stand-in for the vendor framework's SemAbsCocktailLoadablePanel, the base of a panel the edge
// (cocktail) bar loads from an app. No edge bar host runs here: a click in the panel sends the
// panel's PendingIntent, as the host would, and the bar closes, taking the panel's window away.
package com.samsung.android.cocktailbar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public abstract class SemAbsCocktailLoadablePanel {
    private static final String TAG = "SemAbsCocktailLoadablePanel";

    public SemAbsCocktailLoadablePanel(Context context, Context cocktailContext) {
    }

    public void performOnClickInCocktailBar(View view, PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
            View panel = view.getRootView();
            if (panel.isAttachedToWindow()) {
                panel.getContext().getSystemService(android.view.WindowManager.class).removeView(panel);
            }
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "performOnClickInCocktailBar: " + e);
        }
    }

    public void onConfigurationChanged(Configuration newConfig, Bundle extraConfiguration) {
    }
}
