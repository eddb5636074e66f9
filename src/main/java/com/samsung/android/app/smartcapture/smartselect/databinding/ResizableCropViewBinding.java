/*
 * Wraps the resizable_crop_view layout, where the FrameLayout root doubles as
 * resizableAreaContainer and four ImageViews are looked up beneath it by id. inflate inflates the
 * layout and calls bind. bind checks the four ids in a fixed order and throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

/**
 * resizableAreaContainer and the private root refer to the same FrameLayout, so code holding the
 * binding reaches one object through either getRoot or the field.
 */
public final class ResizableCropViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
    View root = inflater.inflate(R.layout.resizable_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableCropViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing. The cast
      // runs before id is first assigned, so a wrong root type throws ClassCastException rather
      // than the missing-view error.
      FrameLayout resizableAreaContainer = (FrameLayout) rootView;

      // The checks run in the order left_bottom, left_top, right_bottom, right_top. If, say, both
      // left_top and right_top are missing, the message names left_top.
      id = R.id.resizable_area_left_bottom;
      ImageView resizableAreaLeftBottom = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaLeftBottom == null) {
        break missingId;
      }

      id = R.id.resizable_area_left_top;
      ImageView resizableAreaLeftTop = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaLeftTop == null) {
        break missingId;
      }

      id = R.id.resizable_area_right_bottom;
      ImageView resizableAreaRightBottom = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaRightBottom == null) {
        break missingId;
      }

      id = R.id.resizable_area_right_top;
      ImageView resizableAreaRightTop = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (resizableAreaRightTop == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as resizableAreaContainer.
      return new ResizableCropViewBinding((FrameLayout) rootView, resizableAreaContainer,
          resizableAreaLeftBottom, resizableAreaLeftTop, resizableAreaRightBottom,
          resizableAreaRightTop);
    }
    // id is definitely assigned here, because every break follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
