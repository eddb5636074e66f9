/*
 * Builds the edge panel that offers the smart select crop modes and pushes it to every cocktail id
 * registered for this provider. Both onUpdate and a change to the active_edge_area system setting
 * post one update message to mHandler, and handling that message runs panelUpdate. panelUpdate
 * picks a layout, shows the handle background on the side the setting names, re-registers the
 * settings observer, and binds four buttons that each launch StarterActivity with a select mode.
 * mContext and mContentResolver are filled in only by panelUpdate, so the observer reuses the
 * context from the most recent rebuild, and onDisabled can only unregister once a rebuild has run.
 */
package com.samsung.android.app.smartselect.edge;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

public class SmartClipEdgeProvider extends SlookCocktailProvider {

    /**
     * Value of active_edge_area that means the right side; it is also the default when the setting
     * is missing.
     */
    public static final int ACTIVE_RIGHT_AREA = 1;
    /**
     * Visibility value that counts as shown, which is the only case that writes a screen log.
     */
    private static final int EDGE_PANNEL_VISIBLE = 1;
    private static final int HANDLE_MESSAGE_UPDATE_PANEL = 1001;
    private static final String SMARTCLIP_EDGE_STARTER_ACTIVITY =
            "com.samsung.android.app.smartselect.edge.StarterActivity";
    private static final String SMARTSELECT_EDGE_PACKAGE_NAME =
            "com.samsung.android.app.smartcapture";
    private static final String SETTINGS_ACTIVE_EDGE_AREA_URI =
            "content://settings/system/active_edge_area";
    private String TAG = getClass().getSimpleName();
    /**
     * Ids found for this provider component during the last panelUpdate, or null if the manager
     * returned none.
     */
    private int[] mCocktailIds;
    /**
     * Set at the start of panelUpdate, before the observer is registered, so every message the
     * observer posts carries the context of the latest rebuild.
     */
    private Context mContext;

