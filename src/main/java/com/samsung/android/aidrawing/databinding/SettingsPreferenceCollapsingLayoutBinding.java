/*
 * View binding for settings_preference_collapsing_layout, whose root is a CollapsingToolbarLayout
 * holding a Toolbar. inflate always inflates detached, optionally adds the root to the parent,
 * then hands the root to bind. bind looks up the toolbar by id and throws a NullPointerException
 * naming the id if it is absent. The root view is exposed twice, as getRoot() and as
 * collapsingToolbar.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.aidrawing.R;

public final class SettingsPreferenceCollapsingLayoutBinding implements ViewBinding {
  @NonNull
  private final CollapsingToolbarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  private SettingsPreferenceCollapsingLayoutBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferenceCollapsingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferenceCollapsingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself rather than the parent, while parent
    // still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.settings_preference_collapsing_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPreferenceCollapsingLayoutBinding bind(@NonNull View rootView) {
    // The root is cast directly, so a root of any other type throws ClassCastException before any
    // lookup.
    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;

    int id;
    // Breaking out of this labeled block skips the return and reaches the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsPreferenceCollapsingLayoutBinding((CollapsingToolbarLayout) rootView,
          collapsingToolbar, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
