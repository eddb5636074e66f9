/*
 * Binds the smart_select_guide_pop_up_layout layout to typed fields: the inflate overloads produce
 * a root view, and bind checks it for three required children before building the holder. The root
 * FrameLayout is also exposed as scrollCaptureGuidedTourPopup, so that field and getRootView
 * return one object. A missing child aborts with a NullPointerException naming its id; nothing in
 * the holder changes after construction.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.screenshot.R;

public final class SmartSelectGuidePopUpLayoutBinding {
  private final FrameLayout rootView;

  public final FrameLayout scrollCaptureGuidedTourPopup;

  public final LinearLayout scrollCaptureGuidedTourPopupSideBubble;

  public final TextView smartCaptureGuidedTourPopupContentText;

  public final LinearLayout smartCaptureGuidedTourPopupSideBubbleRight;

  private SmartSelectGuidePopUpLayoutBinding(FrameLayout rootView,
      FrameLayout scrollCaptureGuidedTourPopup,
      LinearLayout scrollCaptureGuidedTourPopupSideBubble,
      TextView smartCaptureGuidedTourPopupContentText,
      LinearLayout smartCaptureGuidedTourPopupSideBubbleRight) {
    this.rootView = rootView;
    this.scrollCaptureGuidedTourPopup = scrollCaptureGuidedTourPopup;
    this.scrollCaptureGuidedTourPopupSideBubble = scrollCaptureGuidedTourPopupSideBubble;
    this.smartCaptureGuidedTourPopupContentText = smartCaptureGuidedTourPopupContentText;
    this.smartCaptureGuidedTourPopupSideBubbleRight = smartCaptureGuidedTourPopupSideBubbleRight;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static SmartSelectGuidePopUpLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SmartSelectGuidePopUpLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; the addView below does, so with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.smart_select_guide_pop_up_layout, parent, false)
        ;
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmartSelectGuidePopUpLayoutBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labelled block: a null lookup breaks to the throw with id still set to the child that
    // failed, so with the side bubble present but the content text absent, the message names
    // smart_capture_guided_tour_popup_content_text.
    missingId: {
      // The root is taken as the popup frame before any lookup, so a non-FrameLayout root fails
      // here with ClassCastException even when every child exists.
      FrameLayout scrollCaptureGuidedTourPopup = (FrameLayout) rootView;

      id = R.id.scroll_capture_guided_tour_popup_side_bubble;
      LinearLayout scrollCaptureGuidedTourPopupSideBubble = ChildViewFinder.findChildViewById(id, rootView);
      if (scrollCaptureGuidedTourPopupSideBubble == null) {
        break missingId;
      }

      id = R.id.smart_capture_guided_tour_popup_content_text;
      TextView smartCaptureGuidedTourPopupContentText = ChildViewFinder.findChildViewById(id, rootView);
      if (smartCaptureGuidedTourPopupContentText == null) {
        break missingId;
      }

      id = R.id.smart_capture_guided_tour_popup_side_bubble_right;
      LinearLayout smartCaptureGuidedTourPopupSideBubbleRight = ChildViewFinder.findChildViewById(id, rootView);
      if (smartCaptureGuidedTourPopupSideBubbleRight == null) {
        break missingId;
      }

      return new SmartSelectGuidePopUpLayoutBinding((FrameLayout) rootView,
          scrollCaptureGuidedTourPopup, scrollCaptureGuidedTourPopupSideBubble,
          smartCaptureGuidedTourPopupContentText, smartCaptureGuidedTourPopupSideBubbleRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
