/*
 * View binding for the aspect_ratio_text_view layout, whose root is a FrameLayout. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the TextView and the inner
 * FrameLayout by id and keeps them in public final fields.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class AspectRatioTextViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aspectRatioTextView;

  @NonNull
  public final FrameLayout aspectRatioView;

  private AspectRatioTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aspectRatioTextView, @NonNull FrameLayout aspectRatioView) {
    this.rootView = rootView;
    this.aspectRatioTextView = aspectRatioTextView;
    this.aspectRatioView = aspectRatioView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AspectRatioTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AspectRatioTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aspect_ratio_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AspectRatioTextViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // id is set before each lookup, so leaving the block early leaves id holding the lookup that
    // failed. getResourceName turns that id into its resource name for the exception message.
    missingId: {
      id = R.id.aspect_ratio_text_view;
      TextView aspectRatioTextView = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (aspectRatioTextView == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_view;
      FrameLayout aspectRatioView = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (aspectRatioView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // here.
      return new AspectRatioTextViewBinding((FrameLayout) rootView, aspectRatioTextView,
          aspectRatioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
