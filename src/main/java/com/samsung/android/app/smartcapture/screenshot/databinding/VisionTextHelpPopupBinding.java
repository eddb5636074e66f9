/*
 * Gives typed access to the vision_text_help_popup layout, whose LinearLayout root must contain
 * one required LinearLayout child, vision_text_help_text_container. Both inflate overloads route
 * through bind, which returns the holder or throws NullPointerException naming the missing id.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.screenshot.R;

public final class VisionTextHelpPopupBinding {
  private final LinearLayout rootView;

  public final LinearLayout visionTextHelpTextContainer;

  private VisionTextHelpPopupBinding(LinearLayout rootView,
      LinearLayout visionTextHelpTextContainer) {
    this.rootView = rootView;
    this.visionTextHelpTextContainer = visionTextHelpTextContainer;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static VisionTextHelpPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VisionTextHelpPopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; the addView below attaches it only on request and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.vision_text_help_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionTextHelpPopupBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vision_text_help_text_container;
      LinearLayout visionTextHelpTextContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextHelpTextContainer == null) {
        break missingId;
      }

      // The root cast comes only after the child lookup, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new VisionTextHelpPopupBinding((LinearLayout) rootView,
          visionTextHelpTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
