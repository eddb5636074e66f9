/*
 * Binds the custom_toast resource, whose root is itself a TextView, so no child lookup happens and
 * both the root and customToastTextview refer to one object.
 */
package com.samsung.android.app.smartcapture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.R;

public final class CustomToastBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView; bind passes the root, cast to TextView, for both.
   */
  @NonNull
  public final TextView customToastTextview;

  private CustomToastBinding(@NonNull TextView rootView, @NonNull TextView customToastTextview) {
    this.rootView = rootView;
    this.customToastTextview = customToastTextview;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no lookup that could fail; the exception message is just
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    TextView customToastTextview = (TextView) rootView;

    return new CustomToastBinding((TextView) rootView, customToastTextview);
  }
}
