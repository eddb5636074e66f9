// Stand-in for the vendor Look SDK's SlookCocktailProvider, the edge (cocktail) bar's AppWidget-style
// provider base: a receiver that turns the host's broadcasts into onUpdate (with the cocktail ids of
// the intent), onEnabled, onDisabled and onVisibilityChanged. No edge bar host runs here.
package com.samsung.android.sdk.look.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SlookCocktailProvider extends BroadcastReceiver {
    public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.action.COCKTAIL_UPDATE";
    public static final String ACTION_COCKTAIL_ENABLED = "com.samsung.android.cocktail.action.COCKTAIL_ENABLED";
    public static final String ACTION_COCKTAIL_DISABLED = "com.samsung.android.cocktail.action.COCKTAIL_DISABLED";
    public static final String ACTION_COCKTAIL_VISIBILITY_CHANGED = "com.samsung.android.cocktail.action.COCKTAIL_VISIBILITY_CHANGED";
    public static final String EXTRA_COCKTAIL_IDS = "cocktailIds";
    public static final String EXTRA_COCKTAIL_ID = "cocktailId";
    public static final String EXTRA_COCKTAIL_VISIBILITY = "cocktailVisibility";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COCKTAIL_UPDATE.equals(action)) {
            int[] cocktailIds = intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS);
            SlookCocktailManager manager = SlookCocktailManager.getInstance(context);
            if (cocktailIds != null) {
                manager.setCocktailIds(context, getClass(), cocktailIds);
            }
            onUpdate(context, manager, cocktailIds);
        } else if (ACTION_COCKTAIL_ENABLED.equals(action)) {
            onEnabled(context);
        } else if (ACTION_COCKTAIL_DISABLED.equals(action)) {
            onDisabled(context);
        } else if (ACTION_COCKTAIL_VISIBILITY_CHANGED.equals(action)) {
            onVisibilityChanged(context, intent.getIntExtra(EXTRA_COCKTAIL_ID, 0),
                    intent.getIntExtra(EXTRA_COCKTAIL_VISIBILITY, 0));
        }
    }

    public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
    }

    public void onEnabled(Context context) {
    }

    public void onDisabled(Context context) {
    }

    public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
    }
}
