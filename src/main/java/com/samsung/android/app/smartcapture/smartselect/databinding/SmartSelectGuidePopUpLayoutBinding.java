/*
 * Binds the guide pop-up layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind casts that root to a FrameLayout, looks up the single
 * required TextView and returns an immutable holder. The root itself fills the
 * smartSelectGuidedTourPopup field, so that field and getRootView refer to the same view.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectGuidePopUpLayoutBinding {
  private final FrameLayout rootView;

  public final FrameLayout smartSelectGuidedTourPopup;

  public final TextView smartSelectGuidedTourPopupContentText;

  public static SmartSelectGuidePopUpLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectGuidePopUpLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent, while the
    // parent still supplies layout params. Attaching by hand afterwards keeps that return value. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_select_guide_pop_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  private SmartSelectGuidePopUpLayoutBinding(FrameLayout rootView,
      FrameLayout smartSelectGuidedTourPopup, TextView smartSelectGuidedTourPopupContentText) {
    this.rootView = rootView;
    this.smartSelectGuidedTourPopup = smartSelectGuidedTourPopup;
    this.smartSelectGuidedTourPopupContentText = smartSelectGuidedTourPopupContentText;
  }

  public static SmartSelectGuidePopUpLayoutBinding bind(View rootView) {
    FrameLayout smartSelectGuidedTourPopup = (FrameLayout) rootView;

    int id;
    // id keeps the ID being looked up, so a break lands on the throw and the message names the
    // view that was missing.
    missingId: {
      id = R.id.smart_select_guided_tour_popup_content_text;
      TextView smartSelectGuidedTourPopupContentText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectGuidedTourPopupContentText == null) {
        break missingId;
      }

      return new SmartSelectGuidePopUpLayoutBinding((FrameLayout) rootView, smartSelectGuidedTourPopup, smartSelectGuidedTourPopupContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
