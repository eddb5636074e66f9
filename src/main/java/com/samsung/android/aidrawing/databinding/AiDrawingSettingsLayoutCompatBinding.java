/*
 * Plain view binding for the compat settings screen. inflate loads the layout, and bind finds the
 * app bar, the switch bar and the settings container by id. bind wraps them, together with the
 * root CoordinatorLayout, in a holder whose fields never change. If a child is missing, the lookup
 * stops at once and throws a NullPointerException naming that id's resource.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class AiDrawingSettingsLayoutCompatBinding {
    public final AppBarLayout appBar;

    private final CoordinatorLayout rootView;

    public final SeslSwitchBar primarySwitchBar;

    public final LinearLayout settingLayout;

    public static AiDrawingSettingsLayoutCompatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiDrawingSettingsLayoutCompatBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent so its layout params apply, but never attaches here;
        // attaching is done below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.samsung.android.aidrawing.R.layout.ai_drawing_settings_layout_compat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        // Gives the same object as getRootView, typed as a plain View.
        return getRootView();
    }

    public CoordinatorLayout getRootView() {
        return rootView;
    }

    private AiDrawingSettingsLayoutCompatBinding(CoordinatorLayout rootView,
            AppBarLayout appBar, SeslSwitchBar primarySwitchBar,
            LinearLayout settingLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.primarySwitchBar = primarySwitchBar;
        this.settingLayout = settingLayout;
    }

    public static AiDrawingSettingsLayoutCompatBinding bind(View rootView) {
        // id holds the last looked-up view id, used in the error message if that view is missing.
        int id;
        // Any break skips construction, and id then still holds the id whose lookup returned null.
        missingId: {
            id = com.samsung.android.aidrawing.R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ChildViewFinder.findChildViewById(id, rootView);
            if (appBar == null) {
                break missingId;
            }

            id = com.samsung.android.aidrawing.R.id.primary_switch_bar;
            SeslSwitchBar primarySwitchBar = (SeslSwitchBar) ChildViewFinder.findChildViewById(id, rootView);
            if (primarySwitchBar == null) {
                break missingId;
            }

            id = com.samsung.android.aidrawing.R.id.setting_layout;
            LinearLayout settingLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
            if (settingLayout == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a CoordinatorLayout, or a ClassCastException
            // is thrown.
            return new AiDrawingSettingsLayoutCompatBinding((CoordinatorLayout) rootView, appBar,
                    primarySwitchBar, settingLayout);
        }
        // Turns the failing id back into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