    private ContentResolver mContentResolver;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * provider, and every rebuild runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_UPDATE_PANEL) {
                panelUpdate((Context) msg.obj);
            }
        }
    };

    /**
     * Its Handler decides which thread onChange runs on; the work itself is passed on to mHandler.
     */
    private ContentObserver edgePanelActiveAreaChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Dropping a pending update first merges bursts into one rebuild; two setting changes
            // before the handler runs produce a single panelUpdate.
            if (mHandler.hasMessages(HANDLE_MESSAGE_UPDATE_PANEL)) {
                mHandler.removeMessages(HANDLE_MESSAGE_UPDATE_PANEL);
            }

            Message msg = new Message();
            msg.obj = mContext;
            msg.what = HANDLE_MESSAGE_UPDATE_PANEL;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
        if (visibility == EDGE_PANNEL_VISIBLE) {
            SamsungAnalyticsUtil.insertScreenLog("091");
        }
        super.onVisibilityChanged(context, cocktailId, visibility);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Stays null until panelUpdate has run, and in that case no observer was ever registered.
        if (mContentResolver != null) {
            mContentResolver.unregisterContentObserver(edgePanelActiveAreaChangeObserver);
        }
        super.onDisabled(context);
    }

    @Override
    public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
        Log.d(TAG, "onUpdate");
        // Same merging as the observer; the cocktailIds argument is not used because panelUpdate
        // queries the ids again itself.
        if (mHandler.hasMessages(HANDLE_MESSAGE_UPDATE_PANEL)) {
            mHandler.removeMessages(HANDLE_MESSAGE_UPDATE_PANEL);
        }

        Message msg = new Message();
        msg.what = HANDLE_MESSAGE_UPDATE_PANEL;
        msg.obj = context;
        mHandler.sendMessage(msg);

        super.onUpdate(context, cocktailManager, cocktailIds);
    }

    /**
     * Rebuilds the full panel and help view from scratch and sends them to each id, so it can run
     * any number of times without leftover state in the views.
     */
    public void panelUpdate(Context context) {
        mContext = context;

        SlookCocktailManager cocktailBarManager = SlookCocktailManager.getInstance(context);
        int layoutId;
        // The keyboard cover case gets its own panel layout; every other case uses the standard
        // edge_panel.
        if (SmartClipUtils.isOnKeyboardCover(context)) {
            layoutId = R.layout.edge_panel_mobile_keyboard;
        } else {
            layoutId = R.layout.edge_panel;
        }

        RemoteViews panelView = new RemoteViews(context.getPackageName(), layoutId);

        // Must be assigned before setEdgeBackground, which reads the setting through this
        // resolver.
        mContentResolver = context.getContentResolver();
        setEdgeBackground(panelView);
        // Registration happens on every rebuild, always with the same observer instance, so any
        // earlier registration is dropped first.
        mContentResolver.unregisterContentObserver(edgePanelActiveAreaChangeObserver);
        mContentResolver.registerContentObserver(
                Uri.parse(SETTINGS_ACTIVE_EDGE_AREA_URI), false,
                edgePanelActiveAreaChangeObserver);

        int helpLayoutId = R.layout.edge_panel_help_layout;
        RemoteViews helpView = new RemoteViews(context.getPackageName(), helpLayoutId);

        // Each mode gets its own request code, 0 to 3. The four intents differ only in extras, and
        // PendingIntent matching ignores extras, so with a shared code FLAG_UPDATE_CURRENT would
        // make every button carry the last mode.
        panelView.setOnClickPendingIntent(R.id.edge_crop_ui_menu_rect,
                createPendingIntentForSelectMode(
                        context, "RECTANGLE", 0));
        panelView.setOnClickPendingIntent(R.id.edge_crop_ui_menu_oval,
                createPendingIntentForSelectMode(
                        context, "OVAL", 1));
        panelView.setOnClickPendingIntent(R.id.edge_crop_ui_menu_gif,
                createPendingIntentForSelectMode(
                        context, "GIF", 2));
        panelView.setOnClickPendingIntent(R.id.edge_crop_ui_menu_pin,
                createPendingIntentForSelectMode(
                        context, "PIN", 3));

        ComponentName thisWidget = new ComponentName(context, SmartClipEdgeProvider.class);
        // One CocktailInfo built from the same panel and help views is sent to every id returned
        // here.
        mCocktailIds = cocktailBarManager.getCocktailIds(thisWidget);
        if (mCocktailIds != null) {
            Log.d(TAG, "coctailIds are not null, do not update cocktail");
            SlookCocktailManager.CocktailInfo mInfo = new SlookCocktailManager.CocktailInfo.Builder(panelView)
                    .setHelpView(helpView).build();
            for (int i = 0; i < mCocktailIds.length; i++) {
                cocktailBarManager.updateCocktail(mCocktailIds[i], mInfo);
            }
        } else {
            Log.d(TAG, "empty coctailIds, do not update cocktail");
        }
    }

    private void setEdgeBackground(RemoteViews panelView) {
        // Any stored value other than 1 shows the left handles. A missing setting reads as 1
        // (right), and a stored 0 makes the left handle and line visible while the right ones
        // become invisible.
        if (Settings.System.getInt(mContentResolver,
                "active_edge_area",
                ACTIVE_RIGHT_AREA) == ACTIVE_RIGHT_AREA) {
            panelView.setViewVisibility(R.id.edge_panel_background_right_handle, View.VISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_line_right_handle, View.VISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_left_handle, View.INVISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_line_left_handle,
                    View.INVISIBLE);
        } else {
            panelView.setViewVisibility(R.id.edge_panel_background_left_handle, View.VISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_line_left_handle, View.VISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_right_handle, View.INVISIBLE);
            panelView.setViewVisibility(R.id.edge_panel_background_line_right_handle,
                    View.INVISIBLE);
        }
    }

    /**
     * Builds an explicit intent for StarterActivity whose select_mode extra carries the mode name.
     * NEW_TASK is required because the intent is launched from outside any activity.
     */
    private PendingIntent createPendingIntentForSelectMode(
            Context context, String selectMode, int requestCode) {
        Intent rectangleIntent = new Intent();
        rectangleIntent.setClassName(
                SMARTSELECT_EDGE_PACKAGE_NAME, SMARTCLIP_EDGE_STARTER_ACTIVITY);
        rectangleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("select_mode", selectMode);
        rectangleIntent.putExtras(bundle);
        return PendingIntent.getActivity(context, requestCode, rectangleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
