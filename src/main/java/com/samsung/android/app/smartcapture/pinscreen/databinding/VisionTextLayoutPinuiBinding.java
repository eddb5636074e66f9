/*
 * Binds the vision_text_layout_pinui resource. Its RelativeLayout root is itself exposed as
 * visionTextLayout, and it has one required child, visionTextView, of type
 * FloatingWindowTextExtractionCustomView. The inflate overloads inflate the layout and pass the
 * root to bind.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.FloatingWindowTextExtractionCustomView;

public final class VisionTextLayoutPinuiBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it without a lookup.
   */
  public final RelativeLayout visionTextLayout;

  public final FloatingWindowTextExtractionCustomView visionTextView;

  private VisionTextLayoutPinuiBinding(RelativeLayout rootView,
      RelativeLayout visionTextLayout,
      FloatingWindowTextExtractionCustomView visionTextView) {
    this.rootView = rootView;
    this.visionTextLayout = visionTextLayout;
    this.visionTextView = visionTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VisionTextLayoutPinuiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VisionTextLayoutPinuiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vision_text_layout_pinui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionTextLayoutPinuiBinding bind(View rootView) {
    // The root is cast first, so a root that is not a RelativeLayout throws ClassCastException
    // before the child lookup.
    RelativeLayout visionTextLayout = (RelativeLayout) rootView;

    int id = R.id.visionTextView;
    FloatingWindowTextExtractionCustomView visionTextView =
        (FloatingWindowTextExtractionCustomView) ChildViewFinder.findChildViewById(id, rootView);
    // With a single required child there is no labeled block; the missing id is named and thrown
    // directly.
    if (visionTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new VisionTextLayoutPinuiBinding((RelativeLayout) rootView, visionTextLayout,
        visionTextView);
  }
}
