// Stand-in for the vendor Look SDK's SlookCocktailManager, the edge (cocktail) bar's manager: it
// keeps the cocktail ids the host gave each provider and the last panel pushed to each id, as the
// host would show it. No edge bar host runs here.
package com.samsung.android.sdk.look.cocktailbar;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

public class SlookCocktailManager {
    private static SlookCocktailManager sInstance;
    private final Context mContext;
    private final Map<ComponentName, int[]> mCocktailIds = new HashMap<>();
    private final Map<Integer, CocktailInfo> mCocktails = new HashMap<>();

    public static synchronized SlookCocktailManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SlookCocktailManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private SlookCocktailManager(Context context) {
        mContext = context;
    }

    void setCocktailIds(Context context, Class<?> provider, int[] cocktailIds) {
        mCocktailIds.put(new ComponentName(context, provider), cocktailIds);
    }

    public int[] getCocktailIds(ComponentName provider) {
        return mCocktailIds.get(provider);
    }

    public void updateCocktail(int cocktailId, CocktailInfo info) {
        mCocktails.put(cocktailId, info);
        // What the edge bar host would show on that panel.
        Log.i("SlookCocktailManager", "cocktail " + cocktailId + " shows "
                + mContext.getResources().getResourceEntryName(info.getContentView().getLayoutId()));
    }

    /** The panel last pushed to the cocktail id, null when none. */
    public CocktailInfo getCocktail(int cocktailId) {
        return mCocktails.get(cocktailId);
    }

    public static class CocktailInfo {
        private final RemoteViews mContentView;
        private final RemoteViews mHelpView;

        private CocktailInfo(RemoteViews contentView, RemoteViews helpView) {
            mContentView = contentView;
            mHelpView = helpView;
        }

        public RemoteViews getContentView() {
            return mContentView;
        }

        public static class Builder {
            private final RemoteViews mContentView;
            private RemoteViews mHelpView;

            public Builder(RemoteViews contentView) {
                mContentView = contentView;
            }

            public Builder setHelpView(RemoteViews helpView) {
                mHelpView = helpView;
                return this;
            }

            public CocktailInfo build() {
                return new CocktailInfo(mContentView, mHelpView);
            }
        }
    }
}
