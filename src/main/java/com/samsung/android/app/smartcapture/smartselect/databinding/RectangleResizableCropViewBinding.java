/*
 * Wraps the rectangle_resizable_crop_view layout, whose FrameLayout root must contain a
 * FrameLayout with id crop_confirm_button. inflate inflates the layout and passes its root to
 * bind. bind looks up that child and either returns a binding holding both views or throws a
 * NullPointerException naming the missing id.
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

public final class RectangleResizableCropViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cropConfirmButton;

  private RectangleResizableCropViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cropConfirmButton) {
    this.rootView = rootView;
    this.cropConfirmButton = cropConfirmButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectangleResizableCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater itself is never told to
   * attach, so the root is added only by the explicit addView.
   */
  @NonNull
  public static RectangleResizableCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rectangle_resizable_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectangleResizableCropViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.crop_confirm_button;
      FrameLayout cropConfirmButton = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (cropConfirmButton == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a non-FrameLayout root throws ClassCastException
      // here, after the child check has succeeded.
      return new RectangleResizableCropViewBinding((FrameLayout) rootView, cropConfirmButton);
    }
    // id can only be crop_confirm_button here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
