/*
 * Wraps the selectable_crop_view layout, whose FrameLayout root is also the only exposed view,
 * selectableAreaContainer. bind does no child lookups: it rejects a null root, casts it and stores
 * it in both fields.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SelectableCropViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout selectableAreaContainer;

  private SelectableCropViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout selectableAreaContainer) {
    this.rootView = rootView;
    this.selectableAreaContainer = selectableAreaContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectable_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableCropViewBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this check is the only guard, so a null root fails here with message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object that getRoot() returns. A root of another type throws
    // ClassCastException.
    FrameLayout selectableAreaContainer = (FrameLayout) rootView;

    return new SelectableCropViewBinding((FrameLayout) rootView, selectableAreaContainer);
  }
}
