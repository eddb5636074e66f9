/*
 * Binds the aboutpage_open_source_license resource: a CoordinatorLayout root with an app bar, a
 * collapsing toolbar, a toolbar, a rounded-corner container and a WebView. inflate loads the
 * layout without attaching, passes the root to bind and adds it to the parent afterwards only on
 * request. bind looks up all five views in order, recording each id first so that a missing one is
 * reported by resource name in a NullPointerException. Every one of the five views is required.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.settings.widget.RoundedCornerLinearLayout;
import com.samsung.android.app.smartcapture.R;

public final class AboutpageOpenSourceLicenseBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final RoundedCornerLinearLayout openSourceContainer;

  /**
   * Only bound here; nothing in this class loads content into it.
   */
  @NonNull
  public final WebView openSourceLicenseView;

  @NonNull
  public final Toolbar toolbar;

  private AboutpageOpenSourceLicenseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingAppBar,
      @NonNull RoundedCornerLinearLayout openSourceContainer,
      @NonNull WebView openSourceLicenseView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingAppBar = collapsingAppBar;
    this.openSourceContainer = openSourceContainer;
    this.openSourceLicenseView = openSourceLicenseView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutpageOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutpageOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, and the parent, if any, only
    // shapes its layout parameters; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.aboutpage_open_source_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id, looks the view up and breaks out on null; the final cast of rootView to
   * CoordinatorLayout throws a ClassCastException if the root has another type.
   */
  @NonNull
  public static AboutpageOpenSourceLicenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ChildViewFinder.findChildView(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ChildViewFinder.findChildView(id, rootView);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.open_source_container;
      // Cast to the settings widget type, so a view with this id but a plain LinearLayout class
      // would fail with a ClassCastException.
      RoundedCornerLinearLayout openSourceContainer = (RoundedCornerLinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (openSourceContainer == null) {
        break missingId;
      }

      id = R.id.open_source_license_view;
      WebView openSourceLicenseView = (WebView) ChildViewFinder.findChildView(id, rootView);
      if (openSourceLicenseView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new AboutpageOpenSourceLicenseBinding((CoordinatorLayout) rootView, appBar,
          collapsingAppBar, openSourceContainer, openSourceLicenseView, toolbar);
    }
    // Reached only through a break, so id names the first view found missing, and views later in
    // the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
