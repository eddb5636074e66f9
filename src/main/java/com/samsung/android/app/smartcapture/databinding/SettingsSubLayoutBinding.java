/*
 * Inflates or binds the settings sub-screen layout, whose root is a CoordinatorLayout. The
 * layout's app bar, collapsing toolbar, toolbar, switch bar, main content frame, and start and end
 * panes with their switch-bar containers become final fields. Both inflate overloads end in bind.
 * bind looks up each child by resource id through ChildViewFinder and builds the instance only
 * when every lookup returns non-null; otherwise it throws, naming the missing id. The object holds
 * no mutable state, so an instance stays tied to the view tree it was bound to.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.R;

public final class SettingsSubLayoutBinding {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingAppBar;
    public final LinearLayout contentEndPane;
    public final LinearLayout contentEndPaneSwitchBar;
    public final LinearLayout contentStartPane;
    public final LinearLayout contentStartPaneSwitchBar;
    public final FrameLayout mainContent;
    public final SeslSwitchBar switchBar;
    public final Toolbar toolbar;
    /**
     * Kept private; callers reach it through getRootView or getRoot, which both return this same
     * object.
     */
    private final CoordinatorLayout rootView;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static SettingsSubLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the root typed as a plain View; getRootView gives the same object typed as
     * CoordinatorLayout.
     */
    public View getRoot() {
        return this.getRootView();
    }

    public static SettingsSubLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new layout root rather than the
        // parent. The parent only supplies layout params, and any attaching is done by hand below,
        // so bind always receives the layout root itself.
        View root = inflater.inflate(R.layout.settings_sub_layout, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public CoordinatorLayout getRootView() {
        return this.rootView;
    }

    private SettingsSubLayoutBinding(CoordinatorLayout rootView, AppBarLayout appBar, CollapsingToolbarLayout collapsingAppBar, LinearLayout contentEndPane, LinearLayout contentEndPaneSwitchBar, LinearLayout contentStartPane, LinearLayout contentStartPaneSwitchBar, FrameLayout mainContent, SeslSwitchBar switchBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingAppBar = collapsingAppBar;
        this.contentEndPane = contentEndPane;
        this.contentEndPaneSwitchBar = contentEndPaneSwitchBar;
        this.contentStartPane = contentStartPane;
        this.contentStartPaneSwitchBar = contentStartPaneSwitchBar;
        this.mainContent = mainContent;
        this.switchBar = switchBar;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup sets id first, so when one fails, id holds that view's id. For example, if
     * app_bar is found but collapsing_app_bar is not, the exception names collapsing_app_bar and
     * no later views are looked up. The root is cast to CoordinatorLayout only after all nine
     * children are found, so a root of another type throws ClassCastException only at that point.
     */
    public static SettingsSubLayoutBinding bind(View rootView) {
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ChildViewFinder.findChildViewById(id, rootView);
        if (appBar != null) {
            id = R.id.collapsing_app_bar;
            CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout)ChildViewFinder.findChildViewById(id, rootView);
            if (collapsingAppBar != null) {
                id = R.id.content_end_pane;
                LinearLayout contentEndPane = (LinearLayout)ChildViewFinder.findChildViewById(id, rootView);
                if (contentEndPane != null) {
                    id = R.id.content_end_pane_switch_bar;
                    LinearLayout contentEndPaneSwitchBar = (LinearLayout)ChildViewFinder.findChildViewById(id, rootView);
                    if (contentEndPaneSwitchBar != null) {
                        id = R.id.content_start_pane;
                        LinearLayout contentStartPane = (LinearLayout)ChildViewFinder.findChildViewById(id, rootView);
                        if (contentStartPane != null) {
                            id = R.id.content_start_pane_switch_bar;
                            LinearLayout contentStartPaneSwitchBar = (LinearLayout)ChildViewFinder.findChildViewById(id, rootView);
                            if (contentStartPaneSwitchBar != null) {
                                id = R.id.main_content;
                                FrameLayout mainContent = (FrameLayout)ChildViewFinder.findChildViewById(id, rootView);
                                if (mainContent != null) {
                                    id = R.id.switch_bar;
                                    SeslSwitchBar switchBar = (SeslSwitchBar)ChildViewFinder.findChildViewById(id, rootView);
                                    if (switchBar != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar)ChildViewFinder.findChildViewById(id, rootView);
                                        if (toolbar != null) {
                                            return new SettingsSubLayoutBinding((CoordinatorLayout)rootView, appBar, collapsingAppBar, contentEndPane, contentEndPaneSwitchBar, contentStartPane, contentStartPaneSwitchBar, mainContent, switchBar, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns the id stored at that
        // moment into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
