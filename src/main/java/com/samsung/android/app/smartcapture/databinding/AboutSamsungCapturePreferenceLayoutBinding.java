/*
 * Binds the about_samsung_capture_preference_layout resource, whose LinearLayout root holds one
 * required title TextView. inflate loads the layout and passes the root to bind, which looks up
 * the title and throws a NullPointerException naming the id if it is absent.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.R;

public final class AboutSamsungCapturePreferenceLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutSamsungCaptureTitle;

  private AboutSamsungCapturePreferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutSamsungCaptureTitle) {
    this.rootView = rootView;
    this.aboutSamsungCaptureTitle = aboutSamsungCaptureTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutSamsungCapturePreferenceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutSamsungCapturePreferenceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; any attaching happens
    // afterwards through addView, which fails if parent is null.
    View root = inflater.inflate(R.layout.about_samsung_capture_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutSamsungCapturePreferenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_samsung_capture_title;
      TextView aboutSamsungCaptureTitle = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (aboutSamsungCaptureTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout root is of
      // another type.
      return new AboutSamsungCapturePreferenceLayoutBinding((LinearLayout) rootView, aboutSamsungCaptureTitle);
    }
    // Reached only through the break, with id still set to the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
