/*
 * Wraps the magnify_view layout. inflate inflates it, and bind collects one child ImageView by id,
 * while pointImage is the FrameLayout root itself rather than a separate child. bind throws a
 * NullPointerException naming image_center if that view is absent, so a returned binding has all
 * three fields set.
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

public final class MagnifyViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final FrameLayout pointImage;

  private MagnifyViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCenter,
      @NonNull FrameLayout pointImage) {
    this.rootView = rootView;
    this.imageCenter = imageCenter;
    this.pointImage = pointImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagnifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagnifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.magnify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagnifyViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image_center;
      ImageView imageCenter = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      // image_center is the only lookup in this bind, so whenever this break is taken the error
      // names that id.
      if (imageCenter == null) {
        break missingId;
      }

      // pointImage needs no lookup: it is the root cast to FrameLayout, so pointImage and
      // getRoot() return the same object.
      FrameLayout pointImage = (FrameLayout) rootView;

      return new MagnifyViewBinding((FrameLayout) rootView, imageCenter, pointImage);
    }
    // Reached only through the break above, with id still set to image_center.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
