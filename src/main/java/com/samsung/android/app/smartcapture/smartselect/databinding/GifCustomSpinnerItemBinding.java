/*
 * View binding for the gif_custom_spinner_item layout, whose root is itself a TextView. bind
 * performs no child lookup, so gifCustomSpinnerText and getRoot() return the same view.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class GifCustomSpinnerItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView gifCustomSpinnerText;

  private GifCustomSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView gifCustomSpinnerText) {
    this.rootView = rootView;
    this.gifCustomSpinnerText = gifCustomSpinnerText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GifCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.gif_custom_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifCustomSpinnerItemBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with the message "rootView" even though the parameter is
    // annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view. A root that is not a TextView throws ClassCastException.
    TextView gifCustomSpinnerText = (TextView) rootView;

    return new GifCustomSpinnerItemBinding((TextView) rootView, gifCustomSpinnerText);
  }
}
