/*
 * Binds the crop layout to typed fields. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind requires one child FrameLayout, the crop view container, and pairs
 * it with the root cast to a FrameLayout. If that child is missing, bind throws instead of
 * returning a holder.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectLayoutBinding {
  private final FrameLayout rootView;

  public final FrameLayout cropViewContainer;

  public static SmartSelectLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  private SmartSelectLayoutBinding(FrameLayout rootView, FrameLayout cropViewContainer) {
    this.rootView = rootView;
    this.cropViewContainer = cropViewContainer;
  }

  public static SmartSelectLayoutBinding bind(View rootView) {
    int id;
// A break out of this labeled block skips the constructor and reaches the throw. At that point id
// still holds the container's ID, which the error message reports.
missingId: {
      id = R.id.crop_view_container;
      FrameLayout cropViewContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (cropViewContainer == null) {
        break missingId;
      }

      return new SmartSelectLayoutBinding((FrameLayout) rootView, cropViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
