/*
 * Binds the views of the about_samsung_capture_layout resource to typed fields, so callers reach
 * each child without their own lookups. Either inflate overload loads the layout and hands its
 * root to bind. bind fetches each id in a fixed order, casts it to the expected widget type and
 * builds the binding only when every required view was found. Two views, the link container and
 * the main scroll container, may be null. Any other missing id ends in a NullPointerException
 * naming that id, and a finished instance never changes its references.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.R;

/**
 * Holds one final reference per bound view; the constructor is private, so instances come only
 * from bind, either directly or through inflate.
 */
public final class AboutSamsungCaptureLayoutBinding {
  /**
   * Same object as coordinatorLayout: bind passes the root view, cast to CoordinatorLayout, into
   * both constructor parameters.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutPageAppName;

  @NonNull
  public final TextView aboutPageAppVersion;

  @NonNull
  public final TextView aboutPageAppVersionState;

  @NonNull
  public final Button aboutPageDisclaimer;

  /**
   * Null when the bound layout has no about_page_link_container; bind does not treat its absence
   * as an error, so callers must check before use.
   */
  @Nullable
  public final LinearLayout aboutPageLinkContainer;

  @NonNull
  public final Button aboutPageLinkOpenSourceLicense;

  /**
   * Null under the same rule as aboutPageLinkContainer, so it needs the same check before use.
   */
  @Nullable
  public final NestedScrollView aboutPageMainContainer;

  /**
   * Typed only as View because bind stores the lookup result without a cast, so any widget with
   * this id is accepted.
   */
  @NonNull
  public final View aboutPageTopLayout;

  @NonNull
  public final Button aboutPageUpdateButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final LinearLayout contentEndPane;

  @NonNull
  public final LinearLayout contentStartPane;

  /**
   * Refers to the root view itself rather than a looked-up child; see rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout settingsContents;

  @NonNull
  public final Toolbar toolbar;

  private AboutSamsungCaptureLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView aboutPageAppName, @NonNull TextView aboutPageAppVersion,
      @NonNull TextView aboutPageAppVersionState, @NonNull Button aboutPageDisclaimer,
      @Nullable LinearLayout aboutPageLinkContainer,
      @NonNull Button aboutPageLinkOpenSourceLicense,
      @Nullable NestedScrollView aboutPageMainContainer, @NonNull View aboutPageTopLayout,
      @NonNull Button aboutPageUpdateButton, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull LinearLayout contentEndPane,
      @NonNull LinearLayout contentStartPane, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout settingsContents, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutPageAppName = aboutPageAppName;
    this.aboutPageAppVersion = aboutPageAppVersion;
    this.aboutPageAppVersionState = aboutPageAppVersionState;
    this.aboutPageDisclaimer = aboutPageDisclaimer;
    this.aboutPageLinkContainer = aboutPageLinkContainer;
    this.aboutPageLinkOpenSourceLicense = aboutPageLinkOpenSourceLicense;
    this.aboutPageMainContainer = aboutPageMainContainer;
    this.aboutPageTopLayout = aboutPageTopLayout;
    this.aboutPageUpdateButton = aboutPageUpdateButton;
    this.appBar = appBar;
    this.collapsingAppBar = collapsingAppBar;
    this.contentEndPane = contentEndPane;
    this.contentStartPane = contentStartPane;
    this.coordinatorLayout = coordinatorLayout;
    this.settingsContents = settingsContents;
    this.toolbar = toolbar;
  }

  /**
   * Returns the inflated or bound top-level view, the same instance as coordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not generated
   * from any container.
   */
  @NonNull
  public static AboutSamsungCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutSamsungCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the call returns this layout's root rather
    // than the parent; the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.about_samsung_capture_layout, parent, false);
    // Attaching happens by addView before binding; if attachToParent is true while parent is null,
    // addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A required lookup that returns null leaves the labelled block and goes to the error path below
   * it, while the two optional lookups keep whatever they get, including null.
   */
  @NonNull
  public static AboutSamsungCaptureLayoutBinding bind(@NonNull View rootView) {
    // Set just before each required lookup, so after a break it still holds the id of the view
    // that was missing; the optional lookups leave it unchanged because they never break.
    int id;
    missingId: {
      id = R.id.about_page_app_name;
      TextView aboutPageAppName = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageAppName == null) {
        break missingId;
      }

      id = R.id.about_page_app_version;
      TextView aboutPageAppVersion = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageAppVersion == null) {
        break missingId;
      }

      id = R.id.about_page_app_version_state;
      TextView aboutPageAppVersionState = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageAppVersionState == null) {
        break missingId;
      }

      id = R.id.about_page_disclaimer;
      Button aboutPageDisclaimer = (Button) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageDisclaimer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout aboutPageLinkContainer = (LinearLayout) ChildViewFinder.findChildView(
          R.id.about_page_link_container, rootView);

      id = R.id.about_page_link_open_source_license;
      Button aboutPageLinkOpenSourceLicense = (Button) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageLinkOpenSourceLicense == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      NestedScrollView aboutPageMainContainer = (NestedScrollView) ChildViewFinder.findChildView(
          R.id.about_page_main_container, rootView);

      id = R.id.about_page_top_layout;
      View aboutPageTopLayout = ChildViewFinder.findChildView(id, rootView);
      if (aboutPageTopLayout == null) {
        break missingId;
      }

      id = R.id.about_page_update_button;
      Button aboutPageUpdateButton = (Button) ChildViewFinder.findChildView(id, rootView);
      if (aboutPageUpdateButton == null) {
        break missingId;
      }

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

      id = R.id.content_end_pane;
      LinearLayout contentEndPane = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (contentEndPane == null) {
        break missingId;
      }

      id = R.id.content_start_pane;
      LinearLayout contentStartPane = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (contentStartPane == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills this field, so a root that is not a CoordinatorLayout
      // fails here with a ClassCastException instead of the missing-id error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.settings_contents;
      LinearLayout settingsContents = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (settingsContents == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every required lookup found a view.
      return new AboutSamsungCaptureLayoutBinding((CoordinatorLayout) rootView, aboutPageAppName,
          aboutPageAppVersion, aboutPageAppVersionState, aboutPageDisclaimer,
          aboutPageLinkContainer, aboutPageLinkOpenSourceLicense, aboutPageMainContainer,
          aboutPageTopLayout, aboutPageUpdateButton, appBar, collapsingAppBar, contentEndPane,
          contentStartPane, coordinatorLayout, settingsContents, toolbar);
    }
    // Turns the numeric id into its full resource name in package:id/name form, so a missing
    // toolbar yields a message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
