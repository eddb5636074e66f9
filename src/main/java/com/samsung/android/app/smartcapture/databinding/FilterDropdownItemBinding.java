/*
 * Binds the filter_dropdown_item resource, whose root is a single TextView exposed as text1; bind
 * does no lookup and only casts the root.
 */
package com.samsung.android.app.smartcapture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.R;

public final class FilterDropdownItemBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final TextView text1;

  private FilterDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the TextView itself; attaching then uses addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.filter_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDropdownItemBinding bind(@NonNull View rootView) {
    // Explicit null check because no lookup exists that could otherwise fail; the exception
    // message is only rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new FilterDropdownItemBinding((TextView) rootView, text1);
  }
}
