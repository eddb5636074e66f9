/*
 * Binds the screen_recorder_pointer_guide_pop_up_layout resource: a LinearLayout root holding a
 * FrameLayout, a TextView and two LinearLayouts, all identified by the
 * screen_recorder_pointer_guided_tour_popup IDs. inflate creates the tree, optionally attaches it,
 * then calls bind. bind resolves the four children in a fixed order and either returns a binding
 * holding all of them or throws, naming the first one not found. The fields are final, so a
 * binding always refers to the tree it was made from.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderPointerGuidePopUpLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout screenRecorderPointerGuidedTourPopup;

  @NonNull
  public final TextView screenRecorderPointerGuidedTourPopupContentText;

  /**
   * The pointer bubble and side bubble fields share the LinearLayout type, so only the
   * constructor's argument order keeps them from being swapped.
   */
  @NonNull
  public final LinearLayout screenRecorderPointerGuidedTourPopupPointerBubble;

  @NonNull
  public final LinearLayout screenRecorderPointerGuidedTourPopupSideBubble;

  @NonNull
  public static ScreenRecorderPointerGuidePopUpLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderPointerGuidePopUpLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps the parent for layout params only; attachment happens after,
    // so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.screen_recorder_pointer_guide_pop_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so on a missing child the root stays in parent even though
    // this method throws.
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderPointerGuidePopUpLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that the exception after the block names the missing view.
    int id;
    missingId: {
      id = R.id.screen_recorder_pointer_guided_tour_popup;
      FrameLayout screenRecorderPointerGuidedTourPopup = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderPointerGuidedTourPopup == null) {
        break missingId;
      }

      id = R.id.screen_recorder_pointer_guided_tour_popup_content_text;
      TextView screenRecorderPointerGuidedTourPopupContentText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderPointerGuidedTourPopupContentText == null) {
        break missingId;
      }

      id = R.id.screen_recorder_pointer_guided_tour_popup_pointer_bubble;
      LinearLayout screenRecorderPointerGuidedTourPopupPointerBubble = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderPointerGuidedTourPopupPointerBubble == null) {
        break missingId;
      }

      id = R.id.screen_recorder_pointer_guided_tour_popup_side_bubble;
      LinearLayout screenRecorderPointerGuidedTourPopupSideBubble = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderPointerGuidedTourPopupSideBubble == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root element is
      // a different class.
      return new ScreenRecorderPointerGuidePopUpLayoutBinding((LinearLayout) rootView,
          screenRecorderPointerGuidedTourPopup, screenRecorderPointerGuidedTourPopupContentText,
          screenRecorderPointerGuidedTourPopupPointerBubble,
          screenRecorderPointerGuidedTourPopupSideBubble);
    }
    // For example, a missing content text view gives a message ending in
    // id/screen_recorder_pointer_guided_tour_popup_content_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  private ScreenRecorderPointerGuidePopUpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout screenRecorderPointerGuidedTourPopup,
      @NonNull TextView screenRecorderPointerGuidedTourPopupContentText,
      @NonNull LinearLayout screenRecorderPointerGuidedTourPopupPointerBubble,
      @NonNull LinearLayout screenRecorderPointerGuidedTourPopupSideBubble) {
    this.rootView = rootView;
    this.screenRecorderPointerGuidedTourPopup = screenRecorderPointerGuidedTourPopup;
    this.screenRecorderPointerGuidedTourPopupContentText = screenRecorderPointerGuidedTourPopupContentText;
    this.screenRecorderPointerGuidedTourPopupPointerBubble = screenRecorderPointerGuidedTourPopupPointerBubble;
    this.screenRecorderPointerGuidedTourPopupSideBubble = screenRecorderPointerGuidedTourPopupSideBubble;
  }
}
