/*
 * Binds the screen_recorder_flex_boundary layout to a FrameLayout root and one required
 * FlexBoundaryView child, resolving its IDs through ResourceIds rather than R. inflate creates and
 * optionally attaches the tree. bind then looks up the child and either wraps both views or throws
 * a NullPointerException naming the absent ID.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenrecorder.ResourceIds;
import com.samsung.android.app.smartcapture.screenrecorder.view.FlexBoundaryView;

public final class ScreenRecorderFlexBoundaryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexBoundaryView flexBoundaryView;

  @NonNull
  public static ScreenRecorderFlexBoundaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderFlexBoundaryBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // The parent is given to the inflater for layout params only; attaching happens next, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.screen_recorder_flex_boundary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderFlexBoundaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.flex_boundary_view;
      // The cast requires the layout to declare FlexBoundaryView or a subclass; a different class
      // throws ClassCastException rather than the missing-view exception.
      FlexBoundaryView flexBoundaryView = (FlexBoundaryView) ChildViewFinder.findChildViewById(id, rootView);
      if (flexBoundaryView == null) {
        break missingId;
      }

      return new ScreenRecorderFlexBoundaryBinding((FrameLayout) rootView, flexBoundaryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootView, widened to View.
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  private ScreenRecorderFlexBoundaryBinding(@NonNull FrameLayout rootView,
      @NonNull FlexBoundaryView flexBoundaryView) {
    this.rootView = rootView;
    this.flexBoundaryView = flexBoundaryView;
  }
}
