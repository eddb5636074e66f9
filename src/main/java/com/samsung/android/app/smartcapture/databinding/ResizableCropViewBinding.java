/*
 * Binds the resizable crop view layout: a FrameLayout root and four corner ImageViews, named left
 * and right, top and bottom. The inflate overloads build the view tree and feed its root to bind,
 * which checks the four corners in a fixed order and stops at the first one missing with a
 * NullPointerException naming it. The container field and the root field end up as the same
 * FrameLayout, since the container is taken from the root instead of looked up.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.R;

public final class ResizableCropViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind fills both from the one cast.
   */
  @NonNull
  public final FrameLayout resizableAreaContainer;

  @NonNull
  public final ImageView resizableAreaLeftBottom;

  @NonNull
  public final ImageView resizableAreaLeftTop;

  @NonNull
  public final ImageView resizableAreaRightBottom;

  @NonNull
  public final ImageView resizableAreaRightTop;

  private ResizableCropViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout resizableAreaContainer, @NonNull ImageView resizableAreaLeftBottom,
      @NonNull ImageView resizableAreaLeftTop, @NonNull ImageView resizableAreaRightBottom,
      @NonNull ImageView resizableAreaRightTop) {
    this.rootView = rootView;
    this.resizableAreaContainer = resizableAreaContainer;
    this.resizableAreaLeftBottom = resizableAreaLeftBottom;
    this.resizableAreaLeftTop = resizableAreaLeftTop;
    this.resizableAreaRightBottom = resizableAreaRightBottom;
    this.resizableAreaRightTop = resizableAreaRightTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResizableCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when asked, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.resizable_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableCropViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when all corners exist; no id is recorded for it.
      FrameLayout resizableAreaContainer = (FrameLayout) rootView;

      id = R.id.resizable_area_left_bottom;
      ImageView resizableAreaLeftBottom = ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaLeftBottom == null) {
        break missingId;
      }

      id = R.id.resizable_area_left_top;
      ImageView resizableAreaLeftTop = ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaLeftTop == null) {
        break missingId;
      }

      id = R.id.resizable_area_right_bottom;
      ImageView resizableAreaRightBottom = ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaRightBottom == null) {
        break missingId;
      }

      id = R.id.resizable_area_right_top;
      ImageView resizableAreaRightTop = ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaRightTop == null) {
        break missingId;
      }

      return new ResizableCropViewBinding((FrameLayout) rootView, resizableAreaContainer,
          resizableAreaLeftBottom, resizableAreaLeftTop, resizableAreaRightBottom,
          resizableAreaRightTop);
    }
    // id holds the corner that failed; e.g. with left_bottom present but left_top absent, id is
    // resizable_area_left_top and the later corners are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
