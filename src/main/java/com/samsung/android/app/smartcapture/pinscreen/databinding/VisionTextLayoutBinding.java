/*
 * Gives typed access to the children of the vision_text_layout resource, whose root is a
 * RelativeLayout. Inflation goes through bind, which checks blur_background, progress_dialog and
 * visionTextView in that order. An instance exists only when all three were found, and
 * visionTextView is a TextExtractionCustomView from the toolbar text-extraction package.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;

public final class VisionTextLayoutBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view with this id is accepted.
   */
  public final View blurBackground;

  public final ProgressBar progressDialog;

  public final TextExtractionCustomView visionTextView;

  private VisionTextLayoutBinding(RelativeLayout rootView, View blurBackground,
      ProgressBar progressDialog,
      TextExtractionCustomView visionTextView) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.progressDialog = progressDialog;
    this.visionTextView = visionTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VisionTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VisionTextLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the layout root. The parent only supplies
    // LayoutParams, and attaching with a null parent throws from addView.
    View root = inflater.inflate(R.layout.vision_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionTextLayoutBinding bind(View rootView) {
    // On the first missing child, break out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.blur_background;
      View blurBackground = ChildViewFinder.findChildViewById(id, rootView);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      ProgressBar progressDialog = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (progressDialog == null) {
        break missingId;
      }

      // Shares R.id.visionTextView with VisionTextLayoutPinuiBinding, which casts it to a
      // different view class, so each binding must only be given its own layout's root.
      id = R.id.visionTextView;
      TextExtractionCustomView visionTextView =
          (TextExtractionCustomView) ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is handed a root of
      // another type.
      return new VisionTextLayoutBinding((RelativeLayout) rootView, blurBackground, progressDialog,
          visionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
