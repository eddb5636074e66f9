/*
 * Binds the main settings screen layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar layout, a toolbar, a contents frame and start and end content panes. The inflate
 * overloads create the tree and feed its root to bind, which resolves each required child in a
 * fixed order and builds an immutable binding only when all are present. The root itself also
 * serves as the mainSettingsActivity field, so that field and getRoot return the same object.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.R;

public final class SettingsMainLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final LinearLayout contentEndPane;

  @NonNull
  public final LinearLayout contentStartPane;

  @NonNull
  public final FrameLayout contents;

  /**
   * Not looked up by id; bind takes it from the root, so it is the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainSettingsActivity;

  @NonNull
  public final Toolbar toolbar;

  private SettingsMainLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingAppBar,
      @NonNull LinearLayout contentEndPane, @NonNull LinearLayout contentStartPane,
      @NonNull FrameLayout contents, @NonNull CoordinatorLayout mainSettingsActivity,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingAppBar = collapsingAppBar;
    this.contentEndPane = contentEndPane;
    this.contentStartPane = contentStartPane;
    this.contents = contents;
    this.mainSettingsActivity = mainSettingsActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below does that, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.settings_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run app_bar, collapsing_app_bar, content_end_pane, content_start_pane, contents,
      // toolbar; the first null ends the block, so later children are not searched.
      id = R.id.app_bar;
      AppBarLayout appBar = ChildViewFinder.findChildViewById(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = ChildViewFinder.findChildViewById(id, rootView);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.content_end_pane;
      LinearLayout contentEndPane = ChildViewFinder.findChildViewById(id, rootView);
      if (contentEndPane == null) {
        break missingId;
      }

      id = R.id.content_start_pane;
      LinearLayout contentStartPane = ChildViewFinder.findChildViewById(id, rootView);
      if (contentStartPane == null) {
        break missingId;
      }

      id = R.id.contents;
      FrameLayout contents = ChildViewFinder.findChildViewById(id, rootView);
      if (contents == null) {
        break missingId;
      }

      // The root cast sits between the contents and toolbar lookups, so a root of the wrong type
      // throws ClassCastException after five children were found and before the toolbar is
      // checked.
      CoordinatorLayout mainSettingsActivity = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ChildViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsMainLayoutBinding((CoordinatorLayout) rootView, appBar, collapsingAppBar,
          contentEndPane, contentStartPane, contents, mainSettingsActivity, toolbar);
    }
    // id names the lookup that broke out; if only the toolbar is missing, the message names
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
