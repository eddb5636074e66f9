/*
 * View binding for settings_preference_content_layout, whose FrameLayout root holds a footer, a
 * list container and left and right spacer views. inflate creates the tree detached, optionally
 * attaches it to the parent, then passes it to bind. bind resolves the four children by id in a
 * fixed order. The first missing child stops the lookup and is named in a NullPointerException.
 * The root doubles as baseContentFrameLayout.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.aidrawing.R;

public final class SettingsPreferenceContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContentFrameLayout;

  @NonNull
  public final LinearLayout footer;

  /**
   * Typed as a plain View, so a view of any class with that id is accepted.
   */
  @NonNull
  public final View leftSpace;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final View rightSpace;

  private SettingsPreferenceContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseContentFrameLayout, @NonNull LinearLayout footer,
      @NonNull View leftSpace, @NonNull LinearLayout listContainer, @NonNull View rightSpace) {
    this.rootView = rootView;
    this.baseContentFrameLayout = baseContentFrameLayout;
    this.footer = footer;
    this.leftSpace = leftSpace;
    this.listContainer = listContainer;
    this.rightSpace = rightSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferenceContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferenceContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new root itself; attaching is done by hand below, and throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.settings_preference_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPreferenceContentLayoutBinding bind(@NonNull View rootView) {
    // The root itself serves as the content frame, so it needs no lookup; a root of another type
    // throws ClassCastException.
    FrameLayout baseContentFrameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so the error path names the view that failed. For example, if
      // footer is found but left_space is not, id is R.id.left_space when the block breaks.
      id = R.id.footer;
      LinearLayout footer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (footer == null) {
        break missingId;
      }

      id = R.id.left_space;
      View leftSpace = ChildViewFinder.findChildViewById(id, rootView);
      if (leftSpace == null) {
        break missingId;
      }

      // The list container uses the platform id android.R.id.list_container, not an id from the
      // app's own R class.
      id = android.R.id.list_container;
      LinearLayout listContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ChildViewFinder.findChildViewById(id, rootView);
      if (rightSpace == null) {
        break missingId;
      }

      return new SettingsPreferenceContentLayoutBinding((FrameLayout) rootView,
          baseContentFrameLayout, footer, leftSpace, listContainer, rightSpace);
    }
    // Turns the id of the failed lookup into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
