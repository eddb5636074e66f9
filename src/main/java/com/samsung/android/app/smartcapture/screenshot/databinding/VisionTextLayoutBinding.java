/*
 * Binds the vision_text_layout layout, whose RelativeLayout root must hold three required
 * children: a plain View, a ProgressBar and a TextExtractionCustomView. The inflate overloads
 * create the root and hand it to bind, which checks the children in that order and either returns
 * the holder or throws NullPointerException naming the first absent one.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;

public final class VisionTextLayoutBinding {
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class at this id passes the lookup.
   */
  public final View blurBackground;

  public final ProgressBar progressDialog;

  public final TextExtractionCustomView visionTextView;

  private VisionTextLayoutBinding(RelativeLayout rootView, View blurBackground,
      ProgressBar progressDialog, TextExtractionCustomView visionTextView) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.progressDialog = progressDialog;
    this.visionTextView = visionTextView;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static VisionTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VisionTextLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; the addView below attaches it when requested, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.vision_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionTextLayoutBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.blur_background;
      View blurBackground = ChildViewFinder.findChildViewById(id, rootView);
      if (blurBackground == null) {
        break missingId;
      }

      // ScrollCaptureMainStandAloneBinding also resolves this id; each bind passes its own root to
      // the lookup, so the two layouts are bound separately.
      id = R.id.progress_dialog;
      ProgressBar progressDialog = ChildViewFinder.findChildViewById(id, rootView);
      if (progressDialog == null) {
        break missingId;
      }

      id = R.id.visionTextView;
      TextExtractionCustomView visionTextView = ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextView == null) {
        break missingId;
      }

      return new VisionTextLayoutBinding((RelativeLayout) rootView, blurBackground, progressDialog,
          visionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
