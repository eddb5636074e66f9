/*
 * Wraps the smart_select_edge_layout layout: a FrameLayout root holding a FrameLayout child with
 * id crop_view_container, which bind looks up and stores. inflate inflates the layout, optionally
 * adds it to a parent, then calls bind. A missing crop_view_container makes bind throw a
 * NullPointerException naming it.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectEdgeLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Obtained by id lookup under the root rather than by casting the root, unlike the container
   * fields in ResizableCropViewBinding and SelectableCropViewBinding.
   */
  @NonNull
  public final FrameLayout cropViewContainer;

  private SmartSelectEdgeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cropViewContainer) {
    this.rootView = rootView;
    this.cropViewContainer = cropViewContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSelectEdgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSelectEdgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value the layout root, which bind requires
    // to be a FrameLayout.
    View root = inflater.inflate(R.layout.smart_select_edge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSelectEdgeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.crop_view_container;
      FrameLayout cropViewContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (cropViewContainer == null) {
        break missingId;
      }

      return new SmartSelectEdgeLayoutBinding((FrameLayout) rootView, cropViewContainer);
    }
    // Reached only when the lookup above returned null, so id is crop_view_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
