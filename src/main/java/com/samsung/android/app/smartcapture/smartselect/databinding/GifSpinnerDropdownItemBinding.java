/*
 * Wraps the gif_spinner_dropdown_item layout, whose root is itself a CheckedTextView, so bind
 * performs no child lookup and stores the same view as both rootView and text1. inflate follows
 * the same inflate-then-bind path as the other bindings here.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class GifSpinnerDropdownItemBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private GifSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GifSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // No lookup could fail first, so this explicit check is what rejects a null root, throwing a
    // NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so both fields point at one object. The cast throws
    // ClassCastException if the root is another type.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new GifSpinnerDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
