/*
 * Wraps the zoom toolbar layout, binding its zoom-in and zoom-out image views under a LinearLayout
 * root and rejecting layouts where either is absent.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.screenwriter.R;

public final class ZoomToolbarLayoutBinding {

  public final ImageView zoomIn;
  public final ImageView zoomOut;
  private final LinearLayout rootView;

  public static ZoomToolbarLayoutBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static ZoomToolbarLayoutBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToParent) {
    View placeholder = layoutInflater.inflate(R.layout.zoom_toolbar_layout, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(placeholder);
    }
    return bind(placeholder);
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  private ZoomToolbarLayoutBinding(LinearLayout linearLayout, ImageView imageView,
      ImageView imageView2) {
    rootView = linearLayout;
    zoomIn = imageView;
    zoomOut = imageView2;
  }

  public static ZoomToolbarLayoutBinding bind(View view) {
    // viewId tracks the ID being checked so the single throw below can report whichever child was
    // missing first.
    int viewId = R.id.zoom_in;
    ImageView imageView = (ImageView) ChildViewFinder.findChildViewById(viewId, view);
    if (imageView != null) {
      int zoomOutId = R.id.zoom_out;
      ImageView imageView2 = (ImageView) ChildViewFinder.findChildViewById(zoomOutId, view);
      if (imageView2 != null) {
        // The root cast throws ClassCastException when the layout root is not a LinearLayout.
        return new ZoomToolbarLayoutBinding((LinearLayout) view, imageView, imageView2);
      }
      // Example: if zoom_in is found but zoom_out is missing, viewId becomes zoom_out's ID and the
      // exception names zoom_out; if zoom_in is missing, zoom_out is never looked up.
      viewId = zoomOutId;
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }
}
