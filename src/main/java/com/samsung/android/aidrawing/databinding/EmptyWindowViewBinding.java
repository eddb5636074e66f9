/*
 * Wraps the empty window layout, a FrameLayout root holding one required ImageView. inflate builds
 * the view tree and then calls bind, which looks up the ImageView and throws if it is absent.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EmptyWindowViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sourceImageView;

  private EmptyWindowViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView sourceImageView) {
    this.rootView = rootView;
    this.sourceImageView = sourceImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(com.samsung.android.aidrawing.R.layout.empty_window_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyWindowViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of the labeled block skips the constructor and reaches the error path with id
    // still holding the looked-up id, so the message names the missing view's resource.
    missingId: {
      id = com.samsung.android.aidrawing.R.id.source_image_view;
      ImageView sourceImageView = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (sourceImageView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a view of any other type throws
      // ClassCastException.
      return new EmptyWindowViewBinding((FrameLayout) rootView, sourceImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
